/*
 * Shows a floating ad, taken from the "floating" folder under a root path, on top of a host
 * content view. The constructor builds that path, hides this layout and creates an AdSdkWrapper
 * whose view is added as this layout's child. When the engine reports it has loaded, the engine
 * variables ad_width, ad_height, ad_x and ad_y size this layout and place it by translation inside
 * the content view, on the main thread. show makes it visible and resumes the engine, and measure
 * and layout pass this layout's own constraints straight to the ad view.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zk.adengine.lk_interfaces.AdEventCallback;

import java.util.Map;

/**
 * 漂浮广告播放类
 */
public class FloatingAdView extends FrameLayout {
    public View adView = null;
    public String floatingPath = null;
    public Context context = null;
    public AdSdkWrapper wrapper;
    public View contentView;

    /**
     * Only onLoaded acts; every other engine event is ignored.
     */
    public AdEventCallback callback = new AdEventCallback() {

        @Override
        public void onAction(String name, int action, String params) {

        }

        @Override
        public void onLoaded() {
            try {
                // The values are read on the callback's thread and captured as finals for the task
                // posted to the main thread.
                final int width = (int) wrapper.getSdk().getVariable("ad_width");
                final int height = (int) wrapper.getSdk().getVariable("ad_height");
                final int x = (int) wrapper.getSdk().getVariable("ad_x");
                final int y = (int) wrapper.getSdk().getVariable("ad_y");
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // The parent check keeps repeated onLoaded calls from adding this
                            // layout twice. contentView must be a ViewGroup; otherwise the cast
                            // throws and the exception is only printed.
                            if (getParent() == null) {
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                                ((ViewGroup) (contentView)).addView(FloatingAdView.this, lp);
                                setTranslationX(x);
                                setTranslationY(y);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onElementShow(String viewId, int type, int param1, int param2,
                                  Map map) {

        }

        @Override
        public void onElementEvent(String viewId, int type, int param1, int param2,
                                   Map map) {

        }

        @Override
        public void onViewCreated(View adView, Map map) {

        }

        @Override
        public void onFling(MotionEvent event, MotionEvent event2, float xValue,
                            float yValue) {

        }

        @Override
        public void onTouchUp(MotionEvent event, int paoding, int naodai) {

        }

        @Override
        public void onEvent(String type, int param1, int param2, Map params) {

        }

        @Override
        public void onElementClick(String viewId, int type, int param1, int param2,
                                   Map map) {

        }

        @Override
        public void onMessage(String text) {

        }

        @Override
        public void onTouchDown(MotionEvent e, int _velocityX, int _velocityY) {

        }

    };

    public void initView() {
        attachAdView();
    }

    /**
     * Creates the wrapper on first use with zip id 1 and zero sizes, so the wrapper measures the
     * screen itself. On later calls createView returns the cached view, and the parent check stops
     * it being added again.
     */
    public synchronized void attachAdView() {
        try {
            if (wrapper == null) {
                wrapper = new AdSdkWrapper(context, 1, 0, 0);
            }
            adView = wrapper.createView(floatingPath, callback);

            if (adView != null && adView.getParent() == null) {
                addView(adView);
                invalidate();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public synchronized void resume() {
        if (wrapper == null) {
            return;
        }
        wrapper.resume();
    }

    /**
     * Construction leaves this layout GONE until show is called; visibility changes before the
     * wrapper resumes.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        resume();
    }

    public FloatingAdView(Context context, View contentview, String rootPath) {
        super(context);
        this.context = context;
        try {
            // Adds a separator only when it is missing, so "ads" and "ads/" both become
            // "ads/floating/".
            if (!rootPath.endsWith("/")) {
                floatingPath = rootPath + "/floating/";
            } else {
                floatingPath = rootPath + "floating/";
            }
            this.contentView = contentview;
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(lp);
            setVisibility(GONE);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pins the ad view to the top-left at its measured size, replacing the placement done by the
     * FrameLayout pass.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (adView != null) {
            adView.layout(0, 0, adView.getMeasuredWidth(), adView.getMeasuredHeight());
        }
    }

    /**
     * The ad view and each of its direct children are measured with this layout's own specs.
     * adView is cast to ViewGroup after it has been measured, so if it is not a ViewGroup the
     * ClassCastException is caught and printed and its children are skipped.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            if (adView != null) {
                adView.measure(widthMeasureSpec, heightMeasureSpec);
                ViewGroup vg = (ViewGroup) adView;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    vg.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

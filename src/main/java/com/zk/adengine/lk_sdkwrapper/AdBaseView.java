package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wrapper.ZkViewSDK;
import com.zk.adengine.lk_interfaces.AdEventCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad on screen: its scene (loaded through AdSdkWrapper from path) inside a frame the app
 * places, shows and closes. The ad's values (title, image, ...) become scene variables; the
 * scene's actions go to the app's ActionCallBack.
 */
public class AdBaseView extends FrameLayout {
    private static int counter;
    public final Activity activity;
    public final int adType;
    public final String path;
    public final Map config;
    public final ZkViewSDK.ActionCallBack callBack;
    public final String viewId;
    public final AdSdkWrapper wrapper;
    public View sceneView;
    public int countDown;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            countDown--;
            wrapper.getSdk().setVariable("count_down", String.valueOf(Math.max(0, countDown)));
            if (countDown > 0) {
                handler.postDelayed(this, 1000);
            } else if (callBack != null) {
                callBack.onAction(AdBaseView.this, "count_down_end", adType, null);
            }
        }
    };

    public final AdEventCallback eventCallback = new AdEventCallback() {
        @Override public void onLoaded() { }

        @Override public void onStart() { }

        @Override
        public void onAction(String name, int action, String params) {
            if (callBack != null) callBack.onAction(AdBaseView.this, name, action, params);
        }

        @Override public void onElementShow(String id, int type, int p1, int p2, Map map) { }

        @Override public void onElementEvent(String id, int type, int p1, int p2, Map map) { }

        @Override
        public void onElementClick(String id, int type, int p1, int p2, Map map) {
            if (callBack != null) callBack.onAction(AdBaseView.this, "click", type, id);
        }

        @Override public void onViewCreated(View adView, Map map) { }

        @Override public void onEvent(String type, int p1, int p2, Map params) { }

        @Override public void onMessage(String text) { }

        @Override public void onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) { }

        @Override public void onTouchDown(MotionEvent e, int x, int y) { }

        @Override public void onTouchUp(MotionEvent e, int x, int y) { }
    };

    public AdBaseView(Activity activity, Context context, int adType, String path, HashMap<ZkViewSDK.KEY, Object> adp,
                      int screenWidth, Map config, ZkViewSDK.ActionCallBack callBack) {
        super(activity);
        this.activity = activity;
        this.adType = adType;
        this.path = path;
        this.config = config;
        this.callBack = callBack;
        this.viewId = "zk_ad_" + (++counter);
        this.wrapper = new AdSdkWrapper(context, adType, screenWidth, 0);
        this.sceneView = wrapper.createView(path, eventCallback);
        if (sceneView != null) {
            addView(sceneView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateValues(adp);
    }

    public String getViewId() {
        return viewId;
    }

    /** Each value goes into the scene variable its key names. */
    public void updateValues(HashMap<ZkViewSDK.KEY, Object> values) {
        if (values == null) return;
        for (Map.Entry<ZkViewSDK.KEY, Object> entry : values.entrySet()) {
            wrapper.getSdk().setVariable(entry.getKey().variable, String.valueOf(entry.getValue()));
        }
    }

    /** The scene element of that name (Image, Text, ...), or null. */
    public View findViewByName(String name) {
        return sceneView == null ? null : sceneView.findViewWithTag(name);
    }

    public void initPosition(int x, int y) {
        setPosition(x, y);
    }

    public void setPosition(int x, int y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    /** Adds the ad over the activity's content (once) and starts its scene. */
    public void show() {
        if (getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null) content.addView(this);
        }
        setVisibility(VISIBLE);
        wrapper.resume();
        if (callBack != null) callBack.onAction(this, "show", adType, null);
    }

    public void pause() {
        wrapper.pause();
    }

    public void close() {
        handler.removeCallbacks(countDownTask);
        wrapper.pause();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (callBack != null) callBack.onAction(this, "close", adType, null);
    }

    public void setCountDownTime(int seconds) {
        countDown = seconds;
        wrapper.getSdk().setVariable("count_down", String.valueOf(seconds));
    }

    /** Counts down once a second in the scene's count_down variable; at 0 the app hears count_down_end. */
    public void startCountDown() {
        handler.removeCallbacks(countDownTask);
        if (countDown > 0) handler.postDelayed(countDownTask, 1000);
    }

    public void setVideoMute(boolean mute) {
        wrapper.setMuted(mute);
    }

    public void destroy() {
        handler.removeCallbacks(countDownTask);
        wrapper.release();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}

/*
 * A RelativeLayout for video ads. It declares three state constants, a public NativeAdListener
 * field and hooks for touch, showing and hiding. onShow and onHide have empty bodies, and
 * onTouchAd returns false.
 */
package com.milavex.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.milavex.sdk.base.natives.NativeAdListener;

public class VideoAdLayout extends RelativeLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SHOWN = 2;


    public VideoAdLayout(Context context) {
        super(context);
    }

    public VideoAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoAdLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    public boolean isReady(){
        throw null;
    }

    public NativeAdListener listener;

    public VideoAdController getVideoAdController(){
        throw null;
    }

    /**
     * It returns false for every event, so a caller using this result treats the touch as
     * unhandled.
     */
    public boolean onTouchAd(MotionEvent event) {
        return false;
    }

    /**
     * 显示
     */
    public void onShow() {

    }

    /**
     * 隐藏
     */
    public void onHide() {

    }

}

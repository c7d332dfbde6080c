package com.milavex.sdk;

import android.view.MotionEvent;

import com.milavex.sdk.base.models.MilavexAdUnit;

/**
 * Fills the macros of an ad's tracking and landing URLs from the user's interaction: touch
 * down/up points, shake peaks, time, price and ad size.
 */
public class MacroCommon {
    public final MilavexAdUnit adUnit;
    public String downX = "-999", downY = "-999", upX = "-999", upY = "-999";
    public String xMaxAcc = "", yMaxAcc = "", zMaxAcc = "";
    public long downTime;
    public long upTime;

    public MacroCommon(MilavexAdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public void recordTouchDown(MotionEvent event) {
        if (event == null) return;
        downX = String.valueOf((int) event.getX());
        downY = String.valueOf((int) event.getY());
        downTime = System.currentTimeMillis();
    }

    public void recordTouchUp(MotionEvent event) {
        if (event == null) return;
        upX = String.valueOf((int) event.getX());
        upY = String.valueOf((int) event.getY());
        upTime = System.currentTimeMillis();
    }

    public void setClickEvents(MotionEvent down, MotionEvent up) {
        recordTouchDown(down);
        recordTouchUp(up);
    }

    public void setClickPosition(String downX, String downY, String upX, String upY) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
    }

    public void setShakeAcceleration(String x, String y, String z) {
        xMaxAcc = x;
        yMaxAcc = y;
        zMaxAcc = z;
    }

    public String replaceMacros(String url) {
        if (url == null) return null;
        long now = System.currentTimeMillis();
        return url.replace("__DOWN_X__", downX).replace("__DOWN_Y__", downY)
                .replace("__UP_X__", upX).replace("__UP_Y__", upY)
                .replace("__TS__", String.valueOf(now)).replace("__TS_S__", String.valueOf(now / 1000))
                .replace("__X_MAX_ACC__", xMaxAcc).replace("__Y_MAX_ACC__", yMaxAcc).replace("__Z_MAX_ACC__", zMaxAcc)
                .replace("__PRICE__", String.valueOf(adUnit.getPrice()))
                .replace("__WIDTH__", String.valueOf(adUnit.getWidth())).replace("__HEIGHT__", String.valueOf(adUnit.getHeight()));
    }
}

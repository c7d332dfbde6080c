// Stand-in for the YF ads SDK (com.yfanads.android): no network; a load for a unit id is answered on the main thread with an ad built from it.
package com.yfanads.android.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yfanads.android.YFAdsManager;
import com.yfanads.android.model.YFAdError;
import com.yfanads.android.utils.YFUtil;

public class YFAdSplashAds {
    /** How long a shown splash stays before it closes itself (ms). */
    public static final long SHOW_MILLIS = 5000;
    private final YFSplashListener listener;
    private String unitId;
    private int width, height;
    private boolean ready;

    public YFAdSplashAds(Context context, YFSplashListener listener) {
        this.listener = listener;
    }

    public void setWidth(int width) { this.width = width; }

    public void setHeight(int height) { this.height = height; }

    public void loadOnly(String unitId) {
        this.unitId = unitId;
        YFUtil.postMain(() -> {
            YFAdError error = YFAdsManager.getInstance().checkLoad(unitId);
            ready = error == null;
            if (error != null) listener.onAdFailed(error);
            else listener.onAdSuccess();
        }, 0);
    }

    public boolean isReady() { return ready; }

    public long getEcpm() { return ready ? YFAdsManager.getInstance().ecpmOf(unitId) : -1; }

    /** Puts the ad into the container, reports the exposure and closes after SHOW_MILLIS. */
    public void showAds(Activity activity, ViewGroup container) {
        if (!ready) {
            listener.onAdRenderFailed();
            return;
        }
        ready = false;
        TextView view = new TextView(activity);
        view.setText("YF " + unitId + " " + width + "x" + height);
        container.addView(view);
        listener.onAdExposure();
        YFUtil.postMain(() -> {
            container.removeView(view);
            listener.onAdClosed();
        }, SHOW_MILLIS);
    }

    public void destroy() { ready = false; }
}

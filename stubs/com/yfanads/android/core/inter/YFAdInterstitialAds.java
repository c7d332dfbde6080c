// Stand-in for the YF ads SDK (com.yfanads.android): no network; a load for a unit id is answered on the main thread with an ad built from it.
package com.yfanads.android.core.inter;

import android.app.Activity;
import android.content.Context;

import com.yfanads.android.YFAdsManager;
import com.yfanads.android.model.YFAdError;
import com.yfanads.android.utils.YFUtil;

public class YFAdInterstitialAds {
    private final YFInterstitialListener listener;
    private String unitId;
    private boolean ready;

    public YFAdInterstitialAds(Context context, YFInterstitialListener listener) {
        this.listener = listener;
    }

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

    /** The ad has no own screen here: exposure at once, close right after. */
    public void showAds(Activity activity) {
        if (!ready) {
            listener.onAdRenderFailed();
            return;
        }
        ready = false;
        listener.onAdExposure();
        YFUtil.postMain(listener::onAdClosed, 0);
    }

    public void destroy() { ready = false; }
}

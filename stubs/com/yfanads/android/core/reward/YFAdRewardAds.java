// Stand-in for the YF ads SDK (com.yfanads.android): no network; a load for a unit id is answered on the main thread with an ad built from it.
package com.yfanads.android.core.reward;

import android.app.Activity;
import android.content.Context;

import com.yfanads.android.YFAdsManager;
import com.yfanads.android.model.YFAdError;
import com.yfanads.android.utils.YFUtil;

public class YFAdRewardAds {
    private final YFRewardVideoListener listener;
    private final String userId;
    private String unitId;
    private boolean ready;

    public YFAdRewardAds(Context context, YFRewardVideoListener listener, String userId) {
        this.listener = listener;
        this.userId = userId;
    }

    public void loadOnly(String unitId) {
        this.unitId = unitId;
        YFUtil.postMain(() -> {
            YFAdError error = YFAdsManager.getInstance().checkLoad(unitId);
            ready = error == null;
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            listener.onAdSuccess();
            listener.onVideoCached();
        }, 0);
    }

    public boolean isReady() { return ready; }

    public long getEcpm() { return ready ? YFAdsManager.getInstance().ecpmOf(unitId) : -1; }

    /** Plays the video to its end: exposure, complete, reward, close. */
    public void showAds(Activity activity) {
        if (!ready) {
            listener.onAdRenderFailed();
            return;
        }
        ready = false;
        listener.onAdExposure();
        YFUtil.postMain(() -> {
            listener.onVideoComplete();
            listener.onRewardServerInf(new YFRewardServerCallBackInf(unitId, userId));
            listener.onAdClosed();
        }, 0);
    }

    public void destroy() { ready = false; }
}

// Stand-in for the YF ads SDK (com.yfanads.android): no network; a load for a unit id is answered on the main thread with an ad built from it.
package com.yfanads.android.core.reward;

import com.yfanads.android.model.YFAdError;

public interface YFRewardVideoListener {
    void onAdFailed(YFAdError error);

    void onAdSuccess();

    void onAdExposure();

    void onAdClosed();

    void onAdClicked();

    void onRewardServerInf(YFRewardServerCallBackInf callBackInfo);

    void onAdRenderFailed();

    void onVideoComplete();

    void onVideoCached();

    void onVideoCacheFailed();

    void onVideoSkip();
}

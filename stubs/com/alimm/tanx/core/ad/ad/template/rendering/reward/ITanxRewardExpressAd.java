// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): no network; a reward-video request for a pid is answered on the main thread with an ad built from it.
package com.alimm.tanx.core.ad.ad.template.rendering.reward;

import android.app.Activity;

import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;

import java.util.Map;

public interface ITanxRewardExpressAd {
    int getAdType();

    BidInfo getBidInfo();

    void setOnRewardAdListener(OnRewardAdListener listener);

    void showAd(Activity activity, VideoParam param);

    void destroy();

    interface OnRewardAdListener {
        void onAdShow(ITanxRewardVideoAd ad);

        void onVideoComplete();

        void onAdClicked(TanxAdView view, ITanxRewardVideoAd ad);

        void onVideoError(TanxPlayerError error);

        void onSkippedVideo();

        void onAdClose();

        void onRewardArrived(boolean isRewardValid, int rewardType, Map<String, Object> extraInfo);

        void onError(TanxError error);

        void onExposureCommitSuccess(ITanxRewardVideoAd ad);

        void onClickCommitSuccess(ITanxRewardVideoAd ad);
    }
}

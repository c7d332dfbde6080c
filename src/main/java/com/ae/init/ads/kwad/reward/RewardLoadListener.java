package com.ae.init.ads.kwad.reward;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.vivo.mobilead.util.ThirdReportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports reward video results through ThirdReportUtil and hands wrapped ads to the original listener.
 */
public class RewardLoadListener implements KsLoadManager.RewardVideoAdListener {

    public KsLoadManager.RewardVideoAdListener listener;
    public String posId;

    public RewardLoadListener(KsLoadManager.RewardVideoAdListener listener, String posId) {
        this.listener = listener;
        this.posId = posId;
    }

    /**
     * Always returns a new list: null or empty input gives an empty list, unlike the feed
     * listener, which passes null on.
     */
    public final List<KsRewardVideoAd> wrapAds(List<KsRewardVideoAd> loaded) {
        List<KsRewardVideoAd> ads = new ArrayList<>();
        if (loaded != null && !loaded.isEmpty()) {
            for (KsRewardVideoAd videoAd : loaded) {
                ads.add(new RewardVideoAdWrapper(videoAd, posId));
            }
        }
        return ads;
    }

    @Override
    public void onError(int i, String s) {
        // Errors are forwarded only, with no ThirdReportUtil report.
        if (listener != null) {
            listener.onError(i, s);
        }
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        // No report here; only onRewardVideoResult calls ThirdReportUtil, so this callback adds no load count.
        if (listener != null) {
            List<KsRewardVideoAd> ads = wrapAds(list);
            listener.onRewardVideoAdLoad(ads);
        }
    }

    @Override
    public void onRewardVideoResult(List<KsRewardVideoAd> loaded) {
        // Reported before the listener check, so a result counts even with no listener.
        ThirdReportUtil.reportLoad(posId, 8);
        if (listener != null) {
            List<KsRewardVideoAd> ads = wrapAds(loaded);
            listener.onRewardVideoResult(ads);
        }
    }
}

/*
 * Base for reward-video ads that keeps the slot and ad info passed in and serves the ad's extra
 * parameters.
 */
package com.norvabex.sspsdk.reward;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.feedback.FeedbackReporter;

import java.util.Map;

/**
 * 激励视频广告基类。
 */
abstract class RewardAdBase implements IQyRewardVideoAd {

    public final AdInfo adItem;
    public final QyAdSlot adSlot;

    public RewardAdBase(QyAdSlot adSlot, AdInfo adItem) {
        this.adItem = adItem;
        this.adSlot = adSlot;
    }

    @Override
    public Map<String, String> getAdExtra() {

        // Each read is logged with the feedback reporter under the ad's slot index before the map
        // is returned.
        FeedbackReporter.getInstance().record(adItem.getSlotIndex(), "getAdExtra():", adItem.getExtraParams());
        return adItem.getExtraParams();
    }

}

/*
 * Native feed ad whose view is a video player only for video creatives. render builds that player,
 * onViewReady sends a single impression event with view coordinates, size and elapsed time and
 * notifies the interaction listener, and destroy releases the player after the base cleanup.
 */
package com.norvabex.sspsdk.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.player2.VideoAdView;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.HashMap;
import java.util.Map;

final class FeedAd extends BaseNativeAd {

    public FeedAd(@NonNull Context context,
                  @NonNull QyAdSlot adSlot,
                  @NonNull AdInfo adInfo) {
        super(context, adSlot, adInfo);
    }

    @Override
    public void onViewReady() {
        // Without a container there are no coordinates to report, so the impression is skipped.
        if (null == this.container) {
            Logger.logError("ssp_native_ad", "impression() : container is null.", null);
            return;
        }
        // Bits 1 and 2 of stateFlags must both be set, and the model must not already be tracking
        // an impression.
        if ((this.stateFlags & 2) != 0
                && (this.stateFlags & 1) != 0
                && !adModel.isTrackingImpression()) {
            // 发送impression
            Map<ReportKey, Object> params = new HashMap<>(4);
            params.put(ReportKey.KEY_VIEW_COORDINATE, adViewConfig.getViewTag());
            params.put(ReportKey.KEY_TOKEN_VIEW_COORDINATE, SdkUtils.getViewCoordinate(container));
            params.put(ReportKey.KEY_AD_VIEW_RECT, adViewConfig.getSizeString());
            // Milliseconds since the view config timestamp; e.g. a timestamp of 1000 and a current
            // time of 1750 give 750.
            params.put(ReportKey.KEY_IMPRESSION_INTERVAL_TIME,
                    System.currentTimeMillis() - adViewConfig.getTimestamp());
            AdEventDispatcher.getInstance().dispatchEvent(adModel, AdEvent.AD_EVENT_IMPRESSION, params);
            if (null != this.interactionListener) {
                this.interactionListener.onAdShow(this);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The cast holds because render assigns adView a VideoAdView only for video creatives.
        if (this.adModel.isVideoCreative() && null != this.adView) {
            ((VideoAdView) this.adView).release();
        }
    }

    @Override
    public void render() {
        if (this.adModel.isVideoCreative()) {
            this.adView = VideoAdView.create(this.context, this.adModel, this.adSlot, true, true,
                    this.getVideoPlayListener());
        }
    }
}

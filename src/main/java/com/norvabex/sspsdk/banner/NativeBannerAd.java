/*
 * Banner for download-type ads whose creative comes from a third-party QiNativeAd. The parent
 * constructor builds and binds the view, skipping the exposure probe for these ads. This
 * constructor then registers the view with the native ad, whose listener reports clicks and
 * impressions to the event dispatcher and the host and feeds download status into the view. The
 * video hooks and destroy forward to the native ad.
 */
package com.norvabex.sspsdk.banner;

import android.content.Context;
import android.view.View;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.unionsdk.QiNativeAd;

import java.util.HashMap;

final class NativeBannerAd extends BannerAd {

    public QiNativeAd nativeAd;

    public NativeBannerAd(Context context, AdInfo adInfo, QiNativeAd nativeAd, QyAdSlot slot) {
        super(context, adInfo, slot);
        // nativeAd is assigned only after super returns, so while the parent constructor runs it
        // is still null; the overridden hooks check for that.
        this.nativeAd = nativeAd;
        // The listener reads interactionListener when each event fires, so a host listener set
        // after construction still receives clicks and impressions.
        final QiNativeAd.AdEventListener eventListener = new QiNativeAd.AdEventListener() {
            @Override
            public void onButtonClick(View view, QiNativeAd nativeAd) {
                adInfo.getSlotIndex();
                HashMap<ReportKey, Object> clickParams = new HashMap<>(1);
                // The click area is the only report parameter here, unlike the parent's clicks,
                // whose parameters are built from a ClickBean and the view.
                clickParams.put(ReportKey.KEY_CLICK_AREA, ClickArea.BUTTON);
                // Dispatch ad click events.
                AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_CLICK, clickParams);
                if (null != interactionListener) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onGraphicClick(View view, QiNativeAd nativeAd) {
                adInfo.getSlotIndex();
                HashMap<ReportKey, Object> clickParams = new HashMap<>(1);
                clickParams.put(ReportKey.KEY_CLICK_AREA, ClickArea.GRAPHIC);
                // Dispatch ad click events.
                AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_CLICK, clickParams);
                if (null != interactionListener) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onImpression(QiNativeAd nativeAd) {
                adInfo.getSlotIndex();
                // For these ads this is the impression report, since BannerAd attaches no exposure
                // view for download types.
                AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_IMPRESSION, null);
                if (null != interactionListener) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onDownloadStatusChanged(int status, QiNativeAd nativeAd) {
                adInfo.getSlotIndex();

                // Known download states pass through, anything else becomes 0.
                int newStatus;
                // For example, status 3 or 4 maps to 0 while 6 stays 6; the progress shown comes
                // from the native ad, not from this callback.
                switch (status) {
                    case 1: {
                        newStatus = 1;
                        break;
                    }
                    case 2: {
                        newStatus = 2;
                        break;
                    }
                    case 5: {
                        newStatus = 5;
                        break;
                    }
                    case 6: {
                        newStatus = 6;
                        break;
                    }
                    case 7: {
                        newStatus = 7;
                        break;
                    }
                    default: {
                        newStatus = 0;
                    }
                }
                bannerView.updateDownloadProgress(newStatus, nativeAd.getApkDownloadProgress());
            }

            @Override
            public void onDownloadProgress(int progress, long fileSize, long downloadSize, String mediaExtra, QiNativeAd nativeAd) {
                // Nothing done.
            }
        };

        // Registration hands the native ad the banner view, its clickable and download views and
        // the listener above; from then on clicks, impressions and download status come through
        // that listener.
        this.nativeAd.registerViewForInteraction(
                bannerView,
                bannerView.getClickableViews(),
                bannerView.getDownloadViews(),
                null,
                eventListener
        );
    }

    @Override
    public void onVideoStart() {
        if (nativeAd != null) {
            nativeAd.getCustomizeVideo().reportVideoStart();
        }
    }

    @Override
    public void onVideoError() {
        if (nativeAd != null) {
            nativeAd.getCustomizeVideo().reportVideoError(0, -1, -1);
        }
    }

    @Override
    public void onVideoFinish() {
        if (nativeAd != null) {
            nativeAd.getCustomizeVideo().reportVideoFinish();
        }
    }

    @Override
    public void destroy() {
        // The parent clears the views and stops exposure checks first; the native ad is then
        // destroyed and nulled so a second call skips it.
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}

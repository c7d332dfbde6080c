/*
 * A native ad whose view is either a VideoAdView player or a QYNiceImageView, chosen in the
 * constructor. It adds the behaviour that differs from BaseNativeAd: closing first shows a
 * feedback popup, and impressions are dispatched once the view is ready. Image load results are
 * reported through the video listener, and destroy releases the player when there is one.
 */
package com.norvabex.sspsdk.nativead;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.FeedbackPopup;
import com.norvabex.sspsdk.ad.visibility.ValueCallback;
import com.norvabex.sspsdk.player2.VideoAdView;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.HashMap;

/**
 * 原生视频类型
 */
final class NativeVideoAd extends BaseNativeAd {
    public NativeVideoAd(@NonNull Context context, @NonNull QyAdSlot slot, @NonNull AdInfo adInfo) {
        super(context, slot, adInfo);
        // A video creative gets the player unless the slot's play option is MANUAL; a MANUAL video
        // creative and every non-video creative get an image view instead.
        if (adInfo.isVideoCreative() && slot.getQyVideoPlayOption() != QyVideoPlayOption.MANUAL) {
            adView = VideoAdView.create(this.context, adModel, adSlot, true, false, getVideoPlayListener());
        } else {
            adView = createVideoView(context, adInfo);
        }
    }

    @Override
    public void onCloseClick(View view) {
        FeedbackPopup popup = new FeedbackPopup(context);
        popup.setFeedbackListener(new FeedbackPopup.FeedbackListener() {
            @Override
            public void onFeedback(int resultCode, String msg) {
                // The base close handling runs only from onFeedback, whatever resultCode and msg
                // the popup returns.
                NativeVideoAd.super.onCloseClick(view);
            }
        }).show(view);
    }

    @Override
    public void onViewReady() {
        // The impression is sent only when bit 1 of stateFlags is set and isTrackingImpression()
        // is false. The interval is the time in milliseconds since the view config's timestamp;
        // for example, a stamp taken 1500 ms earlier gives 1500.
        if ((stateFlags & 1) != 0 && !adModel.isTrackingImpression()) {
            HashMap<ReportKey, Object> extra = new HashMap<>(4);
            extra.put(ReportKey.KEY_VIEW_COORDINATE, adViewConfig.getViewTag());
            extra.put(ReportKey.KEY_TOKEN_VIEW_COORDINATE, SdkUtils.getViewCoordinate(container));
            extra.put(ReportKey.KEY_AD_VIEW_RECT, adViewConfig.getSizeString());
            extra.put(ReportKey.KEY_IMPRESSION_INTERVAL_TIME, System.currentTimeMillis() - adViewConfig.getTimestamp());
            AdEventDispatcher.getInstance().dispatchEvent(adModel, AdEvent.AD_EVENT_IMPRESSION, extra);
            IQyNativeAd.IQyNativeAdInteractionListener listener = interactionListener;
            if (listener != null) {
                listener.onAdShow(this);
            }
        }
    }

    /**
     * 创建图片展示组件，加载结果通过视频回调通知。
     */
    public final QYNiceImageView createVideoView(Context context, AdInfo adInfo) {
        //图片或GIF类型
        QYNiceImageView iv = new QYNiceImageView(context);
        iv.setLoadCallback(new ValueCallback() {
            @Override
            public void onResult(Object o) {
                // A result of 1 fires onVideoLoad; any other value fires onVideoError with both
                // codes set to 0. A non-Integer result would fail on the cast.
                if ((int) o == 1) {
                    BaseNativeAd owner = NativeVideoAd.this;
                    IQyNativeAd.IQyVideoAdListener listener = owner.videoAdListener;
                    if (listener != null) {
                        listener.onVideoLoad(owner);
                    }
                } else {
                    BaseNativeAd owner = NativeVideoAd.this;
                    IQyNativeAd.IQyVideoAdListener listener = owner.videoAdListener;
                    if (listener != null) {
                        listener.onVideoError(owner, 0, 0);
                    }
                }
            }
        });
        // A video creative shown as an image (MANUAL play option) displays its background; other
        // creatives load the creative URL.
        iv.setImageUrl(adInfo.isVideoCreative() ? adInfo.getBackground() : adInfo.getCreativeUrl());
        return iv;
    }

    @Override
    public void destroy() {
        super.destroy();
        // A MANUAL video creative holds an image view rather than a player, which the instanceof
        // check skips.
        if (adModel.isVideoCreative()) {
            if (adView instanceof VideoAdView) {
                ((VideoAdView) adView).release();
            }
        }
    }
}

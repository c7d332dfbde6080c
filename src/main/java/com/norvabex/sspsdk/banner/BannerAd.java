/*
 * Wraps one ad response as a host-facing banner: the constructor picks a video or image banner
 * view and binds the ad to it. For ads that are not download type, it also attaches a hidden
 * exposure view that reports the impression. Clicks from the view arrive through adListener, which
 * reports the click, runs the click action and forwards events to the interaction listener the
 * host sets later. renderReady covers a render success that arrives before the host listener is
 * set, and setBannerInteractionListener replays it. destroy releases the views and stops exposure
 * checks; NativeBannerAd extends this class and overrides the video hooks and destroy.
 */
package com.norvabex.sspsdk.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.action.ClickActionHandler;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.request.ResponseParser;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.ad.visibility.ClickCallback;
import com.norvabex.sspsdk.ad.visibility.ExposureInfo;
import com.norvabex.sspsdk.ad.visibility.ExposureView;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.event.dispatch.PingbackReporter;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

class BannerAd implements IQyBanner {
    public final Context context;

    // Ad info.
    public final AdInfo adItem;

    // Banner view.
    public BaseBannerView bannerView;

    // Banner style.
    public QyBannerStyle bannerStyle;

    // Video state maybe null.
    public BannerVideoState videoState;

    // Ad interaction listener.
    public IAdInteractionListener interactionListener;

    // Mark that this ad is ready.
    public final AtomicBoolean renderReady = new AtomicBoolean(false);

    public BannerAd(Context context, AdInfo adItem, QyAdSlot slot) {
        this.context = context;
        this.adItem = adItem;

        // With an empty creative URL the constructor returns before creating a view, so bannerView
        // stays null; BannerAdLoader checks for that and reports error 4 instead of delivering the
        // ad.
        if (WebViewUtils.isEmptyUrl(adItem.getCreativeUrl())) {
            com.norvabex.sspsdk.util.Logger.errorWithTag("ssp_banner", "init: empty url");
            return;
        }

        // Extracto playing configuration from slot.
        bannerStyle = slot.getQyBannerStyle();
        // Field initializers, including adListener and the defaults of videoPlayOption and mute,
        // run before this body even though they are declared lower. So these values replace the
        // defaults, and they must be set before initVideo reads them.
        videoPlayOption = slot.getQyVideoPlayOption();
        mute = slot.isMute();
        adItem.setAllowAutoPlay(slot.isAutoDownloadInLandingPage());

        final boolean isVideoCreative = adItem.isVideoCreative();
        // A video creative gets a BannerView and any other gets a plain BaseBannerView; initVideo
        // relies on this when it casts bannerView to BannerView.
        bannerView = createBannerView(isVideoCreative);
        bannerView.setListener(adListener);
        if (isVideoCreative) {
            initVideo(adItem);
        }

        // Display negative feedback button.
        bannerView.setShowCloseButton(slot.isSupportNegativeFeedback());

        bannerView.bindAd(adItem, slot.getHideMuteButton(), bannerStyle);
        // Download-type ads get no exposure view here; their impression is reported through the
        // native ad's own callback in NativeBannerAd.
        if (!adItem.isDownloadType()) {
            // Start exposure check.
            attachView(bannerView);
        }
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public QyBannerStyle getQyBannerStyle() {
        return bannerStyle;
    }

    @Override
    public String getRenderType() {
        // Derived only from the view class, so an ad whose constructor returned early, leaving a
        // null view, reports "image".
        return bannerView instanceof BannerView ? "video" : "image";
    }

    @Override
    public void setBannerInteractionListener(@NonNull IAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
        if (bannerView instanceof BannerView && videoState != null) {
            videoState.setVideoListener(interactionListener);
            ((BannerView) bannerView).setInteractionListener(this.interactionListener);
        }
        // If render success was signalled before any listener existed, it is replayed here, so a
        // host that sets its listener late still receives onRenderSuccess.
        if (renderReady.get()) {
            this.interactionListener.onRenderSuccess();
        }
    }

    @Override
    @NonNull
    public Map<String, String> getAdExtra() {
        return adItem.getExtraParams();
    }

    public QyVideoPlayOption videoPlayOption = QyVideoPlayOption.ALWAYS;

    public boolean mute = true;

    public final BaseBannerView createBannerView(boolean isVideoCreative) {
        return isVideoCreative ? new BannerView(context) : new BaseBannerView(context);
    }

    public final BannerView.BannerStateCallback playerListener = new BannerAdStateCallback(this);

    public final ClickCallback adListener = new ClickCallback() {
        @Override
        public void onClick(ClickBean clickBean) {
            final ClickArea clickType = clickBean.getClickType();
            // Close and negative feedback clicks notify onAdClose and destroy the ad without
            // dispatching a click event.
            if (ClickArea.NEGATIVE == clickType || ClickArea.CLOSE == clickType) {
                if (null != interactionListener) {
                    interactionListener.onAdClose();
                }
                destroy();
                return;
            }

            AdEventDispatcher.getInstance().dispatchEvent(
                    adItem, AdEvent.AD_EVENT_CLICK, SdkUtils.buildClickParams(clickBean, bannerView));

            if (!adItem.isDownloadType()) {
                // For clicks outside the button the video state is handed to ResponseParser; for
                // image banners videoState is null, so null is passed.
                if (clickType != ClickArea.BUTTON) {
                    ResponseParser.setListener(videoState);
                }
                int result = ClickActionHandler.handleButtonClick(context, adItem, clickBean);
                // A handler result of 4 also dispatches a deeplink event; other results add
                // nothing.
                if (result == 4) {
                    AdEventDispatcher.getInstance().dispatchEvent(adItem, AdEvent.AD_EVENT_DEEPLINK, null);
                }
            }
            if (null != interactionListener) {
                interactionListener.onAdClick();
            }
        }

        @Override
        public void onClickStatus(int status) {
            // Status 1 reports render success at once if a listener exists, otherwise records it
            // in renderReady for later replay; other statuses are ignored.
            if (status == 1) {
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess();
                } else {
                    renderReady.set(true);
                }
            }
        }
    };

    public ExposureView adView;

    public final void attachView(final ViewGroup parent) {
        // The probe is 1x1 and centered so it takes almost no space while sitting inside the
        // banner it watches.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);
        params.gravity = Gravity.CENTER;

        // Dynamicly bind a hidden view, detecting whether the banner will be exposed.
        final ExposureInfo exposureInfo =
                new ExposureInfo.ExposureInfoBuilder().withView(parent).build();
        adView = new ExposureView(context, exposureInfo);
        parent.addView(adView, params);

        adView.setListener(new ExposureView.ExposureListener() {
            @Override
            public void onExposure(ExposureInfo exposureInfo) {
                // When isTrackingImpression returns true, no impression, interaction view or
                // onAdShow follows this exposure.
                if (!adItem.isTrackingImpression()) {
                    final HashMap<ReportKey, Object> reportParams = new HashMap<>(4);
                    reportParams.put(ReportKey.KEY_VIEW_COORDINATE, exposureInfo.getViewTag());
                    reportParams.put(ReportKey.KEY_TOKEN_VIEW_COORDINATE, SdkUtils.getViewCoordinate(parent));
                    reportParams.put(ReportKey.KEY_AD_VIEW_RECT, exposureInfo.getSizeString());
                    // Milliseconds from the timestamp held in exposureInfo to now, e.g. 1500 if
                    // that timestamp was 1.5 s ago.
                    reportParams.put(ReportKey.KEY_IMPRESSION_INTERVAL_TIME, System.currentTimeMillis() - exposureInfo.getTimestamp());

                    AdEventDispatcher.getInstance().dispatchEvent(adItem, AdEvent.AD_EVENT_IMPRESSION, reportParams);

                    // The interaction view is added two seconds after the impression; the runnable
                    // rereads the field and skips the call if bannerView is null by then.
                    bannerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final BaseBannerView bannerView = BannerAd.this.bannerView;
                            if (bannerView != null) {
                                bannerView.addInteractionView();
                            }
                        }
                    }, 2000);

                    if (interactionListener != null) {
                        interactionListener.onAdShow();
                    }
                }
            }

            @Override
            public void onAttached() {
            }

            @Override
            public void onDetached() {
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
            }
        });
        adView.setExposureEnabled(true);
    }

    public final void initVideo(final AdInfo adInfo) {
        // Valid only after createBannerView(true); with a BaseBannerView the cast throws.
        final BannerView videoBannerView = (BannerView) bannerView;
        videoState = new BannerVideoState(adInfo);
        videoState.setPlayOption(videoPlayOption);
        videoState.setMuted(mute);
        // Download-type ads do not autoplay; all others do.
        videoState.setAutoPlay(!adInfo.isDownloadType());
        videoBannerView.setCallback(videoState);
        videoBannerView.setStateCallback(playerListener);
    }

    @Override
    public void destroy() {
        // Pending pingbacks are flushed only for video banners.
        if (bannerView instanceof BannerView) {
            PingbackReporter.getInstance().flushAll();
        }

        if (null != bannerView) {
            bannerView.clearViews();
        }
        // adView is nulled after its check stops, so a repeated destroy skips this step.
        if (adView != null) {
            adView.stopCheck();
            adView = null;
        }
    }

    /**
     * Empty in this class; NativeBannerAd overrides these hooks to report video error, start and
     * finish to its native ad.
     */
    public void onVideoError() {
    }

    public void onVideoStart() {
    }

    public void onVideoFinish() {
    }
}

// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it,
// or with the ad a custom network adapter handed over.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/** One loaded native ad: self-rendered and built from its placement, or a custom network's ad. */
public class NativeAd {
    private final ATAdInfo adInfo;
    private final ATNativeMaterial material;
    private final CustomNativeAd customAd;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView adView;
    private boolean destroyed;

    /** A custom ad's clicks, impressions and dislikes reach the listeners with the view it renders in. */
    NativeAd(String placementId, String scenarioId, CustomNativeAd customAd) {
        adInfo = new ATAdInfo(placementId, scenarioId);
        material = new ATNativeMaterial("AD " + placementId, placementId, "Open", "AnyThink");
        this.customAd = customAd;
        if (customAd != null) {
            customAd.setNativeEventListener(new CustomNativeAd.EventListener() {
                @Override
                public void onAdClicked() {
                    if (eventListener != null) eventListener.onAdClicked(adView, adInfo);
                }

                @Override
                public void onAdImpressed() {
                    if (eventListener != null) eventListener.onAdImpressed(adView, adInfo);
                }

                @Override
                public void onAdDislikeButtonClick() {
                    if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(adView, adInfo);
                }
            });
        }
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public boolean isNativeExpress() {
        return customAd != null && customAd.isNativeExpress();
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    /**
     * Moves the self-render view (when given) into the ad container; a custom ad without one puts
     * its media view there.
     */
    public void renderAdContainer(ATNativeAdView adView, View renderView) {
        this.adView = adView;
        if (renderView == null && customAd != null) {
            renderView = customAd.getAdMediaView(adView);
        }
        if (renderView != null && renderView.getParent() != adView) {
            if (renderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) renderView.getParent()).removeView(renderView);
            }
            adView.removeAllViews();
            adView.addView(renderView);
        }
    }

    /**
     * Wires clicks and the close view, then reports the impression on the main thread (a custom
     * network reports its own).
     */
    public void prepare(ATNativeAdView adView, ATNativePrepareInfo prepareInfo) {
        if (prepareInfo != null) {
            for (View v : prepareInfo.getClickViewList()) {
                v.setOnClickListener(x -> {
                    if (eventListener != null) eventListener.onAdClicked(adView, adInfo);
                });
            }
            if (prepareInfo.getCloseView() != null) {
                prepareInfo.getCloseView().setOnClickListener(x -> {
                    if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(adView, adInfo);
                });
            }
        }
        if (customAd == null) ATSDK.post(() -> {
            if (!destroyed && eventListener != null) eventListener.onAdImpressed(adView, adInfo);
        }, 0);
    }

    public void destory() {
        destroyed = true;
        if (customAd != null) customAd.destroy();
        eventListener = null;
        dislikeListener = null;
    }
}

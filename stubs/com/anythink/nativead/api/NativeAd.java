// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

/** One loaded native ad (self-rendered), built from its placement. */
public class NativeAd {
    private final ATAdInfo adInfo;
    private final ATNativeMaterial material;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean destroyed;

    NativeAd(String placementId, String scenarioId) {
        adInfo = new ATAdInfo(placementId, scenarioId);
        material = new ATNativeMaterial("AD " + placementId, placementId, "Open", "AnyThink");
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    /** Moves the self-render view (when given) into the ad container. */
    public void renderAdContainer(ATNativeAdView adView, View renderView) {
        if (renderView != null && renderView.getParent() != adView) {
            if (renderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) renderView.getParent()).removeView(renderView);
            }
            adView.removeAllViews();
            adView.addView(renderView);
        }
    }

    /** Wires clicks and the close view, then reports the impression on the main thread. */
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
        ATSDK.post(() -> {
            if (!destroyed && eventListener != null) eventListener.onAdImpressed(adView, adInfo);
        }, 0);
    }

    public void destory() {
        destroyed = true;
        eventListener = null;
        dislikeListener = null;
    }
}

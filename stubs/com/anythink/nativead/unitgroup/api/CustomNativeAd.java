// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): custom-network adapter API; the mediation hands an adapter its listeners and forwards its results.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import com.anythink.core.api.BaseAd;

/** A network's native ad; its events reach the mediation through the listener it sets. */
public abstract class CustomNativeAd extends BaseAd {
    public interface EventListener {
        void onAdClicked();

        void onAdImpressed();

        void onAdDislikeButtonClick();
    }

    private EventListener eventListener;

    public void setNativeEventListener(EventListener listener) {
        eventListener = listener;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(Object... objects) {
        return null;
    }

    public void destroy() {
    }

    public final void notifyAdClicked() {
        if (eventListener != null) eventListener.onAdClicked();
    }

    public final void notifyAdImpression() {
        if (eventListener != null) eventListener.onAdImpressed();
    }

    public final void notifyAdDislikeClick() {
        if (eventListener != null) eventListener.onAdDislikeButtonClick();
    }
}

/*
 * Wraps an ad unit in a VideoRenderer: loadAd builds and starts the renderer only when the
 * listener also implements the show callbacks, and release or destroy stop it and clear the field
 * so repeated calls do nothing.
 */
package com.milavex.sdk;

import android.content.Context;
import android.os.Bundle;

import com.milavex.sdk.base.models.MilavexAdUnit;

public class AdAdapter extends BaseAdAdapter {

    /** Ad event callbacks. */
    public final AdListeners.AdEventListener listener;
    public VideoRenderer renderer;

    public void release() {
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }


    /** Callback interface for both ad events and show events. */
    public interface CombinedAdListener extends AdListeners.AdEventListener, AdListeners.ShowListener {

    }

    public void loadAd(Context context, MilavexAdUnit adUnit, Bundle serverParameters) {
        // The ad config must be a SplashSettings, or the cast throws ClassCastException before any
        // renderer is made.
        SplashSettings settings = (SplashSettings) adUnit.getAdConfig();
        if (listener instanceof CombinedAdListener) {
            CombinedAdListener l = (CombinedAdListener) listener;
            renderer = new VideoRenderer(adUnit, l,adUnit.getUuid());
            renderer.start();
        }
    }


    /**
     * A null unit is unsupported; otherwise only image or video units qualify.
     */
    public boolean isSupportedAd(MilavexAdUnit adUnit) {
        if (adUnit != null) {
            return adUnit.isImageAd() || adUnit.isVideoAd();
        }
        return false;
    }

    public void destroy(MilavexAdUnit adUnit) {
        release();
    }


    public AdAdapter(AdListeners.AdEventListener listener) {
        this.listener = listener;
    }

}

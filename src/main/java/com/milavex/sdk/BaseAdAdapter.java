package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;

/** Base of the adapters that show a loaded ad in its own form (splash, interstitial, native video). */
public abstract class BaseAdAdapter {
    /** Whether the ad has an image or video creative this adapter can show. */
    public boolean isImageOrVideo(MilavexAdUnit adUnit) {
        return adUnit != null && (adUnit.isImageAd() || adUnit.isVideoAd());
    }
}

package com.norvabex.sspsdk.banner;

/**
 * The video-state callback a VideoBannerView reports to: it leads back to the banner ad that owns it.
 */
class BannerAdStateCallback implements VideoBannerView.BannerStateCallback {
    public final BannerAd owner;

    BannerAdStateCallback(BannerAd owner) {
        this.owner = owner;
    }
}

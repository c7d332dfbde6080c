package com.norvabex.sspsdk.banner;

/**
 * The video-state callback a BannerView reports to: it leads back to the banner ad that owns it.
 */
class BannerAdStateCallback implements BannerView.BannerStateCallback {
    public final BannerAd owner;

    BannerAdStateCallback(BannerAd owner) {
        this.owner = owner;
    }
}

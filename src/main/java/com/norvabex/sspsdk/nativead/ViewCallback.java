/*
 * Connects an ExposureView to its BaseNativeAd. On exposure it sets bit 1 of the ad's stateFlags
 * and calls onViewReady; the attach, detach and focus callbacks do nothing.
 */
package com.norvabex.sspsdk.nativead;

import com.norvabex.sspsdk.ad.visibility.ExposureInfo;
import com.norvabex.sspsdk.ad.visibility.ExposureView;

/**
 * Internal view callback listener.
 */
class ViewCallback implements ExposureView.ExposureListener {
    private final BaseNativeAd owner;

    ViewCallback(BaseNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
    }

    @Override
    public void onExposure(ExposureInfo config) {
        // Bit 1 is OR-ed in so bit 2 from video start stays set. Every exposure callback calls
        // onViewReady again.
        owner.stateFlags |= 0x01;
        owner.onViewReady();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
}

/*
 * Carries a loaded banner to the main thread, where run() hands it to the listener held by the
 * wrapper that posted this runnable.
 */
package com.norvabex.sspsdk.ads;

import com.norvabex.sspsdk.IQyBanner;

class BannerLoadRunnable implements Runnable {
    public final BannerAdListenerWrapper wrapper;
    public final IQyBanner banner;

    public BannerLoadRunnable(BannerAdListenerWrapper listenerWrapper, IQyBanner qyBanner) {
        this.wrapper = listenerWrapper;
        this.banner = qyBanner;
    }

    @Override
    public void run() {
        wrapper.listener.onBannerAdLoad(banner);
    }
}

/*
 * Forwards banner load and error callbacks from the banner loader to the caller's listener. Each
 * callback is re-posted to the main-thread executor, so the caller's code always runs on the main
 * thread.
 */
package com.norvabex.sspsdk.ads;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.thread.ThreadSchedulers;

class BannerAdListenerWrapper implements IQYNative.BannerAdListener {
    public final IQYNative.BannerAdListener listener;

    public BannerAdListenerWrapper(NativeAdLoader loader, IQYNative.BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBannerAdLoad(final IQyBanner qyBanner) {
        // The hand-off is asynchronous, so this returns before the listener sees the banner.
        ThreadSchedulers.mainThreadExecutor().execute(new BannerLoadRunnable(this, qyBanner));
    }

    @Override
    public void onError(final int code, final String message) {
        ThreadSchedulers.mainThreadExecutor().execute(new BannerErrorRunnable(this, code, message));
    }
}

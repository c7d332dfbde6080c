/*
 * Carries one banner error code and message to the main thread, where run() passes them unchanged
 * to the listener held by the wrapper.
 */
package com.norvabex.sspsdk.ads;

class BannerErrorRunnable implements Runnable {
    public final BannerAdListenerWrapper wrapper;
    public final int errorCode;
    public final String errorMessage;

    public BannerErrorRunnable(BannerAdListenerWrapper wrapper, int errorCode, String errorMsg) {
        this.wrapper = wrapper;
        this.errorCode = errorCode;
        this.errorMessage = errorMsg;
    }

    @Override
    public void run() {
        wrapper.listener.onError(errorCode, errorMessage);
    }
}

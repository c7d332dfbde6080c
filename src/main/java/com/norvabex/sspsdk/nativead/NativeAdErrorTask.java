/*
 * Runnable posted to the main thread that delivers a load error code and message to the owning
 * loader's listener, discarding any exception the listener throws.
 */
package com.norvabex.sspsdk.nativead;

class NativeAdErrorTask implements Runnable {
    public final NativeAdBase owner;
    public final int errorCode;
    public final String errorMessage;


    public NativeAdErrorTask(NativeAdBase owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        try {
            owner.listener.onError(errorCode, errorMessage);
        } catch (Throwable throwable) {
        }
    }
}

/*
 * Runnable run on the main thread that hands the built ad list to the loader's listener through
 * onNativeAdLoad, discarding any exception the listener throws.
 */
package com.norvabex.sspsdk.nativead;

import java.util.List;

class NativeAdLoadTask implements Runnable {
    public final NativeAdBase owner;
    public final List list;


    public NativeAdLoadTask(NativeAdBase owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        try {
            owner.listener.onNativeAdLoad(list);
        } catch (Throwable throwable) {
        }
    }
}

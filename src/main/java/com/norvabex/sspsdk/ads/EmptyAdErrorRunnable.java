/*
 * Posted when a reward ad reply contains no ads; it reports error code 5 with a fixed message to
 * the reward listener.
 */
package com.norvabex.sspsdk.ads;

import com.norvabex.sspsdk.IQYNative;

final class EmptyAdErrorRunnable implements Runnable {
    public final IQYNative.RewardVideoAdListener listener;

    public EmptyAdErrorRunnable(IQYNative.RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onError(5, "has empty ad.");
    }
}

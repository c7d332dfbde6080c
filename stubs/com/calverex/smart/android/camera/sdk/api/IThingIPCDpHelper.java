// Stand-in for the smart-home cloud SDK (com.calverex): data points of a camera
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingIPCDpHelper {
    /** Listener of the device's status and data points. */
    default void addDevListener(OnDeviceChangedListener listener) {
    }

    /** Whether data points may be sent while the device sleeps (low-power offline DPs); not here. */
    default boolean isSupportDPOffline() {
        return false;
    }

    /** Sends data points to a sleeping device (kept for its wake-up); acknowledged. */
    default void publishDPForOfflineDp(String dps, IResultCallback callback) {
        if (callback != null) callback.onSuccess();
    }
}

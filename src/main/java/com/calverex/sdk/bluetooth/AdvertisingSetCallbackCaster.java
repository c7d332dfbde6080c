/*
 * Casts any object to AdvertisingSetCallback, throwing ClassCastException on mismatch.
 */
package com.calverex.sdk.bluetooth;

import android.bluetooth.le.AdvertisingSetCallback;

public final class AdvertisingSetCallbackCaster {
    public static AdvertisingSetCallback cast(Object obj) {
        return (AdvertisingSetCallback) obj;
    }
}

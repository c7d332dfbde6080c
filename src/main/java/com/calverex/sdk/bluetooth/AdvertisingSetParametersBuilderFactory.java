/*
 * Returns a fresh AdvertisingSetParameters.Builder on each call for configuring advertising set
 * parameters.
 */
package com.calverex.sdk.bluetooth;

import android.bluetooth.le.AdvertisingSetParameters;

public final class AdvertisingSetParametersBuilderFactory {
    public static AdvertisingSetParameters.Builder newBuilder() {
        return new AdvertisingSetParameters.Builder();
    }
}

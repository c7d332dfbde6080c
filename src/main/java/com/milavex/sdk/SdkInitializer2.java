package com.milavex.sdk;

import android.content.Context;

/** Second init step: starts location updates when the app's controller allows location. */
public final class SdkInitializer2 {
    public static void init(Context context) {
        if (DeviceInfoProvider.customController == null || DeviceInfoProvider.customController.canReadLocation()) {
            ServiceCore.startService("location_service", true);
        }
    }
}

package com.milavex.sdk;

import android.content.Context;

/** First init step of the device layer: opens the per-slot settings database. */
public final class SdkInitializer {
    public static void init(Context context) {
        AdSettingDbHelper.initInstance(context);
    }
}

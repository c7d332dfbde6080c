package com.tapsdk.tapad;

import android.content.Context;

/**
 * The application context the SDK runs in, set by TapAdSdk.init.
 */
public class AppContext {
    public static Context context;
}

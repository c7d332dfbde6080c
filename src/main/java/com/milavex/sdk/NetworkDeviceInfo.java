package com.milavex.sdk;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/** Display lookups for the network layer. */
public final class NetworkDeviceInfo {
    public static Display getDefaultDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm != null ? wm.getDefaultDisplay() : null;
    }
}

package com.iab.omid.library.mmadbridge;

import android.content.Context;

import com.iab.omid.library.mmadbridge.internal.AppContextHolder;
import com.iab.omid.library.mmadbridge.internal.AppStateManager;
import com.iab.omid.library.mmadbridge.internal.DeviceVolumeController;
import com.iab.omid.library.mmadbridge.utils.OutputDeviceMonitor;
import com.iab.omid.library.mmadbridge.utils.Preconditions;

/** Entry of the OM SDK (mmadbridge build): activate once with the app context before any session. */
public final class Omid {
    /** Turns on OMIDLIB logcat output (OmidLogger). */
    public static boolean debugLogging;
    private static boolean active;

    public static void activate(Context context) {
        Preconditions.assertNotNull(context, "Application Context cannot be null");
        if (active) return;
        active = true;
        AppContextHolder.getInstance().setContext(context);
        AppStateManager.getInstance().init(context.getApplicationContext());
        DeviceVolumeController.getInstance().startObserving(context.getApplicationContext());
        OutputDeviceMonitor.registerHdmiReceiver(context.getApplicationContext());
    }

    public static boolean isActive() {
        return active;
    }

    public static String getVersion() {
        return "1.4.12-Mmadbridge";
    }
}

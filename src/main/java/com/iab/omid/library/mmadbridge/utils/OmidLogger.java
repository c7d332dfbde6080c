package com.iab.omid.library.mmadbridge.utils;

import android.text.TextUtils;
import android.util.Log;

public final class OmidLogger {
    public static void logInfo(String message) {
        if (com.iab.omid.library.mmadbridge.Omid.debugLogging && !TextUtils.isEmpty(message)) {
            Log.i("OMIDLIB", message);
        }
    }

    public static void logError(String message, Exception exception) {
        // Errors that carry an exception are logged even when the Omid.debugLogging flag is off. Info
        // messages need the flag on.
        if ((com.iab.omid.library.mmadbridge.Omid.debugLogging && !TextUtils.isEmpty(message)) || exception != null) {
            Log.e("OMIDLIB", message, exception);
        }
    }
}

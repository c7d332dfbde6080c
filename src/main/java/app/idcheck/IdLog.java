/*
 * Writes log lines under one shared tag: debug lines appear only while the static debugEnabled
 * flag is set, while errors and exceptions are always written.
 */
package app.idcheck;

import android.util.Log;

public class IdLog {
    public static boolean debugEnabled = false;

    public static void logDebug(String message) {
        if (debugEnabled) {
            Log.d("IDHelper", message);
        }
    }

    public static void logException(String errorMessage, Exception e) {
        // When getMessage returns null, the localized message is used instead.
        String errorDetail = e.getMessage() != null ? e.getMessage() : e.getLocalizedMessage();
        Log.e("IDHelper", errorMessage + ":" + errorDetail);
    }

    public static void logError(String message) {
        Log.e("IDHelper", message);
    }
}

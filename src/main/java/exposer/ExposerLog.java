/*
 * Writes debug output to the Android log under one tag, putting a bracketed title before each
 * message. Nothing is written unless the static debug flag is set.
 */
package exposer;

import android.text.TextUtils;
import android.util.Log;

public abstract class ExposerLog {
    public static boolean debug = false;
    private static final String TAG = "TanxExposerSDK";

    public static void logDebug(String title, String message) {
        if (debug) {
            Log.d(TAG, "[" + title + "] " + message);
        }
    }

    public static void logDebugThrowable(String title, String message, Throwable throwable) {
        if (debug) {
            Log.d(TAG, "[" + title + "] " + message, throwable);
        }
    }

    /**
     * Joins the parts after the bracketed tag with no separator and skips null or empty ones. For
     * example, tag K with parts "a", null, "b" gives "[K] ab".
     */
    public static void logDebugParts(String tag, String... parts) {
        if (debug) {
            StringBuilder sb = new StringBuilder();
            sb.append("[").append(tag).append("] ");
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    sb.append(part);
                }
            }
            Log.d(TAG, sb.toString());
        }
    }
}

// Stand-in for the YF ads SDK (com.yfanads.android): no network; a load for a unit id is answered on the main thread with an ad built from it.
package com.yfanads.android.utils;

import android.os.Handler;
import android.os.Looper;

public class YFUtil {
    /** Runs at once on the main thread, else posts it there. */
    public static void switchMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postMain(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}

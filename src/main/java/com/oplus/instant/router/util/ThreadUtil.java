/*
 * Reports whether the calling thread is running the main looper.
 */
package com.oplus.instant.router.util;

import android.os.Looper;

public class ThreadUtil {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

// Stand-in for the YF ads SDK (com.yfanads.android): no network; a load for a unit id is answered on the main thread with an ad built from it.
package com.yfanads.android.utils;

import android.util.Log;

public class YFLog {
    public static void debug(String message) {
        Log.d("YFAds", message);
    }

    public static void info(String message) {
        Log.i("YFAds", message);
    }
}

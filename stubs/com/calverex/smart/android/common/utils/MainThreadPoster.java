// Stand-in for the smart-home cloud SDK (com.calverex): runs work on the main thread
package com.calverex.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadPoster {
    public static final MainThreadPoster INSTANCE = new MainThreadPoster();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable r) { handler.post(r); }

    public void postDelayed(Runnable r, long delayMs) { handler.postDelayed(r, delayMs); }
}

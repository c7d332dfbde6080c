package com.norvabex.sspsdk.thread;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

public final class MainThreadExecutor {

    public final Handler handler = new Handler (Looper.getMainLooper());

    /**
     * On the main thread the task runs before execute returns; otherwise it is posted and runs
     * later. Exceptions from an inline run are logged and swallowed.
     */
    public void execute(@NonNull Runnable runnable) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        } catch (Exception e) {
            Log.e("MainThreadExecutor", "Task failed on main thread", e);
        }
    }
}

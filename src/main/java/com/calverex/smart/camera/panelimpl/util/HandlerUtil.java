package com.calverex.smart.camera.panelimpl.util;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Runs actions on the main thread under an id, so that a later post of the same id replaces the
 * earlier one and an id can be cancelled.
 */
public class HandlerUtil {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> actions = new SparseArray<>();

    public void postAction(int what, Runnable runnable) {
        postAction(what, runnable, 0);
    }

    public void postAction(int what, Runnable runnable, long delayMillis) {
        cancelAction(what);
        Runnable wrapped = () -> {
            actions.remove(what);
            runnable.run();
        };
        actions.put(what, wrapped);
        handler.postDelayed(wrapped, delayMillis);
    }

    public void cancelAction(int what) {
        Runnable old = actions.get(what);
        if (old != null) {
            handler.removeCallbacks(old);
            actions.remove(what);
        }
    }

    public boolean hasAction(int what) {
        return actions.get(what) != null;
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        actions.clear();
    }
}

package com.oplus.log.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;

/** Passes activity lifecycle events to its listeners. */
public final class ActivityLifecycleMonitor {
    public interface Listener {
        void onEvent(Activity activity, String event);
    }

    public List<Listener> listeners;

    private void dispatch(Activity activity, String event) {
        if (listeners != null) {
            for (Listener l : listeners) l.onEvent(activity, event);
        }
    }

    public final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity a, Bundle b) { dispatch(a, "onCreate"); }
        @Override public void onActivityStarted(Activity a) { dispatch(a, "onStart"); }
        @Override public void onActivityResumed(Activity a) { dispatch(a, "onResume"); }
        @Override public void onActivityPaused(Activity a) { dispatch(a, "onPause"); }
        @Override public void onActivityStopped(Activity a) { dispatch(a, "onStop"); }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { dispatch(a, "onDestroy"); }
    };
}

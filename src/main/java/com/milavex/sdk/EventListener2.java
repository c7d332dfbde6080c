package com.milavex.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Tells the device info provider whether the host app is a debug build. */
public class EventListener2 {
    public interface Listener {
        void setDebug(boolean debuggable);
    }

    public EventListener2(Context context, Listener listener) {
        listener.setDebug((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}

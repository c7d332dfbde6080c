package com.milavex.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process event bus of an ad's screens: views report actions (IntentActions, e.g.
 * "action.splash.click") under the ad's uuid; the helpers of the ad's manager receive them on the
 * main thread.
 */
public final class AdEventReporter {
    public interface ActionListener {
        void onAction(String action, Map<String, Object> params);
    }

    private static final Map<String, List<ActionListener>> listeners = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void register(String uuid, ActionListener listener) {
        List<ActionListener> list = listeners.get(uuid);
        if (list == null) listeners.put(uuid, list = new ArrayList<>());
        if (!list.contains(listener)) list.add(listener);
    }

    public static synchronized void unregister(String uuid, ActionListener listener) {
        List<ActionListener> list = listeners.get(uuid);
        if (list != null && list.remove(listener) && list.isEmpty()) listeners.remove(uuid);
    }

    public static void reportAction(String uuid, String action) {
        reportActionWithParams(uuid, null, action);
    }

    public static void reportActionWithParams(String uuid, final Map<String, Object> params, final String action) {
        final List<ActionListener> targets;
        synchronized (AdEventReporter.class) {
            List<ActionListener> list = listeners.get(uuid);
            targets = list == null ? new ArrayList<ActionListener>() : new ArrayList<>(list);
        }
        Logger2.logInfoIfForced("AdEventReporter " + action + " uuid=" + uuid + " listeners=" + targets.size());
        for (final ActionListener listener : targets) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAction(action, params != null ? params : new HashMap<String, Object>());
                }
            });
        }
    }
}

// Stand-in for the camera panel API's MVP base (com.calverex.smart.ipc.panel.api): a value channel by key. post(key, value)
// hands the value to every presenter observing the key, on the main thread
package com.calverex.smart.ipc.panel.api.base.basemvp.livedata;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveDataObserver<T> {
    public interface Receiver {
        void onObserverChanged(String key, Object value, LiveDataObserver<?> observer);
    }

    private static final Map<String, List<LiveDataObserver<?>>> observers = new ConcurrentHashMap<>();
    private final String key;
    private final Class<T> type;
    private final Receiver receiver;

    public LiveDataObserver(String key, Class<T> type, Receiver receiver) {
        this.key = key;
        this.type = type;
        this.receiver = receiver;
    }

    public String getKey() {
        return key;
    }

    public void observe() {
        observers.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(this);
    }

    public void remove() {
        List<LiveDataObserver<?>> list = observers.get(key);
        if (list != null) list.remove(this);
    }

    /** Delivers value to the observers of key whose type it has. */
    public static void post(String key, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<LiveDataObserver<?>> list = observers.get(key);
            if (list == null) return;
            for (LiveDataObserver<?> o : list) {
                if (value == null || o.type.isInstance(value)) o.receiver.onObserverChanged(key, value, o);
            }
        });
    }
}

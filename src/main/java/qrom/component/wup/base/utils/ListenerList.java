package qrom.component.wup.base.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Registered listeners, each told through onNotifyListener. */
public abstract class ListenerList<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void registerListener(T listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterListener(T listener) {
        listeners.remove(listener);
    }

    public void notifyListeners(Object... args) {
        for (T l : listeners) onNotifyListener(l, args);
    }

    public abstract void onNotifyListener(T listener, Object... args);
}

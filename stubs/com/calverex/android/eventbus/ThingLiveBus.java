// Stand-in for the smart-home SDK's event bus (com.calverex.android.eventbus): named channels of
// values delivered on the main thread; of(EventInterface) gives one channel per interface method.
package com.calverex.android.eventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingLiveBus {
    private static final Map<String, Observable<Object>> channels = new ConcurrentHashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** A channel; a LiveData, so it can feed a MediatorLiveData (values go only to its observers). */
    public static class Observable<T> extends LiveData<T> {
        private final CopyOnWriteArrayList<Observer<? super T>> observers = new CopyOnWriteArrayList<>();

        public void send(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                for (Observer<? super T> o : observers) o.onChanged(value);
            } else {
                main.post(() -> send(value));
            }
        }

        public void post(T value) {
            main.post(() -> send(value));
        }

        @Override
        public void observeForever(Observer<? super T> observer) {
            if (!observers.contains(observer)) observers.add(observer);
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            observeForever(observer);
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) removeObserver(observer);
            });
        }

        @Override
        public void removeObserver(Observer<? super T> observer) {
            observers.remove(observer);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable<T> with(String key, Class<T> type) {
        return (Observable<T>) channels.computeIfAbsent(key, k -> new Observable<>());
    }

    public static Observable<Object> with(String key) {
        return with(key, Object.class);
    }

    public static void remove(String key) {
        channels.remove(key);
    }

    /** An event interface whose methods each return the channel "<interface>.<method>". */
    @SuppressWarnings("unchecked")
    public static <E> E of(Class<E> events) {
        return (E) Proxy.newProxyInstance(events.getClassLoader(), new Class<?>[]{events}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                if (method.getName().equals("equals")) return proxy == args[0];
                return method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : events.getName();
            }
            return with(events.getName() + "." + method.getName());
        });
    }
}

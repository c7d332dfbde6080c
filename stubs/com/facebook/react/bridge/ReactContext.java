// Stand-in for React Native (com.facebook.react): no JS engine here; the host (or a test) drives modules and views directly.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the current activity, the lifecycle listeners, the native modules and the events sent to JavaScript. */
public class ReactContext extends ContextWrapper {
    private final List<LifecycleEventListener> listeners = new CopyOnWriteArrayList<>();
    final List<NativeModule> modules = new ArrayList<>();
    /** Calls made on JavaScript modules, as {module method, arguments...}. */
    public final List<Object[]> jsCalls = new CopyOnWriteArrayList<>();
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        listeners.add(listener);
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        for (LifecycleEventListener l : listeners) l.onHostResume();
    }

    public void onHostPause() {
        for (LifecycleEventListener l : listeners) l.onHostPause();
    }

    public void onHostDestroy() {
        for (LifecycleEventListener l : listeners) l.onHostDestroy();
        currentActivity = null;
    }

    /** Registers the package's modules with this context, as the bridge does when it starts. */
    public void initializeWithModules(List<NativeModule> nativeModules) {
        modules.addAll(nativeModules);
        for (NativeModule m : nativeModules) m.initialize();
    }

    public <T> T getNativeModule(Class<T> type) {
        for (NativeModule m : modules) if (type.isInstance(m)) return type.cast(m);
        return null;
    }

    public <T> T getJSModule(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object[] call = new Object[(args == null ? 0 : args.length) + 1];
            call[0] = type.getSimpleName() + "." + method.getName();
            if (args != null) System.arraycopy(args, 0, call, 1, args.length);
            jsCalls.add(call);
            return null;
        }));
    }
}

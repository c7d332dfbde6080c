/*
 * Forwards Android activity lifecycle events to registered listeners and tracks the most recently
 * resumed activity. A lazily created singleton registers one ActivityLifecycleCallbacks on the
 * Application in init. Each create, start, resume, pause or stop event passes through a static
 * notify helper to a dispatch method, which calls the matching listener method. Listeners are held
 * through weak references, so registering one does not keep it alive. Save-state and destroy
 * events are received but not forwarded.
 */
package com.milavex.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowInsets;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AdLifecycleManager {
    public static AdLifecycleManager instance;
    /**
     * Static and weak, so the last resumed activity can be read from anywhere without keeping it
     * alive.
     */
    public static WeakReference<Activity> topActivityRef;
    public boolean initialized;
    /**
     * A plain HashSet; dispatch and containsListener iterate over a copy taken at the start of
     * each call.
     */
    public final Set<WeakReference<LifecycleListener>> listeners = new HashSet<>();

    public interface LifecycleListener {
        void onCreate(Activity activity);

        void onPause(Activity activity);

        void onResume(Activity activity);

        void onStop(Activity activity);

        void onStart(Activity activity);
    }

    public static AdLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (AdLifecycleManager.class) {
                if (instance == null) {
                    instance = new AdLifecycleManager();
                }
            }
        }
        return instance;
    }

    public static void notifyCreated(AdLifecycleManager manager, Activity activity) {
        manager.dispatchCreated(activity);
    }

    public static void notifyStarted(AdLifecycleManager manager, Activity activity) {
        manager.dispatchStarted(activity);
    }

    public static void notifyResumed(AdLifecycleManager manager, Activity activity) {
        manager.dispatchResumed(activity);
    }

    public static void notifyPaused(AdLifecycleManager manager, Activity activity) {
        manager.dispatchPaused(activity);
    }

    public static void notifyStopped(AdLifecycleManager manager, Activity activity) {
        manager.dispatchStopped(activity);
    }

    /**
     * The initialized flag makes repeated calls register the callbacks only once. The flag is set
     * after registerCallbacks returns. A null application makes that method log and return
     * normally, so the flag is set in that case too and later calls do nothing.
     */
    public void init(Application application) {
        try {
            if (!initialized) {
                registerCallbacks(application);
                initialized = true;
            }
        } catch (Throwable throwable) {
            Logger2.logErrorWithThrowable("lifecycle mgr init error: ", throwable);
        }
    }

    /**
     * Duplicates are found by identity through containsListener, so adding the same listener twice
     * leaves one entry.
     */
    public void addLifecycleListener(LifecycleListener listener) {
        try {
            if (listener != null && !containsListener(listener)) {
                listeners.add(new WeakReference<>(listener));
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("AdLifecycleManager addLifecycleListener ", e);
        }
    }

    /**
     * Removes every entry whose referent is this exact instance; entries whose referents have been
     * collected are not touched here.
     */
    public void removeLifecycleListener(LifecycleListener listener) {
        if (listener != null) {
            try {
                Iterator<WeakReference<LifecycleListener>> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    WeakReference<LifecycleListener> ref = iterator.next();
                    if (ref.get() == listener) {
                        iterator.remove();
                    }
                }
            } catch (Throwable throwable) {
                Logger2.logErrorWithThrowable("removeLifecycleListener error: ", throwable);
            }
        }
    }

    public final void registerCallbacks(Application application) {
        if (application == null) {
            Logger2.logError("activityCallBack error, application is null");
            return;
        }

        // Each call adds another registration; only init's flag keeps this to one.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                notifyCreated(AdLifecycleManager.this, activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                notifyPaused(AdLifecycleManager.this, activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The top activity is set before insets are read and listeners run, so a listener
                // that calls getTopActivity during onResume gets this activity. The decor view's
                // root window insets are passed to DeviceInfoProvider as read.
                setTopActivity(activity);
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                DeviceInfoProvider.getInstance().onWindowInsets(windowInsets);
                notifyResumed(AdLifecycleManager.this, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logger2.logDebug("---onActivity Started() called with: activity = [" + activity + "]");
                notifyStarted(AdLifecycleManager.this, activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger2.logDebug("---onActivity Stopped() called with: activity = [" + activity + "]");
                notifyStopped(AdLifecycleManager.this, activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    /**
     * Iterates a snapshot copy, so listeners may add or remove listeners inside the callback
     * without disturbing this loop, and collected references are skipped. The try wraps the whole
     * loop, so a listener that throws stops delivery to the listeners after it for this event. The
     * other four dispatch methods work the same way.
     */
    public final void dispatchCreated(Activity activity) {
        try {
            Iterator<WeakReference<LifecycleListener>> iterator = (new CopyOnWriteArraySet<>(this.listeners)).iterator();
            while (iterator.hasNext()) {
                WeakReference<LifecycleListener> reference = iterator.next();
                LifecycleListener listener = reference.get();
                if (listener != null) {
                    listener.onCreate(activity);
                }
            }
        } catch (Throwable throwable) {
            Logger2.logErrorWithThrowable("AdLifecycleManager onCreate error: ", throwable);
        }
    }

    public final void dispatchStarted(Activity activity) {
        try {
            Iterator<WeakReference<LifecycleListener>> iterator = (new CopyOnWriteArraySet<>(this.listeners)).iterator();
            while (iterator.hasNext()) {
                WeakReference<LifecycleListener> reference = iterator.next();
                LifecycleListener listener = reference.get();
                if (listener != null) {
                    listener.onStart(activity);
                }
            }
        } catch (Throwable throwable) {
            Logger2.logErrorWithThrowable("AdLifecycleManager onStart error: ", throwable);
        }
    }

    public final void dispatchStopped(Activity activity) {
        try {
            Iterator<WeakReference<LifecycleListener>> iterator = (new CopyOnWriteArraySet<>(this.listeners)).iterator();
            while (iterator.hasNext()) {
                WeakReference<LifecycleListener> reference = iterator.next();
                LifecycleListener listener = reference.get();
                if (listener != null) {
                    listener.onStop(activity);
                }
            }
        } catch (Throwable throwable) {
            Logger2.logErrorWithThrowable("AdLifecycleManager onStop error: ", throwable);
        }
    }

    public final void dispatchPaused(Activity activity) {
        try {
            Iterator<WeakReference<LifecycleListener>> iterator = (new CopyOnWriteArraySet<>(this.listeners)).iterator();
            while (iterator.hasNext()) {
                WeakReference<LifecycleListener> reference = iterator.next();
                LifecycleListener listener = reference.get();
                if (listener != null) {
                    listener.onPause(activity);
                }
            }
        } catch (Throwable throwable) {
            Logger2.logErrorWithThrowable("AdLifecycleManager onPause error: ", throwable);
        }
    }

    public final void dispatchResumed(Activity activity) {
        try {
            Iterator<WeakReference<LifecycleListener>> iterator = (new CopyOnWriteArraySet<>(this.listeners)).iterator();
            while (iterator.hasNext()) {
                WeakReference<LifecycleListener> reference = iterator.next();
                LifecycleListener listener = reference.get();
                if (listener != null) {
                    listener.onResume(activity);
                }
            }
        } catch (Throwable throwable) {
            Logger2.logErrorWithThrowable("AdLifecycleManager onResume error: ", throwable);
        }
    }

    /**
     * Returns null before any activity has resumed, or once the last resumed one has been
     * collected; it does not check whether that activity is finishing.
     */
    public static Activity getTopActivity() {
        Activity activity = topActivityRef == null ? null : topActivityRef.get();
        if (activity != null) {
            Logger2.logDebug("\n\n  getTopActivity = " + activity.getClass().getName() + " \n\n");
        }

        return activity;
    }

    /**
     * A null argument is ignored and the previous reference is kept.
     */
    public static void setTopActivity(Activity activity) {
        if (activity != null) {
            topActivityRef = new WeakReference<>(activity);
        }
    }

    /**
     * True only for a non-null activity that is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Compares by identity, so an equal but distinct listener does not match, and a collected
     * reference never matches a non-null listener.
     */
    public final boolean containsListener(LifecycleListener listener) {
        try {
            Iterator<WeakReference<LifecycleListener>> iterator = (new CopyOnWriteArraySet<>(this.listeners)).iterator();
            while (iterator.hasNext()) {
                WeakReference<LifecycleListener> tempListener = iterator.next();
                if (tempListener.get() == listener) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("AdLifecycleManager isContains ", e);
        }
        return false;
    }

}

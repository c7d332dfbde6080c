/*
 * Waits for one content change on a given Uri, then passes the stored params and a query of that
 * Uri to a Callback and unregisters itself. All instances deliver on one shared HandlerThread,
 * which is started lazily under a static lock and replaced if it has died.
 */
package com.oplus.instant.router.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.oplus.instant.router.callback.Callback;
import com.oplus.instant.router.util.RequestUtil;

import java.util.Map;

public class CallbackObserver extends ContentObserver {
    public static HandlerThread callbackThread;
    public static Handler callbackHandler;
    public static final Object lock = new Object();
    public Callback callback;
    public Context context;
    public Map<String, Object> params;
    public Uri uri;

    /**
     * The lock covers both the check and the creation, so concurrent constructors receive the same
     * handler, and a thread that has stopped is swapped for a new one.
     */
    public static Handler getHandler() {
        Handler handler;
        synchronized (lock) {
            if (callbackThread == null || !callbackThread.isAlive()) {
                callbackThread = new HandlerThread("instant_callback");
                callbackThread.start();
                Looper looper = callbackThread.getLooper();
                if (looper != null) {
                    callbackHandler = new Handler(looper);
                } else {
                    // This is the fallback when no looper is returned: the no-argument Handler
                    // binds to the calling thread's looper.
                    callbackHandler = new Handler();
                }
            }
            handler = callbackHandler;
        }
        return handler;
    }

    public CallbackObserver(Context context, Map<String, Object> params, Callback callback, Uri uri) {
        super(getHandler());
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public void onChange(boolean selfChange) {
        // With no target uri nothing can ever match, so the observer only unregisters.
        if (this.uri != null) {
            onChange(selfChange, this.uri);
        } else if (this.context != null) {
            this.context.getContentResolver().unregisterContentObserver(this);
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // A change on any other uri is ignored and the observer stays registered; after a match it
        // unregisters even when callback is null, so it reports at most once per registration.
        if (this.uri != null && this.uri.equals(uri) && this.context != null) {
            if (this.callback != null) {
                this.callback.onResponse(this.params, RequestUtil.queryCursor(this.context, uri));
            }
            this.context.getContentResolver().unregisterContentObserver(this);
        }
    }
}

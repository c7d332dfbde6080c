package com.milavex.sdk;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Delivers request results on a handler's thread (the main thread for the main queue). */
public class MainThreadDelivery extends ExecutorRequestCallback {
    public MainThreadDelivery(final Handler handler) {
        super(new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        });
    }
}

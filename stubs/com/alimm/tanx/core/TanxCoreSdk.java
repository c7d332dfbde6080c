// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core;

import android.app.Application;

import com.alimm.tanx.core.config.TanxConfig;

public class TanxCoreSdk {
    private static Application application;
    private static TanxConfig config;

    public static void init(Application app, TanxConfig tanxConfig) {
        application = app;
        config = tanxConfig;
    }

    public static Application getApplication() {
        return application;
    }

    public static TanxConfig getConfig() {
        return config;
    }
}

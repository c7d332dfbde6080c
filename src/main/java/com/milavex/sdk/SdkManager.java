package com.milavex.sdk;

/** Starts the SDK's event reporting (AdPointManager batches the stored points to the log server). */
public final class SdkManager {
    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    public void start() {
        AdPointManager.getInstance().start();
    }
}

package com.ae.init;

import android.content.Context;

public interface InitWatcher {

    /**
     * In BaseInitWatcher an empty or null appId returns before anything is stored or passed on.
     */
    void init(Context context, String appId);

    // True when nothing needs reporting: no app id set, or it matches the configured one.
    boolean isInitDone();

    String getAppId();

    String getPackageName();

    String getVersionCode();

    String getVersionName();
}

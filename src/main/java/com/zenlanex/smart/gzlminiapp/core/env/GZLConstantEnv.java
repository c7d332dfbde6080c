package com.zenlanex.smart.gzlminiapp.core.env;

/** Container-wide values: the device type the current launch runs for. */
public class GZLConstantEnv {
    private static final GZLConstantEnv instance = new GZLConstantEnv();
    private int devType = 1;
    private android.content.Context context;

    /** Keeps the application context the container (or a widget) runs in. */
    public void initEnv(android.content.Context context) {
        if (context != null) this.context = context.getApplicationContext();
    }

    public android.content.Context getContext() {
        return context;
    }

    private int safeInsetTop;

    /** Keeps the top safe inset (the status bar height) of the page's screen. */
    public void initSafeInsets(android.app.Activity activity) {
        if (activity != null) safeInsetTop = com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil.getStatusBarHeight(activity);
    }

    public int getSafeInsetTop() {
        return safeInsetTop;
    }

    public static GZLConstantEnv getInstance() {
        return instance;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }
}

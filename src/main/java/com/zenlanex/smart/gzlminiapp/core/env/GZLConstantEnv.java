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

package com.heytap.mspsdk.core;

import android.content.Context;

/** Holds the host's application context for the SDK. */
public final class MspContext {
    private static final MspContext INSTANCE = new MspContext();
    private Context context;

    public static MspContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}

// Stand-in for the smart-home mini-app plug-in base (com.calverex.android.universal.base): the mini-app a plug-in serves (Android context, app id, temp dir, events sent to it)
package com.calverex.android.universal.base;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TUNIContext {
    private final Context context;
    private final String appId;
    public final List<Object[]> sentEvents = new ArrayList<>();

    public TUNIContext(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public ExtraEnv getExtraEnv() {
        return new ExtraEnv(new File(context.getCacheDir(), "miniapp/" + appId).getAbsolutePath() + "/");
    }

    public static class ExtraEnv {
        private final String tempDir;

        ExtraEnv(String tempDir) {
            this.tempDir = tempDir;
        }

        public String getTempDir() {
            return tempDir;
        }
    }
}

package com.solvivik.smart.utils;

import android.app.ActivityManager;
import android.content.Context;

public class OsUtil {
    /** The name of the process with the pid, or null when it is not one of this app's. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) return null;
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) return info.processName;
        }
        return null;
    }
}

package qrom.component.wup.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

public final class PhoneStatUtils {
    public static int getCpuCoreNum() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The device id apps may read: the Android ID (IMEI needs a privileged permission). */
    public static String getImei(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getCurProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) return info.processName;
            }
        }
        return context.getPackageName();
    }
}

package com.heytap.mspsdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Where SDK calls run: in remote mode when the HTMS (MSP) app is installed, else locally in the SDK.
 * Package candidates are checked in order: "com.heytap.htms", then "com.oplus.htms".
 */
public final class MspEnvironment {
    static final String[] HTMS_PACKAGES = {"com.heytap.htms", "com.oplus.htms"};
    private static volatile boolean permissionEnabled = false;
    private final Context context;

    private MspEnvironment(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MspEnvironment getInstance(Context context) {
        return new MspEnvironment(context);
    }

    public static boolean isPermissionEnabled() {
        return permissionEnabled;
    }

    public static void setPermissionEnabled(boolean enabled) {
        permissionEnabled = enabled;
    }

    private PackageInfo htms() {
        for (String pkg : HTMS_PACKAGES) {
            try {
                return context.getPackageManager().getPackageInfo(pkg, 0);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public boolean isRemoteMode() {
        return htms() != null;
    }

    /** The installed HTMS package, or the default name when none is installed. */
    public String getHtmsPackageName() {
        PackageInfo pi = htms();
        return pi != null ? pi.packageName : HTMS_PACKAGES[0];
    }

    public int getVersionCode() {
        PackageInfo pi = htms();
        return pi != null ? pi.versionCode : 0;
    }

    public String getVersionName() {
        PackageInfo pi = htms();
        return pi != null ? pi.versionName : "";
    }
}

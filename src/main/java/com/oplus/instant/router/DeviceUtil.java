package com.oplus.instant.router;

/** Device kind from the "ro.build.characteristics" system property ("tv" marks a TV). */
public class DeviceUtil {
    public static boolean isTvDevice() {
        try {
            Object v = Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, "ro.build.characteristics");
            return v != null && String.valueOf(v).contains("tv");
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isTv() {
        return isTvDevice();
    }

    public static boolean isPhone() {
        return !isTvDevice();
    }
}

/*
 * Detects the device's system build variant from system properties and the build display string,
 * and caches the result in a static field. It also offers two small device helpers: an activity
 * liveness check and a short vibration. getRomType relies on getSystemProperty, which reads hidden
 * system properties by reflection and falls back to the caller's default on any failure.
 */
package com.norvabex.sspsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Description: 设备工具类
 */
public class DeviceUtils {
    /**
     * Cached result of getRomType; -1 means not yet computed, so detection runs once per process
     * unless this public field is reset.
     */
    public static int romType = -1;
    /**
     * 获取ROM类型
     */
    public static int getRomType() {
        if (romType != -1) {
            return romType;
        }
        // Checks run in a fixed order and the first match wins: non-empty ro.build.version.emui
        // gives 1, the display string marker gives 3, non-empty ro.vivo.os.version gives 2,
        // non-empty ro.miui.ui.version.name gives 4, otherwise 0.
        if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""))) {
            romType = 1;
        } else if (android.os.Build.DISPLAY.contains("ColorOS")) {
            romType = 3;
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version", ""))) {
            romType = 2;
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""))) {
            romType = 4;
        } else {
            romType = 0;
        }
        return romType;
    }

    /**
     * 获取系统 Properties
     */
    public static String getSystemProperty(String property, String defaultText) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> sysClass = Class.forName("android.os.SystemProperties");
            // Looks up the static get(String, String); the receiver passed to invoke is ignored
            // for a static method.
            Method getProperty = sysClass.getMethod(
                    "get", new Class<?>[] { String.class, String.class });
            return (String) getProperty.invoke(sysClass, new Object[] { property, defaultText });
        } catch (ClassNotFoundException e) {
            e.toString();
        } catch (NoSuchMethodException | SecurityException e) {
            e.toString();
        } catch (IllegalAccessException | IllegalArgumentException
                | InvocationTargetException e) {
            e.toString();
        } catch (Throwable e) {
            // Any failure, including the class or method being absent, ends here, and the method
            // then returns defaultText.
            e.toString();
        }
        return defaultText;
    }

    public static boolean isActivityAlive(Activity activity) {
        // A null, finishing or destroyed activity counts as not alive.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return !activity.isDestroyed();
    }

    /**
     * 震动100ms
     */
    @SuppressLint("MissingPermission")
    public static void vibrate() {
        Vibrator vibrator = (Vibrator) AppForeground.getContext().getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 100 ms only when the service is obtained; otherwise nothing happens.
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }
}

/*
 * Thin static wrappers that forward messages to the LogUtils library at verbose, debug, info, warn
 * and error levels, plus one setup method that configures the library's log output.
 */
package com.solvivik.smart.utils;

import android.app.Application;

import com.apkfuns.logutils.LogUtils;
import com.solvivik.tuya.R;

public class LgUtil {
    /**
     * 直接通报信息
     */
    public static void logVerbose(Object inform) {
        LogUtils.v(inform);
    }

    /**
     * 直接通报信息
     */
    public static void logDebug(Object inform) {
        LogUtils.d(inform);
    }

    /**
     * 直接通报信息
     */
    public static void logInfo(Object inform) {
        LogUtils.i(inform);
    }

    /**
     * 在Application中初始化日志
     */
    public static void initLogger(Application application) {
        // Enables logging, prefixes tags with the app name string resource, draws borders, and
        // sets a tag format starting with time to milliseconds; the settings apply to log calls
        // made after this runs.
        LogUtils.getLogConfig()
                .configAllowLog(true)
                .configTagPrefix(application.getResources().getString(R.string.app_xq_name))
                .configShowBorders(true)
                .configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}");


    }

    /**
     * 直接通报信息
     */
    public static void logWarn(Object inform) {
        LogUtils.w(inform);
    }

    /**
     * 直接通报信息
     */
    public static void logError(Object inform) {
        LogUtils.e(inform);
    }

}

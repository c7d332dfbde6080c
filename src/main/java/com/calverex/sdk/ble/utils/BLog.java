package com.calverex.sdk.ble.utils;

import androidx.annotation.Keep;

import com.calverex.sdk.blelib.utils.BluetoothLog;
import com.calverex.sdk.blelib.utils.ILogPrinter;

/**
 * Define and manage bluetooth log
 */
@Keep
public class BLog {
    /**
     * Null by default. While it is null, every log call does nothing.
     */
    public static ILogPrinter printer;

    /**
     * Also passes the printer to BluetoothLog, so both logging paths write to one target.
     */
    public static void setLogPrinter(ILogPrinter target) {
        printer = target;
        BluetoothLog.setLogPrinter(target);
    }

    /**
     * Console level-verbose log
     *
     * @param tag tag
     * @param msg msg
     */
    public static void v(String tag, String msg) {
        // Read once, so a concurrent setLogPrinter(null) cannot cause a NullPointerException
        // between the check and the call.
        ILogPrinter logPrinter = printer;
        if (null != logPrinter) {
            logPrinter.level_v(tag, msg);
        }
    }


    /**
     * Console level-warn log
     *
     * @param tag tag
     * @param msg msg
     */
    public static void w(String tag, String msg) {
        ILogPrinter logPrinter = printer;
        if (null != logPrinter) {
            logPrinter.level_w(tag, msg);
        }
    }

    /**
     * Console level-error log
     *
     * @param tag tag
     * @param msg msg
     */
    public static void e(String tag, String msg) {
        ILogPrinter logPrinter = printer;
        if (null != logPrinter) {
            logPrinter.level_e(tag, msg);
        }
    }

    /**
     * Console level-debug log
     *
     * @param tag tag
     * @param msg msg
     */
    public static void d(String tag, String msg) {
        ILogPrinter logPrinter = printer;
        if (null != logPrinter) {
            logPrinter.level_d(tag, msg);
        }
    }

    /**
     * Console level-info log
     *
     * @param tag tag
     * @param msg msg
     */
    public static void i(String tag, String msg) {
        ILogPrinter logPrinter = printer;
        if (null != logPrinter) {
            logPrinter.level_i(tag, msg);
        }
    }

}

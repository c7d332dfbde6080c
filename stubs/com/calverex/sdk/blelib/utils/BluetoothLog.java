// Stand-in for the smart-home SDK's BLE library (com.calverex.sdk.blelib): the library's log, written to the set printer
package com.calverex.sdk.blelib.utils;

public class BluetoothLog {
    private static volatile ILogPrinter printer;

    public static void setLogPrinter(ILogPrinter target) { printer = target; }

    public static void i(String tag, String msg) {
        ILogPrinter p = printer;
        if (p != null) p.level_i(tag, msg);
    }
}

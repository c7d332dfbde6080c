// Stand-in for the smart-home SDK's BLE library (com.calverex.sdk.blelib): a log sink by level
package com.calverex.sdk.blelib.utils;

public interface ILogPrinter {
    void level_v(String tag, String msg);
    void level_d(String tag, String msg);
    void level_i(String tag, String msg);
    void level_w(String tag, String msg);
    void level_e(String tag, String msg);
}

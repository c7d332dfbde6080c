/*
 * Truncates a Double to four decimal places, treating null as zero.
 */
package com.calverex.smart.plugin.tunilocationmanager.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LocationConvert {
    /****
     * double 保留4位
     **/
    public static Double processDouble(Double doubleStr) {
        if (doubleStr == null) {
            return 0d;
        } else {
            // DOWN truncates toward zero, so 12.34567 gives 12.3456 and -12.34567 gives -12.3456.
            return BigDecimal.valueOf(doubleStr).setScale(4, RoundingMode.DOWN).doubleValue();
        }
    }
}

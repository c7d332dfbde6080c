// Stand-in for the smart-home cloud SDK (com.calverex): common helpers
package com.calverex.smart.android.common.utils;

import java.util.TimeZone;

public class ThingCommonUtil {
    public static String getTimeZoneId() { return TimeZone.getDefault().getID(); }
}

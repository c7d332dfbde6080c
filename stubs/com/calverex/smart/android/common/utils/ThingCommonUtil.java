// Stand-in for the smart-home cloud SDK (com.calverex): common helpers
package com.calverex.smart.android.common.utils;

import java.util.TimeZone;

public class ThingCommonUtil {
    public static String getTimeZoneId() { return TimeZone.getDefault().getID(); }

    /** The app language, e.g. "en". */
    public static String getLang(android.content.Context context) { return java.util.Locale.getDefault().getLanguage(); }
}

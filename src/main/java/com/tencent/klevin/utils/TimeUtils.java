package com.tencent.klevin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    /** Clock time of day, "HH:mm". */
    public static String formatDate(long timeMs) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(timeMs));
    }

    /** Seconds as "X小时Y分Z秒", leaving out leading zero parts. */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        if (h > 0) return h + "小时" + m + "分" + s + "秒";
        if (m > 0) return m + "分" + s + "秒";
        return s + "秒";
    }
}

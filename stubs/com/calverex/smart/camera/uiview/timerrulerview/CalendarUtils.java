// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview.timerrulerview): day bounds in a time zone
package com.calverex.smart.camera.uiview.timerrulerview;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtils {
    /** 00:00:00.000 of the day of time (ms) in the zone. */
    public static long getTodayStart(long time, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone == null ? TimeZone.getDefault() : timeZone);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** 00:00:00.000 of the next day (ms). */
    public static long getTodayEnd(long time, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone == null ? TimeZone.getDefault() : timeZone);
        calendar.setTimeInMillis(getTodayStart(time, timeZone));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long getCurrentTimeMillSeconds(TimeZone timeZone) {
        return System.currentTimeMillis();
    }
}

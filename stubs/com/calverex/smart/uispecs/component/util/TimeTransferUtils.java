// Stand-in for the smart-home cloud SDK (com.calverex): time texts (12-hour form, next-day mark, time zone)
package com.calverex.smart.uispecs.component.util;

import android.content.Context;

import java.util.TimeZone;

public final class TimeTransferUtils {
    private TimeTransferUtils() {
    }

    /** "HH:mm" to "h:mm AM/PM". */
    public static String twentyfourTo12(String time) {
        String[] parts = time.split(":");
        int hour = Integer.parseInt(parts[0]);
        return (hour % 12 == 0 ? 12 : hour % 12) + ":" + parts[1] + (hour < 12 ? " AM" : " PM");
    }

    /** " (next day)" when the window ends before it starts, else "". */
    public static String judgeDay(Context context, String start, String end) {
        return hmsToS(end) <= hmsToS(start) ? " (next day)" : "";
    }

    /** Seconds of "HH:mm" or "HH:mm:ss". */
    public static int hmsToS(String hms) {
        String[] parts = hms.split(":");
        int seconds = 0;
        for (int i = 0; i < 3; i++) seconds = seconds * 60 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
        return seconds;
    }

    /** Seconds of {hours, minutes, seconds}. */
    public static int hmsToS(int[] hms) {
        return hms[0] * 3600 + hms[1] * 60 + hms[2];
    }

    /** "GMT+hh:mm" of a time zone id. */
    public static String displayTimeZone(String timeZoneId) {
        int offset = TimeZone.getTimeZone(timeZoneId).getRawOffset() / 60000;
        return String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60);
    }
}

// Stand-in for the camera SDK utilities (com.calverex.smart.camera.utils): times in a camera's time zone
package com.calverex.smart.camera.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CameraTimeUtil {
    /** The camera's time zone: the in-memory SDK keeps none per device, so the phone's. */
    public static TimeZone getTimeZone(String devId) {
        return TimeZone.getDefault();
    }

    /** "GMT+08:00" for a zone id. */
    public static String getTimezoneGCMById(String timeZoneId) {
        int offset = TimeZone.getTimeZone(timeZoneId).getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60);
    }

    private static String format(long millis, String pattern, String devId) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(getTimeZone(devId));
        return format.format(new Date(millis));
    }

    /** "HH:00" of the hour that holds the time. */
    public static String timeHourFormat(long millis, String devId) {
        return format(millis, "HH:00", devId);
    }

    public static String timeHMSFormat(long millis, String devId) {
        return format(millis, "HH:mm:ss", devId);
    }

    public static String timeYMDHMSFormat(long millis, String devId) {
        return format(millis, "yyyy-MM-dd HH:mm:ss", devId);
    }

    /** Seconds of a date text in the zone, or 0 when it does not parse. */
    public static long dateToStemp(String date, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        try {
            return format.parse(date).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static boolean is24hoursModel() {
        return android.text.format.DateFormat.is24HourFormat(AppUtils.getContext());
    }
}

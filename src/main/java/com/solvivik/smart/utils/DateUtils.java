/*
 * Formats and parses dates, and returns calendar fields and day boundaries, from the current time
 * or from epoch-millisecond timestamps passed as strings. Most methods build their own
 * SimpleDateFormat or Calendar in the default time zone. The exceptions are the shared
 * dateTimeFormat field and the methods that call getUserTimeZone. getUserTimeZone reads the
 * logged-in user's time zone id from the SDK and installs it as the JVM default, so Calendars and
 * formatters created after that call use that zone. Depending on the method, parse or format
 * failures are logged and mapped to null, 0, "" or the current time.
 */
package com.solvivik.smart.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.tuya.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * The pattern starts with a space, so 14:05:09 formats as " 14:05:09".
     */
    public static String formatTime(long timestamp) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat(" HH:mm:ss", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    public static String getCurrentDateTime() {
        // Uses the shared formatter. Its time zone was fixed when the class was initialized, so a
        // default zone set later by getUserTimeZone does not affect it.
        return dateTimeFormat.format(new Date());
    }

    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.MONTH is zero-based, so March gives 2. getDaysInMonth expects 1 to 12, so add
        // one before passing this value to it.
        return calendar.get(Calendar.MONTH);
    }

    public static String getCurrentDateTimeInUserZone() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TimeZone userTimeZone = getUserTimeZone();
        // With no logged-in user, the formatter stays in the current default zone.
        if (userTimeZone != null) {
            dateFormat.setTimeZone(userTimeZone);
        }
        return dateFormat.format(new Date());
    }

    public static String getCurrentTime() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    public static int getYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Parsing is lenient, which is the SimpleDateFormat default, so out-of-range fields roll over
     * instead of failing. Only text whose start does not match the pattern gives null.
     */
    public static Date parseDateTime(String dateString) {
        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Date getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Subtracting one day keeps the time of day, and the month and year roll back when needed,
        // so the first of a month gives the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * The pattern starts with a space, so 09:30 formats as " 09:30".
     */
    public static String formatHourMinute(long timestamp) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat(" HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Tomorrow is formatted with a literal "00:00:00" appended. parseDateToMillis then reads only
     * the "yyyy-MM-dd" prefix, because parse ignores trailing text. The result is local midnight
     * at the start of tomorrow.
     */
    public static long getTomorrowStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date tomorrow = calendar.getTime();
        String dateString = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(tomorrow);
        return parseDateToMillis(dateString);
    }

    /**
     * Formatting a long does not throw ParseException. The catch turns any runtime failure into
     * "".
     */
    public static String formatDateTime(long timestamp) {
        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Takes epoch milliseconds as a decimal string. Non-numeric input throws
     * NumberFormatException, which is caught, so "" is returned.
     */
    public static String formatDate(String timestampString) {
        try {
            long timestamp = Long.parseLong(timestampString);
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same as formatDate, but the output includes the time down to the second.
     */
    public static String formatDateTimeString(String timestampString) {
        try {
            long timestamp = Long.parseLong(timestampString);
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Formats to the minute in the logged-in user's zone. Calling getUserTimeZone here also makes
     * that zone the process default.
     */
    public static String formatDateMinuteInZone(String timestampString) {
        try {
            long timestamp = Long.parseLong(timestampString);
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            dateFormat.setTimeZone(getUserTimeZone());
            return dateFormat.format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Always two digits, for example "05" on the fifth day of the month.
     */
    public static String getCurrentDay() {
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        return dayFormat.format(new Date());
    }

    /**
     * month is 1-based, unlike Calendar.MONTH. Any value outside 1 to 12 yields 0.
     */
    public static int getDaysInMonth(int year, int month) {
        int daysInMonth;
        switch (month) {
            case 1: // January
            case 3: // March
            case 5: // May
            case 7: // July
            case 8: // August
            case 10: // October
            case 12: // December
                daysInMonth = 31;
                break;
            case 4: // April
            case 6: // June
            case 9: // September
            case 11: // November
                daysInMonth = 30;
                break;
            case 2: // February
                // Gregorian rule: 2000 is a leap year because it is divisible by 400. 1900 is not,
                // because it is divisible by 100 but not by 400. 2024 is a leap year because it is
                // divisible by 4.
                daysInMonth = ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) ? 29 : 28;
                break;
            default:
                daysInMonth = 0;
                break;
        }
        return daysInMonth;
    }

    public static String getMonthYear() {
        SimpleDateFormat monthYearFormat = new SimpleDateFormat("MM/yyyy", Locale.getDefault());
        return monthYearFormat.format(new Date());
    }

    /**
     * offset counts days, so -1 with "yyyy-MM-dd" gives yesterday's date. An invalid pattern
     * throws IllegalArgumentException in the constructor, which the catch turns into null.
     */
    public static String getDateOffset(int offset, String dateFormat) {
        try {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
            Calendar calendar = new GregorianCalendar();
            calendar.add(Calendar.DAY_OF_MONTH, offset);
            return dateFormatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long parseDateToMillis(String dateString) {
        // Only the date part is read, so any time of day in the string is ignored and the result
        // is local midnight. Text that cannot be parsed returns 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = dateFormat.parse(dateString);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static long getStartOfDayMillis(String timestampString) {
        Calendar calendar = Calendar.getInstance();
        // Only hour, minute and second are reset, so the input's milliseconds survive. For
        // example, an input at 10:20:30.456 gives 00:00:00.456 on the same day.
        calendar.setTime(new Date(Long.parseLong(timestampString)));
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getEndOfDayMillis(String timestampString) {
        Calendar calendar = Calendar.getInstance();
        // As in getStartOfDayMillis, the milliseconds of the input carry over into 23:59:59.
        calendar.setTime(new Date(Long.parseLong(timestampString)));
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTimeInMillis();
    }

    public static long getTodayAtHourMillis(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        // Calendar is lenient, so hour 24 rolls over to midnight of the next day. The milliseconds
        // of the current time are kept.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The pattern uses 年, 月 and 日 as separators. On a parse failure, date keeps the current time,
     * so unparseable input returns now rather than 0.
     */
    public static long parseChineseDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String getTodayWeekName(Context context) {
        // The index is DAY_OF_WEEK minus one, which runs from 0 for Sunday to 6 for Saturday. The
        // comma-separated resource must therefore start with Sunday and hold at least seven names.
        String[] weekDays = context.getString(R.string.weeks).split(",");
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return weekDays[dayOfWeek - 1];
    }

    /**
     * dayOfWeek uses the Calendar constants, 1 for SUNDAY through 7 for SATURDAY. Any other value
     * gives "".
     */
    public static String getWeekdayName(Context context, int dayOfWeek) {
        if (dayOfWeek == Calendar.MONDAY) {
            return context.getString(R.string.monday);
        } else if (dayOfWeek == Calendar.TUESDAY) {
            return context.getString(R.string.tuesday);
        } else if (dayOfWeek == Calendar.WEDNESDAY) {
            return context.getString(R.string.wednesday);
        } else if (dayOfWeek == Calendar.THURSDAY) {
            return context.getString(R.string.thursday);
        } else if (dayOfWeek == Calendar.FRIDAY) {
            return context.getString(R.string.friday);
        } else if (dayOfWeek == Calendar.SATURDAY) {
            return context.getString(R.string.saturday);
        } else if (dayOfWeek == Calendar.SUNDAY) {
            return context.getString(R.string.sunday);
        } else {
            return "";
        }
    }

    public static String getWeekdayNameOf(Context context, String timestampString) {
        Calendar calendar = Calendar.getInstance();
        // The weekday is read in whatever default time zone is in force at the time of the call.
        calendar.setTime(new Date(Long.parseLong(timestampString)));
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return getWeekdayName(context, dayOfWeek);
    }

    /**
     * Changes the process-wide default zone as a side effect. An unknown id makes
     * TimeZone.getTimeZone return GMT. Without a logged-in user it returns null and leaves the
     * default unchanged.
     */
    public static TimeZone getUserTimeZone() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user != null) {
            TimeZone timeZone = TimeZone.getTimeZone(user.getTimezoneId());
            TimeZone.setDefault(timeZone);
            return timeZone;
        }
        return null;
    }

    /**
     * Shared instance used by getCurrentDateTime. It is public, so other code can change its
     * pattern or zone for every caller.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}

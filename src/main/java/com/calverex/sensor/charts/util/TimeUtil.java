/*
 * Turns timestamps into chart time-axis positions and labels. getTimeLineTsByTimestamp dispatches
 * on ThingIntervalType to private helpers that move a timestamp back to the start of its slot
 * using local-time Calendar fields. The Asc/Desc methods step a tick forward or back by a month or
 * half month, and formatBeginAndEndTime shifts a range's begin by the clock-minute gap to its end.
 * The label methods share one static Date and the SimpleDateFormat fields, which
 * initSimpleDataFormat must create before formatting and clear drops.
 */
package com.calverex.sensor.charts.util;

import com.calverex.sensor.charts.LogUtil;
import com.calverex.sensor.charts.ThingIntervalType;
import com.calverex.sensor.charts.bean.DataGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    private static final String TAG = "TimeUtil";
    /**
     * One Date reused by every label call; its time is overwritten right before each format.
     */
    private static Date mDate;
    private static SimpleDateFormat mMinFormat, mMonthFormat, mYearFormat, markViewTS,mBottomYM,mBottomHM;

    public static void clear(){
        // After this, getHourMine, getMonth and getYear return "xx" and showHourMin and
        // showYearMonth return null until initSimpleDataFormat runs again.
        mDate = null;
        mMinFormat = null;
        markViewTS = null;
        mMonthFormat = null;
        mYearFormat = null;
        mBottomYM = mBottomHM = null;
    }

    /**
     * Moves back to the start of an 8-hour slot (00:00, 08:00, 16:00). For 17:25 the hour becomes
     * 1, so m = 85 and the result is 16:00. Seconds and milliseconds of ts are kept.
     */
    private static long day8Hour(long ts){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        if (hour >= 8){
            if (hour < 16){
                hour = hour - 8;
            }else {
                hour = hour - 16;
            }
        }
        int m = hour * 60 + min;
        return ts - (long) m * 60 * 1000;
    }

    /**
     * 求出纠正后的起始时间和结束时间
     *
     * @param bOrigin
     * @param eOrigin
     * @return
     */
    public static long[] formatBeginAndEndTime(long bOrigin, long eOrigin, DataGroup group) {
        // Only the hour and minute of each timestamp are compared, never the date, and eOrigin is
        // returned unchanged.
        Calendar cBegin = Calendar.getInstance();
        cBegin.setTimeInMillis(bOrigin);
        int bFormatHour = cBegin.get(Calendar.HOUR_OF_DAY);
        int bFormatMinute = cBegin.get(Calendar.MINUTE);
        Calendar cEnd = Calendar.getInstance();
        cEnd.setTimeInMillis(eOrigin);
        int eFormatHour = cEnd.get(Calendar.HOUR_OF_DAY);
        int eFormatMinute = cEnd.get(Calendar.MINUTE);
        // For hour, begin takes the end's minute: 09:20 to 10:05 gives -15, so begin becomes
        // 09:05. In the same hour, 60 is added: 10:20 to 10:05 gives 65 - 20 = 45, so begin
        // becomes 11:05.
        if (DataGroup.hour.equals(group)) {
            if (bFormatHour == eFormatHour) {
                eFormatMinute += 60;
            }
            long diff = TimeFormat.minuteCountToTimestamp(eFormatMinute - bFormatMinute);
            return new long[]{bOrigin + diff, eOrigin};
        } else if (!DataGroup.none.equals(group)) {
            int minute;
            if (eFormatHour == bFormatHour) {
                minute = eFormatMinute - bFormatMinute;
            } else if (eFormatHour > bFormatHour) {
                minute = (eFormatHour - bFormatHour) * 60 + eFormatMinute - bFormatMinute;
            } else {
                // 结束时刻早于开始时刻：取跨天向后与向前两者中较近的偏移
                int dayStart = 0;
                int endOfDay = eFormatHour * 60 + eFormatMinute;
                int beginOfDay = bFormatHour * 60 + bFormatMinute;
                int dayEnd = 1440;
                // forward moves past midnight and backward moves back. Begin 22:00, end 01:00 gives
                // forward = 180 and backward = 1260, so +180. Begin 02:00, end 01:00 gives forward =
                // 1380 and backward = 60, so -60. Equal offsets move backward.
                int forward = dayEnd - beginOfDay + endOfDay;
                int backward = beginOfDay - dayStart - endOfDay;
                if (forward < backward) {
                    minute = forward;
                } else {
                    minute = -backward;
                }
            }

            return new long[]{bOrigin + TimeFormat.minuteCountToTimestamp(minute), eOrigin};
        }
        // Group none leaves both timestamps as given.
        return new long[]{bOrigin, eOrigin};
    }

    public static String getHourMine(long ts) {
        try {
            // Any exception, including null fields before initSimpleDataFormat, yields "xx"; the
            // pattern is HH:mm.
            mDate.setTime(ts);
            return mMinFormat.format(mDate);
        }catch (Exception e){
            return "xx";
        }
    }

    public static String getMonth(long ts) {
        try {
            // Formats with MM/dd and falls back to "xx" on any exception.
            mDate.setTime(ts);
            return mMonthFormat.format(mDate);
        }catch (Exception e){
            return "xx";
        }
    }

    /**
     * 时间戳取整分钟(秒数为0)
     * @param ts
     * @return
     */
    public static long getStandardMinute(long ts){
        // Drops seconds and milliseconds via a whole-minute round trip.
        int m = ms2Minute(ts);
        return minute2ms(m);
    }

    public static long getTimeLineTsByMonth15DayAsc(long ts){
        // Next tick on a 1st/15th timeline. Day 1 moves to the 15th of the same month, and any
        // other day moves to the 1st of the next month. Hour and minute are kept, and Calendar.set
        // leaves seconds and milliseconds as they were.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        //移动到下月1号
        if(day != 1){
            return getTimeLineTsByMonth1DayAsc(ts);
        }
        calendar.set(year, month, 15, hour, minute);

        return calendar.getTimeInMillis();
    }

    public static long getTimeLineTsByMonth15DayDesc(long ts){
        // Previous tick on a 1st/15th timeline. Day 1 goes to the 15th of the previous month, and
        // any other day, the 15th included, goes to the 1st of the same month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if(day == 1){
            return getTimeLineTsByMonth15DayTo15(ts);
        }else{
            calendar.set(year, month, 1, hour, minute);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 获取上月15号时间戳
     * @param ts
     * @return
     */
    private static long getTimeLineTsByMonth15DayTo15(long ts){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // January wraps to December of the previous year; Calendar months run 0–11.
        year = month == 0 ? year - 1 : year;
        month = month == 0 ? 11 : month - 1;
        calendar.set(year, month, 15, hour, minute);
        return calendar.getTimeInMillis();
    }

    public static long getTimeLineTsByTimestamp(long ts, ThingIntervalType dg){
        // A null dg makes the switch throw NullPointerException, and unlisted types return 0.
        // month_5_day maps to month7Day, which only moves back to local midnight.
        switch (dg){
            case hour_15_min:
                return hour15Minute(ts);
            case hour_30_min:
                return hour30Minute(ts);
            case hour_1_hour:
                return hour1Hour(ts);
            case hour_2_hour:
                return hour2Hour(ts);
            case hour_4_hour:
                return hour4Hour(ts);
            case day_8_hour:
                return day8Hour(ts);
            case week_1_day:
                return week1Day(ts);
            case week_2_day:
                return week2Day(ts);
            case month_5_day:
                return month7Day(ts);
            case month_15_day:
                return month15Day(ts);
            case year_1_month:
                return year1Month(ts);
            default:
                break;
        }
        return 0;
    }

    public static long getTimeLineTsByYear1MonthAsc(long ts){
        // Same day and time next month. The Calendar from getInstance is lenient, so January 31
        // becomes "February 31", which rolls to March 3, or March 2 in a leap year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        //移动到下月
        if(month == 11){
            year++;
            month = 0;

        }else{
            month++;
        }
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    public static long getTimeLineTsByYear1MonthDesc(long ts){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // January wraps to December of the previous year, keeping day, hour and minute.
        year = month == 0 ? year - 1 : year;
        month = month == 0 ? 11 : month - 1;
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    public static String getYear(long ts) {
        try {
            // Pattern MMM gives an abbreviated month name in the default locale, and "xx" on any
            // exception.
            mDate.setTime(ts);
            return mYearFormat.format(mDate);

        }catch (Exception e){
            return "xx";
        }
    }



    private static long hour15Minute(long ts){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        int min = c.get(Calendar.MINUTE);
        // Moves back to the last quarter hour: 10:37 gives min 7, so 10:30; minutes 0–14 are
        // subtracted whole.
        if (min >= 15){
            if (min < 30){
                min -= 15;
            }else if (min < 45){
                min -= 30;
            }else {
                min -= 45;
            }
        }
        long originTs = ts - (long) min * 60 * 1000;
        LogUtil.i(TAG + "--hour15Minute  minute=" + min + ",formatTimestamp=" + originTs);
        return originTs;
    }

    private static long hour1Hour(long ts){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        int min = c.get(Calendar.MINUTE);
        // Subtracts the minutes, leaving the top of the hour with seconds kept.
        return ts - (long) min * 60 * 1000;
    }

    private static long hour2Hour(long ts){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        // slotHour ends as the largest even hour not above hour: 13:45 gives slot 12, m = 105, so
        // 12:00.
        int slotHour = 0;
        if (hour >= 2){
            slotHour = 2;
            if (hour >= 4){
                slotHour = 4;
                if (hour >= 6){
                    slotHour = 6;
                    if (hour >= 8){
                        slotHour = 8;
                        if (hour >= 10){
                            slotHour = 10;
                            if (hour >= 12){
                                slotHour = 12;
                                if (hour >= 14){
                                    slotHour = 14;
                                    if (hour >= 16){
                                        slotHour = 16;
                                        if (hour >= 18){
                                            slotHour = 18;
                                            if (hour >= 20){
                                                slotHour = 20;
                                                if (hour >= 22){
                                                    slotHour = 22;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

            }
        }
        int m = (hour - slotHour) * 60 + min;
        return ts - (long) m * 60 * 1000;
    }

    private static long hour30Minute(long ts){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        int min = c.get(Calendar.MINUTE);
        // Moves back to :00 or :30; 10:47 gives 17 minutes, so 10:30.
        min = min >= 30 ? min - 30 : min;
        return ts - (long) min * 60 * 1000;
    }

    private static long hour4Hour(long ts){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        // Hours 4–7 subtract 4, hours 8 and up use hour % 4, and hours below 4 stay. So 14:10
        // gives 2, m = 130, and 12:00.
        if (hour >= 4){
            if (hour >= 8){
                hour = hour % 4;
            }else {
                hour = hour - 4;
            }
        }
        int m = hour * 60 + min;
        return ts - (long) m * 60 * 1000;
    }

    public static void initSimpleDataFormat(){
        // Runs only while mDate is null, so repeated calls keep the existing formatters. Each
        // SimpleDateFormat takes the default locale and time zone at creation.
        if (mDate == null){
            mDate = new Date();
            mMinFormat = new SimpleDateFormat("HH:mm");
            markViewTS = new SimpleDateFormat("HH:mm, yyyy/MM/dd");
            mMonthFormat = new SimpleDateFormat("MM/dd");
            mYearFormat = new SimpleDateFormat("MMM");
            mBottomYM = new SimpleDateFormat("yyyy/MM");
            mBottomHM = new SimpleDateFormat("HH:mm, MM/dd");
            LogUtil.i( TAG + "--initSimpleDataFormat  mMinFormat  hasCode=" + mMinFormat.hashCode());
        }
    }

    /**
     * 下月1日，保留时分
     * @param ts
     * @return
     */
    private static long getTimeLineTsByMonth1DayAsc(long ts){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        //移动到下月
        if(month == 11){
            year++;
            month = 0;
        }else{
            month++;
        }
        calendar.set(year, month, 1, hour, minute);

        return calendar.getTimeInMillis();
    }

    private static long month15Day(long ts){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Days 1–14 move back to the 1st and later days to the 15th, both at midnight. Day 20 at
        // 14:30 gives 5 days, m = 5 * 1440 + 870 = 8070, so the 15th at 00:00.
        if (day < 15){
            day--;
        }else {
            day = day - 15;
        }
        int m = day * 24 * 60 + c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        return ts - ((long) m) * 60 * 1000;

    }

    private static long month7Day(long ts){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        // Subtracts the minutes since local midnight.
        int m = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        return ts - ((long) m) * 60 * 1000;
    }

    public static int ms2Minute(long ms){
        // Truncates toward zero, the same as TimeFormat.getMinuteCount.
        return (int)(ms / 60L / 1000L);
    }

    /**
     * 单位ms
     *
     * @param minuteTs
     * @return
     */
    public static long minute2ms(int minuteTs) {
        return (long) minuteTs * 60 * 1000;
    }

    /**
     * xx:xx, xx/xx
     *
     * @param value
     * @return
     */
    public static String showHourMin(long value) {
        // Returns null instead of throwing when initSimpleDataFormat has not run.
        if (mDate != null && mBottomHM != null) {
            mDate.setTime(value);
            return mBottomHM.format(mDate);
        }
        return null;
    }

    /**
     * MarkerViewTS format
     */
    public static String showMarkerViewTimeFormat(long value) {
        // There is no null check here, so initSimpleDataFormat must run first; the pattern is
        // "HH:mm, yyyy/MM/dd".
        mDate.setTime(value);
        return markViewTS.format(mDate);
    }

    /**
     * xx/xx
     *
     * @param value
     * @return
     */
    public static String showYearMonth(long value) {
        // Returns null when not yet initialized and otherwise formats with yyyy/MM.
        if (mDate != null && mBottomYM != null) {
            mDate.setTime(value);
            return mBottomYM.format(mDate);
        }
        return null;
    }

    private static long week1Day(long ts){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        // Moves back to local midnight of the same day.
        int m = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        return ts - ((long) m) * 60 * 1000;
    }

    private static long week2Day(long ts){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        // The same as week1Day: only moves back to local midnight.
        int m = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        return ts - ((long) m) * 60 * 1000;
    }

    private static long year1Month(long ts){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The 1st is day 1, so the days to remove are day - 1. March 12 at 08:00 gives 11 days
        // plus 480 minutes, so March 1 at 00:00.
        day = day - 1;
        int m = day * 24 * 60 + c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        return ts - ((long) m) * 60 * 1000;

    }

    public static long floatFormatToMs(float time){
        // time is treated as minutes: 1.5f gives 90 seconds and 90,000 ms, and the cast drops any
        // fractional millisecond.
        float minuteTime = time * 60;
        return (long)(minuteTime * 1000);
    }
}

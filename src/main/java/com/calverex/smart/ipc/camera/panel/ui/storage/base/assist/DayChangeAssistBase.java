/*
 * Tracks one selected calendar day as a yyyy-MM-dd string in a fixed time zone and keeps a date
 * label and a forward button in step with it. The constructor starts on today in that zone.
 * nextDay, previousDay and setSelectDay each change mSelectDay first, then recompute whether the
 * forward button may be used, then redraw the label, so both always reflect the new value. Other
 * helpers turn a day string into epoch-second bounds or a year/month/day holder for playback
 * queries. Every day calculation reads its zone through getTimeZone so parsing, formatting and
 * "today" agree.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.assist;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 切换具体某天工具类
 */
public class DayChangeAssistBase {
    private static final String FORMAT_SHORT = "yyyy-MM-dd";
    private String BASETAG = "[STORAGE]" + DayChangeAssistBase.class.getSimpleName();
    private final View mContainerView;
    private final ImageButton mibCalendarLeft;
    private final ImageButton mibCalendarRight;
    private final TextView mtvCalendar;
    private final String mTimezoneId;
    private String mSelectDay;
    private Context mContext;

    public DayChangeAssistBase(Activity activity, View container, String timezoneId, String tag) {
        // The caller's tag is prepended to the class-based tag, so log lines from different
        // screens can be told apart.
        BASETAG = "[STORAGE]" + tag + BASETAG;
        mContext = activity;
        mContainerView = container;
        mibCalendarLeft = container.findViewById(R.id.ib_storage_switch_calendar_left);
        mibCalendarRight = container.findViewById(R.id.ib_storage_switch_calendar_right);
        mtvCalendar = container.findViewById(R.id.tv_storage_calendar);
        // The resolved zone ID is stored once; getTimeZone rebuilds a TimeZone from it on each
        // call.
        mTimezoneId = CameraTimeUtil.getTimeZone(timezoneId).getID();
        initCurrentDayOnTimeZone();
        mtvCalendar.setText(convertDateFormat(mSelectDay));
        // The forward button starts disabled because the initial selection is today.
        updateEnableStatus(!isLastDay(mSelectDay));
    }

    /**
     * 把 yyyy-MM-dd 转成本地化的月日显示，当天显示为“今天”
     *
     * @param selectDate yyyy-MM-dd
     * @return 显示文本，解析失败时为空
     */
    private String convertDateFormat(String selectDate) {
        // Compared against today's string in the same zone, so "today" follows the camera's zone
        // rather than the phone's.
        if (selectDate.equalsIgnoreCase(getCurrentDay())) {
            return mContext.getString(R.string.ipc_cloudstorage_date_today);
        }
        DateFormat dateFormatBefore = new SimpleDateFormat(FORMAT_SHORT);
        dateFormatBefore.setTimeZone(getTimeZone());

        Configuration cfg = mContext.getResources().getConfiguration();
        Locale locale = cfg.getLocales().get(0);
        // Asks the platform for the locale's ordering of abbreviated month and day number, so the
        // label reads naturally in each language.
        String bestDateTimePattern = android.text.format.DateFormat.getBestDateTimePattern(locale, "MMMd");
        DateFormat dateFormatAfter = new SimpleDateFormat(bestDateTimePattern, locale);
        dateFormatAfter.setTimeZone(getTimeZone());
        try {
            Date date = dateFormatBefore.parse(selectDate);
            return dateFormatAfter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private String getCurrentDay() {
        DateFormat dateFormat = new SimpleDateFormat(FORMAT_SHORT);
        dateFormat.setTimeZone(getTimeZone());
        return dateFormat.format(new Date());
    }

    /**
     * Advances mSelectDay by one day only when the result is not later than today, and returns
     * true when it advanced. If the selection is already today, tomorrow is after today's
     * midnight, so it returns false and leaves the selection unchanged. On a parse error it
     * returns true without changing the selection.
     */
    private boolean getNextDay(String currentDay) {
        try {
            DateFormat dateFormat = new SimpleDateFormat(FORMAT_SHORT);
            dateFormat.setTimeZone(getTimeZone());
            Date todayDate = dateFormat.parse(currentDay);
            Calendar calendar = Calendar.getInstance(getTimeZone());
            calendar.setTime(todayDate);
            calendar.add(Calendar.DATE, 1);
            Date date = dateFormat.parse(getCurrentDay());
            if (calendar.getTime().after(date)) {
                calendar.setTime(date);
                return false;
            }
            String format = dateFormat.format(calendar.getTime());
            mSelectDay = format;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Has no lower bound: the selection can move back any number of days. A parse error is logged
     * and leaves mSelectDay unchanged.
     */
    private void getPreDay(String currentDay) {
        try {
            DateFormat dateFormat = new SimpleDateFormat(FORMAT_SHORT);
            dateFormat.setTimeZone(getTimeZone());
            Date todayDate = dateFormat.parse(currentDay);
            Calendar calendar = Calendar.getInstance(getTimeZone());
            calendar.setTime(todayDate);
            calendar.add(Calendar.DATE, -1);
            String yesterday = dateFormat.format(calendar.getTime());
            mSelectDay = yesterday;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TimeZone getTimeZone() {
        TimeZone timeZone;
        // An empty ID falls back to the device's default zone.
        if (TextUtils.isEmpty(mTimezoneId)) {
            timeZone = TimeZone.getDefault();
        } else {
            timeZone = TimeZone.getTimeZone(mTimezoneId);
        }
        return timeZone;
    }

    /**
     * Returns the epoch second at the start of the following day, which is the exclusive end of
     * the given day. Milliseconds are never cleared, but dividing by 1000 drops them. For a day D,
     * D's midnight is found, then one day is added.
     */
    private int getTodayEnd(Date date, TimeZone timeZone) {
        //获取今天的0
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(timeZone);
        instance.setTime(date);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.add(Calendar.DATE, 1);
        long timeStamp = instance.getTimeInMillis();
        // Seconds since the epoch fit in an int until 2038; the cast truncates beyond that.
        return (int) (timeStamp / 1000);
    }

    /**
     * Same midnight calculation as getTodayEnd without adding the day, so the two values bracket
     * one calendar day in the given zone.
     */
    private int getTodayStart(Date date, TimeZone timeZone) {
        //获取今天的0
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(timeZone);
        instance.setTime(date);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        long timeStamp = instance.getTimeInMillis();
        return (int) (timeStamp / 1000);
    }

    private void initCurrentDayOnTimeZone() {
        String currentDay = getCurrentDay();
        L.i(BASETAG, "initCurrentDayOnTimeZone, todayDay=" + currentDay);
        mSelectDay = currentDay;
    }

    /**
     * Returns null rather than throwing when the string does not match the pattern.
     */
    private static Date parse(String strDate, String pattern, TimeZone timeZone) {
        DateFormat df = new SimpleDateFormat(pattern);
        df.setTimeZone(timeZone);
        try {
            return df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void updateEnableStatus(boolean enable) {
        mibCalendarRight.setEnabled(enable);
        // The disabled forward button is drawn at half opacity; the backward button is never
        // changed here.
        mibCalendarRight.setAlpha(enable ? 1.0f : 0.5f);
    }

    /**
     * 把具体的年月日抽象成TimeFormat
     */
    public TimeFormat convertStrDay2PlayBackDateBean(String day) {
        // No zone is set on this formatter or the Calendar, so both use the device default. The
        // returned fields therefore match the digits in the string, whatever the camera's zone.
        DateFormat dateFormatBefore = new SimpleDateFormat(FORMAT_SHORT);
        try {
            Date date = dateFormatBefore.parse(day);
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                // Calendar months count from 0, so one is added to give 1 to 12.
                int monthValue = calendar.get(Calendar.MONTH) + 1;
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                return new TimeFormat(year, monthValue, dayOfMonth);
            }
        } catch (ParseException e) {
            // A malformed string is rethrown as an unchecked exception instead of being returned
            // as null.
            throw new RuntimeException(e);
        }
        return null;
    }

    public long getDayEndTime(String day) {
        Date date = parse(day, FORMAT_SHORT, getTimeZone());
        return getTodayEnd(date, getTimeZone());
    }

    /**
     * @return yyyy-MM-dd
     */
    public String getSelectDay() {
        L.i(BASETAG, "getSelectDay, selectDay=" + mSelectDay);
        return mSelectDay;
    }

    public TimeFormat getSelectTimeFormat() {
        L.i(BASETAG, "getSelectTimeFormat, selectDay=" + mSelectDay);
        return convertStrDay2PlayBackDateBean(mSelectDay);
    }

    public long getStartDayTime(String day) {
        Date date = parse(day, FORMAT_SHORT, getTimeZone());
        return getTodayStart(date, getTimeZone());
    }

    /**
     * Adds one day to currentDay and compares it with today's midnight. The result is true when
     * that moment is after today, so any day that is today or later counts as last. A parse
     * failure returns false.
     */
    public boolean isLastDay(String currentDay) {
        try {
            DateFormat dateFormat = new SimpleDateFormat(FORMAT_SHORT);
            dateFormat.setTimeZone(getTimeZone());
            Date todayDate = dateFormat.parse(currentDay);
            Calendar calendar = Calendar.getInstance(getTimeZone());
            calendar.setTime(todayDate);
            calendar.add(Calendar.DATE, 1);
            Date date = dateFormat.parse(getCurrentDay());
            if (calendar.getTime().after(date)) {
                calendar.setTime(date);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void nextDay() {
        getNextDay(mSelectDay);
        updateEnableStatus(!isLastDay(mSelectDay));
        mtvCalendar.setText(convertDateFormat(mSelectDay));
    }

    public void previousDay() {
        getPreDay(mSelectDay);
        updateEnableStatus(!isLastDay(mSelectDay));
        mtvCalendar.setText(convertDateFormat(mSelectDay));
    }

    public void setSelectDay(String selectDay) {
        L.i(BASETAG, "setSelectDay, selectDay=" + selectDay);
        // The value is stored without validation; a string outside yyyy-MM-dd leaves the button
        // enabled and the label empty.
        mSelectDay = selectDay;
        updateEnableStatus(!isLastDay(mSelectDay));
        mtvCalendar.setText(convertDateFormat(mSelectDay));
    }

    /**
     * 业务使用的内部类
     */
    public static class TimeFormat {
        public int year;
        public int day;
        public int month;

        public TimeFormat(int year, int monthValue, int dayOfMonth) {
            this.year = year;
            month = monthValue;
            day = dayOfMonth;
        }

        @NonNull
        @Override
        public String toString() {
            return "TimeFormat{" +
                    "year=" + year +
                    ", day=" + day +
                    ", month=" + month +
                    '}';
        }
    }
}

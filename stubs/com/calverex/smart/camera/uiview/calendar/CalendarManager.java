// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the day picker of the storage tabs; keeps the chosen day
// (in the camera's time zone), the days that have records, and tells its listeners when a day is chosen
package com.calverex.smart.camera.uiview.calendar;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CalendarManager {
    public interface OnCalenderOperateListener {
        void onPreMonthClick(int year, int month);

        void onNextMonthClick(int year, int month);

        void cancel();

        void onTodayClick();
    }

    public interface OnCalenderDialogShowListener {
        void onShow();

        void onDismiss();
    }

    private final Context context;
    private final Calendar calendarView;
    private TimeZone timeZone = TimeZone.getDefault();
    private int curYear, curMonth, curDay;
    private boolean showing, query;
    private final Map<String, List<String>> usableDays = new HashMap<>();
    private Calendar.OnChooseListener chooseListener;
    private OnCalenderOperateListener operateListener;
    private OnCalenderDialogShowListener showListener;

    public CalendarManager(Context context, int type) {
        this.context = context;
        this.calendarView = new Calendar(context);
        resetSelectCurrentDay();
    }

    public void setTimeZone(TimeZone timeZone) {
        if (timeZone != null) this.timeZone = timeZone;
    }

    public void resetSelectCurrentDay() {
        java.util.Calendar c = java.util.Calendar.getInstance(timeZone);
        curYear = c.get(java.util.Calendar.YEAR);
        curMonth = c.get(java.util.Calendar.MONTH) + 1;
        curDay = c.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        curYear = year;
        curMonth = month;
        curDay = day;
    }

    /** Moves the shown month (month 0-based, as the kit takes it) and selects that day. */
    public void setYearAndMonth(int year, int month, int day) {
        setCurrentSelectedDay(year, month + 1, day);
    }

    public int getCurYear() { return curYear; }
    public int getCurMonth() { return curMonth; }
    public int getCurDay() { return curDay; }

    /** The chosen day as yyyy-MM-dd. */
    public String getChooseDayString() {
        return String.format(Locale.US, "%04d-%02d-%02d", curYear, curMonth, curDay);
    }

    /** The chosen day as yyyy-MM-dd, for the day text of the page. */
    public String getChooseDayString2() {
        return getChooseDayString();
    }

    public String getTodayString() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(timeZone);
        return f.format(new java.util.Date());
    }

    /** Days with records, by "yyyyMM" (or any month key) to day numbers. */
    public void addUsableDays(Map<String, List<String>> days) {
        if (days != null) {
            for (Map.Entry<String, List<String>> e : days.entrySet()) {
                usableDays.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
        query = false;
    }

    public Map<String, List<String>> getUsableDays() {
        return usableDays;
    }

    public void setQuery(boolean query) { this.query = query; }
    public boolean isQuery() { return query; }

    public Calendar getCalendarView() { return calendarView; }

    public void show() {
        showing = true;
        if (showListener != null) showListener.onShow();
    }

    public void dismiss() {
        if (showing && showListener != null) showListener.onDismiss();
        showing = false;
    }

    public boolean isShowing() { return showing; }

    /** A user's pick of a day: selected, and the choose listener told. */
    public void chooseDay(int year, int month, int day) {
        setCurrentSelectedDay(year, month, day);
        if (chooseListener != null) chooseListener.onSingleChoose(year, month, day, true, 0, 0);
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) { chooseListener = listener; }
    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) { operateListener = listener; }
    public void setOnCalenderDialogShowListener(OnCalenderDialogShowListener listener) { showListener = listener; }
}

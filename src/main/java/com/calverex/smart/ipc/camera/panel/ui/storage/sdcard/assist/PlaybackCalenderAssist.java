/*
 * Wraps a CalendarManager that picks which day of playback to show, set to the device time zone
 * with the current day selected. A chosen day is forwarded to the CalenderListener. Moving to
 * another month asks the presenter for that month's data, and the caller hands the result back
 * through onPlayBackCalendarDataFromMonth to mark usable days. Screen orientation is locked while
 * the calendar dialog is showing and unlocked when it is dismissed.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;

import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.util.List;
import java.util.Map;

public class PlaybackCalenderAssist {

    private static final String TAG = "[PLAYBACK]PlaybackCalenderAssist";

    /**
     * Created in the constructor and never replaced, so the getters can use it without a null
     * check.
     */
    private CalendarManager calendarManager;
    private final IPlayBackPresenter mPresenter;

    /**
     * May be null. Choices are then dropped, although an auto-close choice still closes the
     * dialog.
     */
    private CalenderListener listener;

    public PlaybackCalenderAssist(Activity activity, String timeZone, IPlayBackPresenter presenter, int calendarType) {
        mPresenter = presenter;
        initCalendar(activity, calendarType, timeZone);
    }

    private void initCalendar(Activity context, int calendarType, String timeZone) {
        calendarManager = new CalendarManager(context, calendarType);
        calendarManager.setTimeZone(CameraTimeUtil.getTimeZone(timeZone));
        calendarManager.resetSelectCurrentDay();
        calendarManager.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean overdue, int chooseDay, int mode) {
                L.i(TAG, "onSingleChoose year:" + year + " month" + month + " day " + day + " overdue " + overdue);
                // chooseDay of 0 means the dialog closes itself. An overdue day is ignored unless
                // it auto-closes. For example, overdue with chooseDay 1 returns without notifying,
                // while overdue with chooseDay 0 notifies and then dismisses.
                boolean autoClose = chooseDay == 0;
                if (overdue && !autoClose) {
                    //过期不可选
                    return;
                }

                if (listener != null){
                    listener.onCalenderChoose(year, month, day);
                }

                // Dismissing after the listener call keeps the dialog open until the choice has
                // been handled.
                if (autoClose) {
                    calendarManager.dismiss();
                }
            }
        });
        calendarManager.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
            @Override
            public void onPreMonthClick(int curYear, int curMonth) {
                // The query flag is set before asking for the new month. It goes back to false
                // only when non-empty month data arrives.
                calendarManager.setQuery(true);
                queryCalendData(curYear, curMonth);
            }

            @Override
            public void onNextMonthClick(int curYear, int curMonth) {
                calendarManager.setQuery(true);
                queryCalendData(curYear, curMonth);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onTodayClick() {
                // Forwards the manager's current year, month and day but does not close the
                // dialog.
                calendarManager.setQuery(true);
                if (listener != null){
                    listener.onCalenderChoose(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
                }
            }
        });
        calendarManager.setOnCalenderDialogShowListener(new CalendarManager.OnCalenderDialogShowListener() {
            @Override
            public void onShow() {
                ScreenOrientationHelper.lockScreenOrientation(context);
            }

            @Override
            public void onDismiss() {
                ScreenOrientationHelper.unlockScreenOrientation(context);
            }
        });
    }

    public String getChooseDayString() {
        return calendarManager.getChooseDayString();
    }

    public String getChooseDayString2() {
        return calendarManager.getChooseDayString2();
    }

    public int getCurMonth() {
        return calendarManager.getCurMonth();
    }

    public int getCurYear() {
        return calendarManager.getCurYear();
    }

    public boolean isShowCalendarDialog() {
        return calendarManager.isShowing();
    }

    /**
     * Empty or null data keeps the query flag on and adds nothing, so days already marked stay
     * usable. Otherwise the new days are added to the calendar.
     */
    public void onPlayBackCalendarDataFromMonth(Map<String, List<String>> playBackFromMonth) {
        if (playBackFromMonth == null || playBackFromMonth.size() == 0) {
            calendarManager.setQuery(true);
            return;
        }
        calendarManager.setQuery(false);
        calendarManager.addUsableDays(playBackFromMonth);
    }

    /**
     * Passes true as the first flag with the given year and month. The loaded data must come back
     * through onPlayBackCalendarDataFromMonth to appear in the calendar.
     */
    public void queryCalendData(int year, int month) {
        mPresenter.getPlayBackCalendarDataFromMonth(true, year, month);
    }

    public void setCurrentSelectedDay(int curYear, int curMonth, int curDay) {
        calendarManager.setCurrentSelectedDay(curYear, curMonth, curDay);
    }


    public void setListener(CalenderListener listener) {
        this.listener = listener;
    }

    /**
     * The month has 1 subtracted before it is passed on. For example, a TimeFormat month of 3 is
     * passed as 2, while year and day are passed unchanged.
     */
    public void setYearAndMonth(DayChangeAssistBase.TimeFormat time) {
        calendarManager.setYearAndMonth(time.year, time.month - 1, time.day);
    }


    /**
     * Forwards the time string with the flag set to true.
     */
    public void startPlayBack(String time) {
        mPresenter.startPlayBack(time, true);
    }

    public interface CalenderListener {
        void onCalenderChoose(int year, int month, int day);
    }
}

/*
 * Wraps a CalendarManager for the cloud storage screen. It marks the days that have cloud
 * recordings, keeps the selected day, and turns a user's pick or the today button into an
 * onCalenderChoose call. That call carries the manager and the chosen date string.
 * calendarManagerShow installs the listener and the usable-day map, so picks are only reported
 * after a listener is set. Showing and hiding the calendar dialog locks and unlocks the activity's
 * screen orientation.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudCalenderAssist {
    private CalendarManager calendarManager;
    /**
     * Year-and-month key to the list of day strings in that month; it is built on the first call
     * to calendarManagerShow and then reused.
     */
    private Map<String, List<String>> dayMap;

    private CalenderListener listener;

    public CloudCalenderAssist(Activity context, String timeZoneId, int currentYear) {
        initCalendar(context, currentYear, timeZoneId);
    }

    /**
     * Groups beans by getYearAndMonth and skips beans whose key is null or empty. For example, two
     * beans in one month and one in the next give two keys, with lists of two and one days. Day
     * order follows the input, and duplicate days are kept.
     */
    private Map<String, List<String>> changeCloudDays2DayMap(List<CloudDayBean> cloudDayBeans) {
        Map<String, List<String>> dayMap = new HashMap<>();
        for (CloudDayBean bean : cloudDayBeans) {
            String deviceYearAndMonth = bean.getYearAndMonth();
            if (TextUtils.isEmpty(deviceYearAndMonth)){
                continue;
            }
            if (dayMap.containsKey(deviceYearAndMonth)) {
                dayMap.get(deviceYearAndMonth).add(bean.getDay());
            } else {
                List<String> day = new ArrayList<>();
                day.add(bean.getDay());
                dayMap.put(deviceYearAndMonth, day);
            }
        }

        return dayMap;
    }

    private void initCalendar(Context context, int currentYear, String timeZoneId) {
        calendarManager = new CalendarManager(context, currentYear);
        calendarManager.setTimeZone(CameraTimeUtil.getTimeZone(timeZoneId));
        calendarManager.resetSelectCurrentDay();
        calendarManager.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean fromUser, int vibrate, int roundWidth) {
                // A vibrate value of zero is treated as the final pick and closes the dialog. A
                // programmatic selection is applied without closing. A user selection with nonzero
                // vibrate is not acted on here.
                boolean needClose = vibrate == 0;
                if (!fromUser || needClose) {
                    // The selected day is stored first so that getChooseDayString reflects this
                    // pick.
                    calendarManager.setCurrentSelectedDay(year, month, day);
                    chooseCalenderData(calendarManager.getChooseDayString());
                    if (needClose) calendarManager.dismiss();
                }
            }
        });

        // Only the today button has an effect; cancel and month shifts are left to the calendar
        // itself.
        calendarManager.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void onTodayClick() {
                chooseCalenderData(calendarManager.getTodayString());
            }

            @Override
            public void onPreMonthClick(int year, int month) {

            }

            @Override
            public void onNextMonthClick(int year, int month) {

            }
        });

        calendarManager.setOnCalenderDialogShowListener(new CalendarManager.OnCalenderDialogShowListener() {
            @Override
            public void onShow() {
                // The cast requires the context passed to the constructor to be an Activity.
                ScreenOrientationHelper.lockScreenOrientation((Activity) context);
            }

            @Override
            public void onDismiss() {
                ScreenOrientationHelper.unlockScreenOrientation((Activity) context);
            }
        });
    }

    private void chooseCalenderData(String zoneDateString) {
        if (listener != null) {
            listener.onCalenderChoose(calendarManager, zoneDateString);
        }
    }

    public void calendarManagerShow(List<CloudDayBean> cloudList, DayChangeAssistBase.TimeFormat currentDay,
                                    CalenderListener listener) {
        calendarManager.setCurrentSelectedDay(currentDay.year, currentDay.month, currentDay.day);
        this.listener = listener;

        // The map is rebuilt only when none is cached or the cached map is empty, so a later call
        // with a different cloudList keeps the earlier map.
        if (dayMap == null || dayMap.size() == 0) {
            dayMap = changeCloudDays2DayMap(cloudList);
        }
        calendarManager.setQuery(false);
        calendarManager.addUsableDays(dayMap);

    }

    public View getCalendarView() {
        return calendarManager.getCalendarView();
    }

    /**
     * Linear search that returns the index of the first bean whose year-month-day string equals
     * dateString exactly. It returns -1 for a null list or when nothing matches.
     */
    public int getChoosePosition(List<CloudDayBean> cloudDayBeanList, String dateString) {
        if (cloudDayBeanList != null) {
            for (int i = 0; i < cloudDayBeanList.size(); i++) {
                String yearAndMonthAndDay = cloudDayBeanList.get(i).getYearAndMonthAndDay();
                if (yearAndMonthAndDay.equals(dateString)) {
                    //find the choose day's list position
                    return i;
                }

            }
        }

        return -1;
    }

    public boolean isShowCalendarDialog() {
        return calendarManager.isShowing();
    }

    public void setCurrentSelectedDay(int year, int month, int day){
        calendarManager.setCurrentSelectedDay(year, month, day);
    }

    public void setYearAndMonth(DayChangeAssistBase.TimeFormat timeFormat) {
        // setYearAndMonth receives month - 1, so a TimeFormat month of 3 is passed as 2.
        // setCurrentSelectedDay is given the month unchanged.
        calendarManager.setYearAndMonth(timeFormat.year, timeFormat.month - 1, timeFormat.day);
    }

    /**
     * Replaces the choice listener without touching the cached day map or the selection.
     */
    public void setListener(CalenderListener listener) {
        this.listener = listener;
    }

    public interface CalenderListener {
        void onCalenderChoose(CalendarManager manager, String zoneDateString);
    }
}

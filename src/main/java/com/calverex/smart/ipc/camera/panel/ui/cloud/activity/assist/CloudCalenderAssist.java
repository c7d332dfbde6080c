package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.app.Activity;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.CameraTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calendar of the cloud page. The days that have recordings are the usable ones; the chosen date
 * ("yyyy-MM-dd") goes to the listener of the last show.
 */
public class CloudCalenderAssist {
    private final CalendarManager calendarManager;
    private CalenderListener listener;

    public CloudCalenderAssist(Activity activity, String devId, int screenWidth) {
        calendarManager = new CalendarManager(activity, screenWidth);
        calendarManager.setTimeZone(CameraTimeUtil.getTimeZone(devId));
        calendarManager.resetSelectCurrentDay();
        calendarManager.setOnChooseListener((year, month, day, fromUser, vibrate, roundWidth) -> {
            calendarManager.setCurrentSelectedDay(year, month, day);
            if (listener != null) {
                listener.onCalenderChoose(calendarManager, calendarManager.getChooseDayString());
            }
            calendarManager.dismiss();
        });
    }

    /** Days by "yyyy-MM", in list order. */
    private static Map<String, List<String>> toDayMap(List<CloudDayBean> days) {
        Map<String, List<String>> map = new HashMap<>();
        for (CloudDayBean bean : days) {
            map.computeIfAbsent(bean.getYearAndMonth(), k -> new ArrayList<>()).add(bean.getDay());
        }
        return map;
    }

    public void calendarManagerShow(List<CloudDayBean> cloudList, CloudDayBean currentDay, CalenderListener listener) {
        this.listener = listener;
        if (currentDay != null) {
            String[] ymd = currentDay.getYearAndMonthAndDay().split("-");
            calendarManager.setCurrentSelectedDay(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        }
        calendarManager.setQuery(false);
        calendarManager.addUsableDays(toDayMap(cloudList == null ? new ArrayList<>() : cloudList));
        calendarManager.show();
    }

    /** Position of the day with that date, or -1. */
    public int getChoosePosition(List<CloudDayBean> cloudDayBeanList, String dateString) {
        if (cloudDayBeanList != null) {
            for (int i = 0; i < cloudDayBeanList.size(); i++) {
                if (cloudDayBeanList.get(i).getYearAndMonthAndDay().equals(dateString)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public interface CalenderListener {
        void onCalenderChoose(CalendarManager calendarManager, String date);
    }
}

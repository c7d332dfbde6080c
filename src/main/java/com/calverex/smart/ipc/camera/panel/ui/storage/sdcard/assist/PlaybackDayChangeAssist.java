/*
 * Adds to DayChangeAssistBase, under a "[PLAYBACK]" tag, a list of the dates in the current month
 * that have playback. Callers replace the whole list through updateSelectDaysOfMonthDate and check
 * it through isSelectDaysOfMonthEmpty.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;

import java.util.ArrayList;
import java.util.List;

public class PlaybackDayChangeAssist extends DayChangeAssistBase {
    private static final String TAG = "[PLAYBACK]PlaybackDayChangeAssist";

    private List<PlayBackDateBean> mDaysOfMonth = new ArrayList<>(); //当月有回放的日期

    public PlaybackDayChangeAssist(Activity activity,View rootView,String devId) {
        super(activity,rootView,devId,"[PLAYBACK]");
    }

    public boolean isSelectDaysOfMonthEmpty() {
        return mDaysOfMonth.isEmpty();
    }

    /**
     * Replaces the list rather than merging into it. A null list just clears it, so
     * isSelectDaysOfMonthEmpty then returns true.
     */
    public void updateSelectDaysOfMonthDate(List<PlayBackDateBean> dataItemList) {
        mDaysOfMonth.clear();
        if (dataItemList != null) {
            mDaysOfMonth.addAll(dataItemList);
        }
    }
}

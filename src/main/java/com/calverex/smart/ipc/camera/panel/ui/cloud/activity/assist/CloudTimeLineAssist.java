package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

/**
 * The cloud page's timeline ruler: its colours, time zone and records, the selected range of a
 * download or delete, and the page's listener of drags.
 */
public class CloudTimeLineAssist {
    private final Activity activity;
    private CloudTimebarView mTimerBarView;
    private long mSelectStartTime;
    private long mSelectEndTime;
    private boolean isPortrait = true;

    public CloudTimeLineAssist(Activity activity) {
        this.activity = activity;
        mTimerBarView = findViewById(R.id.camera_cloud_time_bar);
    }

    private <T extends View> T findViewById(int id) {
        return activity.findViewById(id);
    }

    /** The ruler shows the camera's time zone; drags go to the listener. */
    public void init(String devId, CloudTimebarView.OnBarMoveListener listener) {
        mTimerBarView.setAIRecordColor(52, 231, 76);
        mTimerBarView.setRecordColor(255, 89, 42);
        mTimerBarView.initData();
        mTimerBarView.setTimeZone(CameraTimeUtil.getTimeZone(devId));
        mTimerBarView.setOnBarMoveListener(listener);
        // Start and end change only while a selection is shown or dragged; 0 until then.
        mTimerBarView.setOnSelectedTimeListener((start, end) -> {
            mSelectStartTime = start;
            mSelectEndTime = end;
        });
    }

    public CloudTimebarView getTimerBarView() {
        return mTimerBarView;
    }

    public void clearTimeLine() {
        mTimerBarView.setQueryNewVideoData(false);
    }

    public long getSelectStartTime() {
        return mSelectStartTime;
    }

    public long getSelectEndTime() {
        return mSelectEndTime;
    }

    public boolean isSelectTimeArea() {
        return mTimerBarView != null && mTimerBarView.isSelectTimeArea();
    }

    public void screenChange(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    public void setChangeOrientation(boolean isChange, int orientation) {
        if (mTimerBarView != null) {
            mTimerBarView.setChangeOrientation(isChange, orientation);
        }
    }

    /** The start of the shown day, in seconds. */
    public void setCurrentTimeConfig(long dayStartSecond) {
        if (mTimerBarView != null) {
            mTimerBarView.setCurrentTimeConfig(dayStartSecond * 1000);
        }
    }

    /** Shows the range selection (10 s to 10 min); hiding it forgets the range. */
    public void showSelectTimeArea(boolean isShow) {
        if (isShow) {
            mTimerBarView.setSelectTimeAreaRange(10, 60 * 10);
        } else {
            mSelectStartTime = 0;
            mSelectEndTime = 0;
        }
        mTimerBarView.showSelectTimeArea(isShow);
    }

    public void updateAITimerRuler(List<AITimePieceBean> aiRecordDay) {
        mTimerBarView.setAiRecordDataExistTimeClipsList(aiRecordDay);
    }

    public void updateTimerRuler(List<TimePieceBean> recordDay, long currentTimeMills) {
        mTimerBarView.setRecordDataExistTimeClipsList(recordDay);
        mTimerBarView.setCurrentTimeInMillisecond(currentTimeMills);
    }

    public void updateTimerRulerCurrentTime(long currentTimeMills) {
        mTimerBarView.setCurrentTimeInMillisecond(currentTimeMills);
    }
}

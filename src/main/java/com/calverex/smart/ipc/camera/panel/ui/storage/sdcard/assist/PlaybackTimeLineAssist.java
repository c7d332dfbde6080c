/*
 * Sets up the timeline bar found in the container view: colours, unit mode, time zone and
 * listeners, all configured once at construction. It stores the start and end of the range the bar
 * reports while the user drags a selection. It also passes record clips, the current time and
 * orientation changes on to the bar. showSelectTimeArea switches range selection on or off and
 * clears the stored range when it is switched off.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.util.List;

public class PlaybackTimeLineAssist {

    private Activity activity;
    /**
     * Assigned in the constructor; only isSelectTimeArea, onScreenViewConfigurationChanged and
     * setCurrentTimeConfig check it for null.
     */
    public PlayBackTimebarView mTimerBarView;
    private String mDevId;

    private View mContainerView;

    private PlayBackTimebarView.OnBarMoveListener moveListener;

    /**
     * Last range reported by onDragging; 0 before any drag and after showSelectTimeArea(false).
     */
    private long mSelectStartTime;

    private long mSelectEndTime;

    public PlaybackTimeLineAssist(Activity act, View containerView, String devId, boolean isSupportAov, @NonNull PlayBackTimebarView.OnBarMoveListener moveListener) {
        this.activity = act;
        this.mContainerView = containerView;
        this.mDevId = devId;
        this.moveListener = moveListener;
        findView(isSupportAov);
    }

    private void findView(boolean isSupportAov) {
        mTimerBarView = findViewById(R.id.camera_time_bar);
        // RGB colours for the event, record and AOV segments on the bar.
        mTimerBarView.setEventColor(42, 145, 255);
        mTimerBarView.setRecordColor(255, 89, 42);
        mTimerBarView.setAovColor(52, 231, 201);
        mTimerBarView.setUnitMode(ThingTimelineUnitMode.Mode_600);
        mTimerBarView.setOnBarMoveListener(moveListener);
        // Uses the time zone looked up for this device id rather than the phone's own zone.
        mTimerBarView.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
        mTimerBarView.setForcePortrait(true);
        mTimerBarView.setOnSelectedTimeListener(new PlayBackTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long textStartTime, long textEndTime) {
                mSelectStartTime = textStartTime;
                mSelectEndTime = textEndTime;
            }
        });
        // Applied last, after colours and listeners are set on the bar.
        mTimerBarView.setSupportAov(isSupportAov);
    }

    /**
     * Looks up views inside the container only, not the whole activity.
     */
    private <T extends View> T  findViewById(int id) {
        return mContainerView.findViewById(id);
    }

    /**
     * 清除时间轴相关数据
     */
    public void clearTimeLine() {
        mTimerBarView.setQueryNewVideoData(false);
    }

    public long getSelectEndTime() {
        return mSelectEndTime;
    }

    public long getSelectStartTime() {
        return mSelectStartTime;
    }

    public PlayBackTimebarView getTimerBarView() {
        return mTimerBarView;
    }

    /**
     * 选中时间区域是否展示
     */
    public boolean isSelectTimeArea() {
        if (mTimerBarView != null) {
            return mTimerBarView.isSelectTimeArea();
        }
        return false;
    }

    public void onScreenViewConfigurationChanged(Configuration newConfig) {
        if(mTimerBarView != null){
            mTimerBarView.setChangeOrientation(true,newConfig.orientation);
        }
    }

    /**
     * 设置录像播放控件当前时间
     */
    public void setCurrentTimeConfig(long timeInMillis) {
        if(mTimerBarView != null){
            mTimerBarView.setCurrentTimeConfig(timeInMillis);
        }
    }

    /**
     * 展示或隐藏选中时间区域
     */
    public void showSelectTimeArea(boolean isSelectState) {
        mTimerBarView.showSelectTimeArea(isSelectState);
        if (isSelectState) {
            // The bar receives the selection bounds 10 and 600; their units are defined by the
            // bar.
            mTimerBarView.setSelectTimeAreaRange(10L, 600L);
        } else {
            mSelectStartTime = 0;
            mSelectEndTime = 0;
        }
    }

    /**
     * 设置有录像片段的列表，用于设置时间轴控件。
     */
    public void updateTimerRuler(List<TimePieceBean> existedList, TimePieceBean tempTimePiece, long currentTimeInMillisecond){
        // Passes the clip list and the temporary piece together; the bar draws from both.
        mTimerBarView.setRecordDataExistTimeClipsList(existedList, tempTimePiece);
    }

    /**
     * 更新时间轴当前时间的指示
     */
    public void updateTimerRulerCurrentTime(long timeInMillisecond){
        mTimerBarView.setCurrentTimeInMillisecond(timeInMillisecond);
    }

}

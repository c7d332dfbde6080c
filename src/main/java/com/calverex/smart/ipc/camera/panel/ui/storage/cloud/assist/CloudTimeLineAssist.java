/*
 * Wraps the cloud time bar widget found in the given layout: init configures its colors, time zone
 * and listeners, and the update methods push record clips and the current playback time into it.
 * Drags on the bar pass through an inner listener to the listener given to init. When the finish
 * event carries -1 in all three values, that listener is called after one second, and the call is
 * cancelled if another move arrives first. A range-selection callback keeps the chosen start and
 * end in fields that the getters expose and that showSelectTimeArea(false) resets to 0. init must
 * run before the bar reports events, since the inner listener forwards to the stored listener.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageVideoController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CloudTimeLineAssist {

    private static final int TimerLanceHeightDp = 64;
    private static final int TimerPortraitHeightDp = 70;
    private final View mContainerView;
    private Activity activity;

    private HashMap<ThingTimelineUnitMode, TextView> mMapModeTextView = new HashMap<>();
    private RelativeLayout mTimeViewRlContainer;
    private CameraStorageVideoController mBottomVideoControllerBar;

    private CloudTimebarView mTimerBarView;
    private FrameLayout mTimeBarViewFl;
    /**
     * Bounds of the selected range as reported by the bar's onDragging callback; 0 after the
     * selection is hidden.
     */
    private long mSelectStartTime;
    private long mSelectEndTime;


    /**
     * Looks up the views immediately, so containerView must already contain them; init is still
     * needed before the bar reports events.
     */
    public CloudTimeLineAssist(Activity activity, View containerView) {

        this.activity = activity;
        this.mContainerView = containerView;
        findView();
    }

    private void findView() {
        mTimeViewRlContainer = findViewById(R.id.ll_time_piece);
        mTimerBarView = findViewById(R.id.camera_time_bar);
        mTimeBarViewFl = findViewById(R.id.fl_time_bar_container);
        mBottomVideoControllerBar = findViewById(R.id.camera_cloud_controller);
    }

    private <T extends View> T findViewById(int id) {
        return mContainerView.findViewById(id);
    }
    public void clearTimeLine() {
        mTimerBarView.setQueryNewVideoData(false);
    }
    public long getSelectEndTime() {
        return mSelectEndTime;
    }
    public long getSelectStartTime() {
        return mSelectStartTime;
    }
    public CloudTimebarView getTimerBarView() {
        return mTimerBarView;
    }

    private boolean isPortrait = true;

    /**
     * Receiver of forwarded bar moves; set in init and called by mOnRulerMoveListener, so init
     * must come first.
     */
    private CloudTimebarView.OnBarMoveListener moveListener;
    
    public void init(String timeZoneId, boolean isSupportAov, CloudTimebarView.OnBarMoveListener listener) {
        this.moveListener = listener;
        mTimerBarView.setSupportAov(isSupportAov);
        // Colors are passed as RGB components: one for AI records, one for normal records and one
        // for AOV records.
        mTimerBarView.setAIRecordColor(52,231,76);
        mTimerBarView.setRecordColor(255,89,42);
        mTimerBarView.setAovColor(52, 231, 201);
        mTimerBarView.initData();
        mTimerBarView.setTimeZone(CameraTimeUtil.getTimeZone(timeZoneId));
        mTimerBarView.setForcePortrait(true);
        // Registers the inner listener rather than the caller's, so finish events can be delayed
        // here before they reach the caller.
        mTimerBarView.setOnBarMoveListener(mOnRulerMoveListener);
        mTimerBarView.setOnSelectedTimeListener(new CloudTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long start, long end) {
                // Selection bounds are only stored; callers read them through the getters.
                mSelectStartTime = start;
                mSelectEndTime = end;
            }
        });
    }
    public boolean isSelectTimeArea() {
        // Returns false when the bar view is absent.
        if (mTimerBarView != null) {
            return mTimerBarView.isSelectTimeArea();
        }
        return false;
    }

    public void screenChange(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }
    //横竖屏切换
    public void setChangeOrientation(boolean isPortrait, int videoHLRatio) {
        if (mTimerBarView != null) {
            mTimerBarView.setChangeOrientation(isPortrait, videoHLRatio);
        }
    }
    public void setCurrentTimeConfig(long locationTimeZoneSencond) {
        if (mTimerBarView != null) {
            // Converts seconds to milliseconds, e.g. 3600 becomes 3600000.
            mTimerBarView.setCurrentTimeConfig(locationTimeZoneSencond * 1000);
        }
    }
    public void showSelectTimeArea(boolean isShow) {
        mTimerBarView.showSelectTimeArea(isShow);
        if (isShow) {
            mTimerBarView.setSelectTimeAreaRange(10 , 60*10);//默认选择最大和最小区间
        } else {
            // Clearing the fields makes the getters report 0 once the selection is hidden.
            mSelectStartTime = 0;
            mSelectEndTime = 0;
        }
    }
    public void updateAITimerRuler(List<AITimePieceBean> aiRecordDay) {
        mTimerBarView.setAiRecordDataExistTimeClipsList(aiRecordDay);
    }

    public void updateTimerRuler(List<TimePieceBean> recordDay, long currentTimeMills) {

        mTimerBarView.setRecordDataExistTimeClipsList(recordDay);
        // Sets the clips before the current time; updateTimerRulerCurrentTime makes only the
        // second call.
        mTimerBarView.setCurrentTimeInMillisecond(currentTimeMills);

    }
    public void updateTimerRulerCurrentTime(long currentTimeMills) {
        mTimerBarView.setCurrentTimeInMillisecond(currentTimeMills);
    }



/**
 * Sits between the bar and the caller's listener; restoreBtnState holds the pending delayed finish
 * so that a later move can cancel it.
 */
private CloudTimebarView.OnBarMoveListener mOnRulerMoveListener = new CloudTimebarView.OnBarMoveListener() {

    private Disposable restoreBtnState;

    @Override
    public void onBarActionDown() {

    }
    /**
     * 拖动时间轴
     */
    @Override
    public void onBarMove(long scrollDate, long timeInSecond,long timeInMilliseconds){
        // A new move cancels any delayed finish still pending, so the caller does not get a stale
        // finish after dragging resumes.
        if (restoreBtnState != null && !restoreBtnState.isDisposed()) {
            restoreBtnState.dispose();
        }
        moveListener.onBarMove(scrollDate, timeInSecond, timeInMilliseconds);
    }

    /**
     * 拖动时间轴结束
     */
    @SuppressLint("CheckResult")
    @Override
    public void onBarMoveFinish(final long scrollDate, final long timeInSecond, final long timeInMilliseconds) {
        // Only the exact triple (-1, -1, -1) is delayed; any other combination, even with one or
        // two -1 values, is forwarded at once.
        if (-1 == scrollDate && -1 ==  timeInSecond && -1 ==  timeInMilliseconds) {
            // 三个值均为-1时延迟1秒再回调
            restoreBtnState = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long tick) throws Exception {
                    // Runs on the main thread through observeOn and passes the -1 values through
                    // unchanged.
                    moveListener.onBarMoveFinish(scrollDate, timeInSecond, timeInMilliseconds);
                }
            });
        } else {
            moveListener.onBarMoveFinish(scrollDate, timeInSecond, timeInMilliseconds);
        }
    }
};
}

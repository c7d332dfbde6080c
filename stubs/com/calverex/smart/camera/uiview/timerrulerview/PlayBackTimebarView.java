// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the SD-card tab's timeline ruler
package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.util.AttributeSet;

public class PlayBackTimebarView extends BaseTimebarView {
    public interface OnBarMoveListener {
        void onBarMove(long startTime, long playTime, long endTime);

        void onBarMoveFinish(long startTime, long endTime, long playTime, long type, boolean isEvent, int videoType);

        void onBarActionDown();
    }

    public interface OnSelectedTimeListener {
        void onDragging(long textStartTime, long textEndTime);
    }

    private OnBarMoveListener barMoveListener;
    private OnSelectedTimeListener selectedTimeListener;

    public PlayBackTimebarView(Context context) {
        super(context);
    }

    public PlayBackTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        barMoveListener = listener;
    }

    public void setOnSelectedTimeListener(OnSelectedTimeListener listener) {
        selectedTimeListener = listener;
    }

    private boolean notTouch;

    /** Jumps the ruler forward or back by the given seconds. */
    public void quickJumpTime(boolean forward, int seconds) {
        setCurrentTimeInMillisecond(getCurrentTimeInMillisecond() + (forward ? 1 : -1) * seconds * 1000L);
    }

    public void setNotTouch(boolean notTouch) {
        this.notTouch = notTouch;
    }

    public boolean isNotTouch() {
        return notTouch;
    }
}

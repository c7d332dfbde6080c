// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the cloud tab's timeline ruler
package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.util.AttributeSet;

public class CloudTimebarView extends BaseTimebarView {
    public interface OnBarMoveListener {
        void onBarMove(long startTime, long endTime, long progress);

        void onBarMoveFinish(long startTime, long endTime, long progress);

        void onBarActionDown();
    }

    public interface OnSelectedTimeListener {
        void onDragging(long start, long end);
    }

    private OnBarMoveListener barMoveListener;
    private OnSelectedTimeListener selectedTimeListener;

    public CloudTimebarView(Context context) {
        super(context);
    }

    public CloudTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        barMoveListener = listener;
    }

    public void setOnSelectedTimeListener(OnSelectedTimeListener listener) {
        selectedTimeListener = listener;
    }

    /** Showing the selection reports its span (seconds) as a drag of it would. */
    @Override
    public void showSelectTimeArea(boolean show) {
        super.showSelectTimeArea(show);
        if (show && selectedTimeListener != null) {
            selectedTimeListener.onDragging(getSelectTimeAreaStartTime(), getSelectTimeAreaEndTime());
        }
    }

    /** What a user's drag ending at this time (ms) reports: the listener hears start/end/progress in seconds. */
    public void moveTo(long timeInMillisecond) {
        setCurrentTimeInMillisecond(timeInMillisecond);
        if (barMoveListener != null) {
            barMoveListener.onBarActionDown();
            barMoveListener.onBarMoveFinish(timeInMillisecond / 1000, timeInMillisecond / 1000, timeInMillisecond);
        }
    }
}

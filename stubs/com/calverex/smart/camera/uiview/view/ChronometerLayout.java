// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the recording timer shown while a clip is recorded
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChronometerLayout extends LinearLayout {
    private long startedAt = -1;

    public ChronometerLayout(Context context) {
        super(context);
    }

    public ChronometerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRecordRefresh(Context context) {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stopRecordRefresh() {
        startedAt = -1;
    }

    public boolean isRefreshing() {
        return startedAt >= 0;
    }
}

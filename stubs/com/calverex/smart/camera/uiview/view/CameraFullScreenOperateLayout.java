// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the landscape button column (talk/mute, snapshot,
// record). Buttons are its children by id (an asked-for one that is not there is added); the enable rules follow play,
// record and talk state: play state enables all (snapshot and record also need control rights), a recording keeps the
// record button and talking keeps the talk button as they are.
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.camera.ui.R;

public class CameraFullScreenOperateLayout extends LinearLayout {
    private boolean recording;

    public CameraFullScreenOperateLayout(Context context) {
        super(context);
    }

    public CameraFullScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getChildView(int id) {
        View child = findViewById(id);
        if (child == null) {
            child = new ImageView(getContext());
            child.setId(id);
            addView(child);
        }
        return child;
    }

    private void enable(int id, boolean enabled) {
        View child = getChildView(id);
        child.setEnabled(enabled);
        child.setAlpha(enabled ? 1f : 0.5f);
    }

    public void allControllerEnableByPlayState(boolean enabled) {
        allControllerEnableByPlayState(enabled, true);
    }

    public void allControllerEnableByPlayState(boolean enabled, boolean canControl) {
        enable(R.id.camera_full_talk_btn, enabled);
        enable(R.id.camera_full_snapshot_btn, enabled && canControl);
        enable(R.id.camera_full_record_btn, enabled && canControl);
    }

    /** All but the record button. */
    public void otherControllerEnableByRecordState(boolean enabled) {
        enable(R.id.camera_full_talk_btn, enabled);
        enable(R.id.camera_full_snapshot_btn, enabled);
    }

    /** All but the talk button. */
    public void otherControllerEnableBySpeakState(boolean enabled) {
        enable(R.id.camera_full_snapshot_btn, enabled);
        enable(R.id.camera_full_record_btn, enabled);
    }

    public void recordState(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }
}

// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the button bar under the cloud video (full screen,
// snapshot, record, delete, download, bird identification). Its buttons are its children by id; a tap on one goes to the
// listener; an asked-for button that is not there is added.
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CameraCloudStorageVideoController extends LinearLayout {
    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(View childView);
    }

    private OnChildClickListener listener;
    private boolean recording;

    public CameraCloudStorageVideoController(Context context) {
        super(context);
    }

    public CameraCloudStorageVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this::onChildClick);
        }
    }

    private void onChildClick(View child) {
        if (listener != null) listener.onCameraVideoControllerChildClick(child);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    public View getChildView(int id) {
        View child = findViewById(id);
        if (child == null) {
            child = new ImageView(getContext());
            child.setId(id);
            child.setOnClickListener(this::onChildClick);
            addView(child);
        }
        return child;
    }

    /** Enabled buttons are opaque, disabled ones half transparent. */
    public void setChildEnabled(boolean enabled, int... ids) {
        for (int id : ids) {
            View child = getChildView(id);
            child.setEnabled(enabled);
            child.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /** The record button shows whether a recording runs. */
    public void recordState(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }
}

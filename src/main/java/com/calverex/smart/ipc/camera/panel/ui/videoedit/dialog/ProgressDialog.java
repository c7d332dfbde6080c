package com.calverex.smart.ipc.camera.panel.ui.videoedit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.camera.panelimpl.dialog.view.CircularProgressBar;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * The conversion progress of a video effect: a ring with the percent and a close button that
 * runs the given listener.
 */
public class ProgressDialog extends Dialog {
    private final View.OnClickListener mOnCloseListener;
    private CircularProgressBar mProgressBar;
    private int mProgress;

    public ProgressDialog(Context context, View.OnClickListener onCloseListener) {
        super(context);
        mOnCloseListener = onCloseListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_edit_dialog_progress_layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mProgressBar = findViewById(R.id.progressbar);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(mProgress);
        findViewById(R.id.iv_close).setOnClickListener(mOnCloseListener);
    }

    /** Progress in percent (0..100); kept until the dialog's views exist. */
    public void updateProgress(int progress) {
        mProgress = progress;
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    public int getProgress() {
        return mProgress;
    }
}

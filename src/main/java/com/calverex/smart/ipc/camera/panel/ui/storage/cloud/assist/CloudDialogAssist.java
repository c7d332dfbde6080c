package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.AICloudDialog;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;

/**
 * The dialogs of the cloud tab: the recording check before an action, delete and download
 * confirmations, progress, results and tips.
 */
public class CloudDialogAssist {
    public interface SingleChooseListener {
        void onChoose(int position);

        void onCancelClick();
    }

    public interface DialogClickListener {
        void onConfirm();

        void onDismiss();
    }

    private final Activity mActivity;
    private ProgressDialog mDeleteProgress;
    private ProgressDialog mDownloadProgress;
    private AlertDialog mRecordDialog;
    private AICloudDialog mAiCloudDialog;

    public CloudDialogAssist(Activity activity) {
        this.mActivity = activity;
    }

    private boolean usable() {
        return mActivity != null && !mActivity.isFinishing();
    }

    /** Not recording: the action goes ahead (onStop). Recording: the user chooses to stop (onStop) or keep it (onContinue). */
    public void checkRecordingAction(boolean isRecording, RecordCallback callback) {
        if (callback == null) {
            return;
        }
        if (!isRecording || !usable()) {
            callback.onStop();
            return;
        }
        mRecordDialog = new AlertDialog.Builder(mActivity)
                .setMessage(R.string.ipc_video_end)
                .setPositiveButton(R.string.ipc_confirm_sure, (d, w) -> callback.onStop())
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onContinue())
                .setOnCancelListener(d -> callback.onContinue())
                .show();
    }

    /** Range selection (0) or the whole day (1). */
    public void showDeleteSelectPopWindow(SingleChooseListener listener) {
        if (!usable()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setItems(new CharSequence[]{mActivity.getString(R.string.ipc_cloud_delete), mActivity.getString(R.string.ipc_cloud_delete_today)},
                        (d, which) -> listener.onChoose(which))
                .setOnCancelListener(d -> listener.onCancelClick())
                .show();
    }

    /** Asks to confirm a delete when needed; the answer goes to the listener. */
    public void showDeleteDialog(CloudDeleteStatus.DeleteStatus status, long startTime, long endTime, boolean needConfirmDelete,
                                 boolean isDeleteCurrentDay, CloudDeleteStatus.DeleteCheckListener listener) {
        if (!needConfirmDelete || !usable()) {
            listener.onDeleteCheck(true);
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setMessage(isDeleteCurrentDay ? R.string.ipc_cloud_delete_today : R.string.ipc_cloud_delete)
                .setPositiveButton(R.string.ipc_confirm_sure, (d, w) -> listener.onDeleteCheck(true))
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onDeleteCheck(false))
                .setOnCancelListener(d -> listener.onDeleteCheck(false))
                .show();
    }

    public void showDeleteProgress(String message) {
        if (!usable()) {
            return;
        }
        dismissDeleteProgress();
        mDeleteProgress = new ProgressDialog(mActivity);
        mDeleteProgress.setMessage(message);
        mDeleteProgress.setCancelable(false);
        mDeleteProgress.show();
    }

    public void dismissDeleteProgress() {
        if (mDeleteProgress != null && mDeleteProgress.isShowing()) {
            mDeleteProgress.dismiss();
        }
        mDeleteProgress = null;
    }

    public void showDownLoadCheckDialog(DialogClickListener listener) {
        if (!usable()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.ipc_cloud_download)
                .setPositiveButton(R.string.ipc_confirm_sure, (d, w) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onDismiss())
                .setOnCancelListener(d -> listener.onDismiss())
                .show();
    }

    /** Download progress with a cancel button; cancel runs the given action. */
    public void showDownloadStart(Runnable onCancel) {
        if (!usable()) {
            return;
        }
        dismissDownloadProgress();
        mDownloadProgress = new ProgressDialog(mActivity);
        mDownloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDownloadProgress.setMax(100);
        mDownloadProgress.setCancelable(false);
        mDownloadProgress.setButton(ProgressDialog.BUTTON_NEGATIVE, mActivity.getString(android.R.string.cancel), (d, w) -> {
            if (onCancel != null) onCancel.run();
        });
        mDownloadProgress.show();
    }

    public void showDownloadProgress(int progress) {
        if (mDownloadProgress != null) {
            mDownloadProgress.setProgress(progress);
        }
    }

    public void dismissDownloadProgress() {
        if (mDownloadProgress != null && mDownloadProgress.isShowing()) {
            mDownloadProgress.dismiss();
        }
        mDownloadProgress = null;
    }

    public void showDownLoadFinish(String devId) {
        dismissDownloadProgress();
        if (usable()) {
            Toast.makeText(mActivity, R.string.ipc_cloud_download_complete, Toast.LENGTH_SHORT).show();
        }
    }

    public void showConfirmDialog(Context context, String title, String message, String confirm) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(confirm, null).show();
    }

    public void showTipToast(Context context, String message, int iconResId, int duration, int gravity, int xOffset, int yOffset) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /** The AI cloud explanation, once per content while it is showing. */
    public void showAiCloudDialogIfNeeded(String content) {
        if (!usable() || (mAiCloudDialog != null && mAiCloudDialog.isShowing())) {
            return;
        }
        // The dialog opens the AI settings of the page's camera.
        mAiCloudDialog = new AICloudDialog(mActivity, mActivity.getIntent() == null ? null : mActivity.getIntent().getStringExtra("extra_camera_uuid"));
        mAiCloudDialog.show();
    }

    public void onPause() {
        if (mRecordDialog != null && mRecordDialog.isShowing()) {
            mRecordDialog.dismiss();
        }
    }
}

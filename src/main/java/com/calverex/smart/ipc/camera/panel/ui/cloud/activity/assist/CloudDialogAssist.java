package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;

/**
 * The dialogs of cloud playback: confirmations of download and delete, their progress, the
 * running-recording question, plain confirmations and tip toasts.
 */
public class CloudDialogAssist {
    private final Activity activity;
    private Dialog mConfirmDialog;
    private ProgressDialog mDownloadProgress;
    private ProgressDialog mDeleteProgress;

    public CloudDialogAssist(Activity activity) {
        this.activity = activity;
    }

    private void show(Dialog dialog) {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void showDownLoadCheckDialog(DialogClickListener listener) {
        mConfirmDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.ipc_cloud_download_check)
                .setPositiveButton(R.string.ipc_confirm_sure, (d, w) -> listener.onConfirm())
                .setNegativeButton(R.string.thing_cancel, (d, w) -> listener.onDismiss())
                .setOnCancelListener(d -> listener.onDismiss())
                .create();
        show(mConfirmDialog);
    }

    /** Asks before a delete of a span (seconds) or of a whole day; the answer goes to the listener. */
    public void showDeleteDialog(CloudDeleteStatus.DeleteStatus status, long startTime, long endTime, boolean needConfirm, boolean wholeDay,
                                 CloudDeleteStatus.DeleteCheckListener listener) {
        if (!needConfirm) {
            listener.onDeleteCheck(true);
            return;
        }
        String message = wholeDay ? activity.getString(R.string.ipc_cloud_delete_today_tips)
                : activity.getString(R.string.ipc_cloud_delete_select_tips) + "\n"
                + CameraTimeUtil.timeHMSFormat(startTime * 1000L, null) + " - " + CameraTimeUtil.timeHMSFormat(endTime * 1000L, null);
        mConfirmDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.thing_warm_tips)
                .setMessage(message)
                .setPositiveButton(R.string.ipc_confirm_sure, (d, w) -> listener.onDeleteCheck(true))
                .setNegativeButton(R.string.thing_cancel, (d, w) -> listener.onDeleteCheck(false))
                .setOnCancelListener(d -> listener.onDeleteCheck(false))
                .create();
        show(mConfirmDialog);
    }

    /** Position 0 deletes a selected span, 1 the whole day. */
    public void showDeleteSelectPopWindow(SingleChooseListener listener) {
        String[] items = {activity.getString(R.string.ipc_cloud_delete_select_time), activity.getString(R.string.ipc_cloud_delete_all_day)};
        mConfirmDialog = new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> listener.onChoose(which))
                .setNegativeButton(R.string.thing_cancel, (d, w) -> listener.onCancelClick())
                .setOnCancelListener(d -> listener.onCancelClick())
                .create();
        show(mConfirmDialog);
    }

    public void showDeleteProgress(String message) {
        dismissDeleteProgress();
        mDeleteProgress = new ProgressDialog(activity);
        mDeleteProgress.setMessage(message);
        mDeleteProgress.setCancelable(false);
        show(mDeleteProgress);
    }

    public void dismissDeleteProgress() {
        if (mDeleteProgress != null && mDeleteProgress.isShowing()) {
            mDeleteProgress.dismiss();
        }
        mDeleteProgress = null;
    }

    public void showConfirmDialog(Context context, String title, String message, String button) {
        showConfirmDialog(context, title, message, button, null);
    }

    public void showConfirmDialog(Context context, String title, String message, String button, DialogClickListener listener) {
        mConfirmDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, (d, w) -> {
                    if (listener != null) listener.onConfirm();
                })
                .setOnCancelListener(d -> {
                    if (listener != null) listener.onDismiss();
                })
                .create();
        show(mConfirmDialog);
    }

    /** Not recording: stops at once (onStop). Recording: the user stops it or continues it. */
    public void checkRecordingAction(boolean isRecording, RecordCallback callback) {
        if (!isRecording) {
            callback.onStop();
            return;
        }
        mConfirmDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.ipc_cloud_record_continue_tips)
                .setPositiveButton(R.string.ipc_cloud_record_stop, (d, w) -> callback.onStop())
                .setNegativeButton(R.string.ipc_cloud_record_continue, (d, w) -> callback.onContinue())
                .setOnCancelListener(d -> callback.onContinue())
                .create();
        show(mConfirmDialog);
    }

    public void showDownloadStart(DownloadCancelListener listener) {
        dismissDownloadProgress();
        mDownloadProgress = new ProgressDialog(activity);
        mDownloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDownloadProgress.setMax(100);
        mDownloadProgress.setMessage(activity.getString(R.string.ipc_cloud_download_start));
        mDownloadProgress.setCancelable(false);
        mDownloadProgress.setButton(Dialog.BUTTON_NEGATIVE, activity.getString(R.string.thing_cancel), (d, w) -> listener.onCancel());
        show(mDownloadProgress);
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

    /** The download is saved: the progress closes and a tip says where it went. */
    public void showDownLoadFinish(String devId) {
        dismissDownloadProgress();
        Toast.makeText(activity, R.string.ipc_cloud_download_finish, Toast.LENGTH_SHORT).show();
    }

    public void showTipToast(Context context, String message, int iconRes, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, message, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /** The page goes to the background: an open question is closed. */
    public void onPause() {
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
    }

    public interface DialogClickListener {
        void onConfirm();

        void onDismiss();
    }

    public interface SingleChooseListener {
        void onCancelClick();

        void onChoose(int choosePosition);
    }

    public interface DownloadCancelListener {
        void onCancel();
    }
}

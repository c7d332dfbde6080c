package com.calverex.smart.ipc.camera.panel.ui.playback.assist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.action.DialogActionListener;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

/**
 * The dialogs of the SD-card tab: the recording check, download and delete confirmations,
 * progress, SD card format offers and tips. Confirmed actions go to the presenter.
 */
public class PlayBackDialogAssist {
    private final Activity mActivity;
    private final IPlayBackPresenter mPresenter;
    private ProgressDialog mDownloadProgress;
    private ProgressDialog mFormatProgress;
    private AlertDialog mRecordDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PlayBackDialogAssist(Activity activity, IPlayBackPresenter presenter) {
        this.mActivity = activity;
        this.mPresenter = presenter;
    }

    private boolean usable() {
        return mActivity != null && !mActivity.isFinishing();
    }

    /** Not recording: onStop at once. Recording: stopping it (onStop) or keeping it (onContinue) is asked. */
    public void checkRecordingAction(RecordCallback callback) {
        if (callback == null) {
            return;
        }
        if (!mPresenter.isRecording() || !usable()) {
            callback.onStop();
            return;
        }
        mRecordDialog = new AlertDialog.Builder(mActivity)
                .setMessage(R.string.ipc_video_end)
                .setPositiveButton(R.string.ipc_confirm_sure, (d, w) -> {
                    mPresenter.stopRecordVideo(true);
                    callback.onStop();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onContinue())
                .setOnCancelListener(d -> callback.onContinue())
                .show();
    }

    /** Asks to download the selected range (seconds); confirming starts it, cancelling tells the listener. */
    public void startDownLoad(long startTime, long endTime, DialogActionListener listener) {
        if (!usable()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.ipc_cloud_download)
                .setPositiveButton(R.string.ipc_confirm_sure, (d, w) -> {
                    if (listener.onConfirm(null)) mPresenter.startDownload(startTime, endTime);
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancel(null))
                .setOnCancelListener(d -> listener.onCancel(null))
                .show();
    }

    public void showDownloadProgress(int progress) {
        if (!usable()) {
            return;
        }
        if (mDownloadProgress == null) {
            mDownloadProgress = new ProgressDialog(mActivity);
            mDownloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDownloadProgress.setMax(100);
            mDownloadProgress.setCancelable(false);
            mDownloadProgress.setButton(ProgressDialog.BUTTON_NEGATIVE, mActivity.getString(android.R.string.cancel), (d, w) -> mPresenter.cancelDownload());
            mDownloadProgress.show();
        }
        mDownloadProgress.setProgress(progress);
    }

    public void dismissDownLoadProgress() {
        if (mDownloadProgress != null && mDownloadProgress.isShowing()) {
            mDownloadProgress.dismiss();
        }
        mDownloadProgress = null;
    }

    public void showDownloadFinish(boolean success, String devId, int errorCode, String path) {
        dismissDownLoadProgress();
        if (!usable()) {
            return;
        }
        String text = success ? mActivity.getString(R.string.ipc_cloud_download_complete)
                : mActivity.getString(R.string.ipc_cloud_download_failed) + (errorCode != 0 ? "(" + errorCode + ")" : "");
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }

    /** Asks to delete the chosen day's recording; the dialog's end always goes to onDismiss. */
    public void deleteCurrentDayData(DialogActionListener listener) {
        if (!usable()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.ipc_cloud_delete_today)
                .setPositiveButton(R.string.ipc_confirm_sure, (d, w) -> {
                    if (listener.onConfirm(null)) mPresenter.deleteDay(null);
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancel(null))
                .setOnDismissListener(d -> listener.onDismiss(null))
                .show();
    }

    public void showDeleteResultDialog(boolean success) {
        if (usable()) {
            Toast.makeText(mActivity, success ? R.string.ipc_cloud_delete_success : R.string.ipc_cloud_delete_failure, Toast.LENGTH_SHORT).show();
        }
    }

    /** Offers to format a faulty SD card; confirming formats it through the presenter. */
    public void showFormatSDCardDialog(DialogActionListener listener) {
        if (!usable()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.pps_formate_sd)
                .setPositiveButton(R.string.ipc_confirm_sure, (d, w) -> {
                    if (listener.onConfirm(null)) mPresenter.formatSDCard();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancel(null))
                .show();
    }

    /** Only tells that the SD card is faulty (sub-devices are formatted from their recorder). */
    public void showFormatSDCardTipDialog(DialogActionListener listener) {
        if (!usable()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.ipc_status_nosdcard)
                .setPositiveButton(R.string.ipc_confirm_sure, (d, w) -> listener.onConfirm(null))
                .show();
    }

    /** Format progress; at 100 it closes after the given delay. */
    public void showSdcardFormatProgress(int percent, String message, long closeDelayMillis) {
        if (!usable()) {
            return;
        }
        if (mFormatProgress == null) {
            mFormatProgress = new ProgressDialog(mActivity);
            mFormatProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mFormatProgress.setMax(100);
            mFormatProgress.setCancelable(false);
            mFormatProgress.show();
        }
        mFormatProgress.setMessage(message);
        mFormatProgress.setProgress(percent);
        if (percent >= 100) {
            handler.postDelayed(() -> {
                if (mFormatProgress != null && mFormatProgress.isShowing()) mFormatProgress.dismiss();
                mFormatProgress = null;
            }, closeDelayMillis);
        }
    }

    public void showTipToast(Context context, String message, boolean success) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onPause() {
        if (mRecordDialog != null && mRecordDialog.isShowing()) {
            mRecordDialog.dismiss();
        }
    }
}

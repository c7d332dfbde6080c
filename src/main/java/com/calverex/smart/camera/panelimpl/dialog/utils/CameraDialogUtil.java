package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.DialogLifecycleFragment;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;

/**
 * Dialogs of the camera pages: confirm/cancel, progress and loading. Each button goes to the
 * builder's listener, and the dialog closes when the listener answers true.
 */
public class CameraDialogUtil {

    private static volatile CameraDialogUtil instance;

    private IDialog loadingDialog;

    public static CameraDialogUtil getInstance() {
        if (instance == null) {
            synchronized (CameraDialogUtil.class) {
                if (instance == null) {
                    instance = new CameraDialogUtil();
                }
            }
        }
        return instance;
    }

    /** A dialog of a camera page; it is dismissed with its page when the builder asks for it. */
    private static class CameraDialog implements IDialog {
        private final Dialog dialog;

        CameraDialog(DialogBuilder builder, Dialog dialog) {
            this.dialog = dialog;
            if (builder.isDismissOnPause() && builder.getContext() instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity) builder.getContext()).getSupportFragmentManager();
                manager.beginTransaction().add(new DialogLifecycleFragment(this), "CameraDialog" + System.identityHashCode(this))
                        .commitAllowingStateLoss();
                builder.setHasAttachLifecycle(true);
            }
        }

        @Override
        public void cancel() {
            dialog.cancel();
        }

        @Override
        public void dismiss() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public Dialog getDialog() {
            return dialog;
        }

        @Override
        public boolean isShowing() {
            return dialog.isShowing();
        }

        @Override
        public void setCancelable(boolean flag) {
            dialog.setCancelable(flag);
        }

        @Override
        public void setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
        }

        @Override
        public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
        }

        @Override
        public void setTitle(String title) {
            dialog.setTitle(title);
        }

        @Override
        public void show() {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private static class CameraProgressDialog extends CameraDialog implements IProgressDialog {
        private final ProgressBar progressBar;
        private final TextView messageView;

        CameraProgressDialog(DialogBuilder builder, Dialog dialog, ProgressBar progressBar, TextView messageView) {
            super(builder, dialog);
            this.progressBar = progressBar;
            this.messageView = messageView;
        }

        @Override
        public void setProgress(int progress, String message) {
            progressBar.setProgress(progress);
            messageView.setText(message);
        }
    }

    public IDialog getConfirmAndCancelDialog(Context context, String title, String content, String confirmText,
                                             String cancelText, boolean cancelable, boolean dismissOnPause,
                                             DialogBuilder.DialogClick dialogClick) {
        DialogBuilder builder = new DialogBuilder(context).setTitle(title).setContent(content)
                .setConfirmText(confirmText).setCancelText(cancelText).setCancelable(cancelable)
                .setDismissOnPause(dismissOnPause).setDialogClick(dialogClick);
        AlertDialog.Builder alert = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setCancelable(cancelable);
        AlertDialog dialog = alert.create();
        addButtons(builder, dialog);
        return new CameraDialog(builder, dialog);
    }

    public IProgressDialog getProgressDialog(Context context, String cancelText, boolean cancelable,
                                             boolean cancelOnTouchOutside, boolean dismissOnPause,
                                             DialogBuilder.DialogClick dialogClick) {
        DialogBuilder builder = new DialogBuilder(context).setCancelText(cancelText).setCancelable(cancelable)
                .setDismissOnPause(dismissOnPause).setDialogClick(dialogClick);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        TextView messageView = new TextView(context);
        layout.addView(progressBar);
        layout.addView(messageView);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        addButtons(builder, dialog);
        return new CameraProgressDialog(builder, dialog, progressBar, messageView);
    }

    public IDialog getLoadingDialog(Context context, String title, String content, boolean cancelable,
                                    boolean dismissOnPause) {
        DialogBuilder builder = new DialogBuilder(context).setTitle(title).setContent(content)
                .setCancelable(cancelable).setDismissOnPause(dismissOnPause);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(content)) {
            TextView text = new TextView(context);
            text.setText(content);
            layout.addView(text);
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(context).setView(layout).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            alert.setTitle(title);
        }
        return new CameraDialog(builder, alert.create());
    }

    /** Shows the one loading dialog of the camera pages (an earlier one is closed first). */
    public void showLoadingDialog(Activity activity, String content, boolean cancelable) {
        hideLoadingDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loadingDialog = getLoadingDialog(activity, "", content, cancelable, false);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private static void addButtons(DialogBuilder builder, AlertDialog dialog) {
        if (!TextUtils.isEmpty(builder.getConfirmText())) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.getConfirmText(), (DialogInterface.OnClickListener) null);
        }
        if (!TextUtils.isEmpty(builder.getCancelText())) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.getCancelText(), (DialogInterface.OnClickListener) null);
        }
        // Buttons are wired after showing, so the listener's answer decides whether the dialog closes.
        dialog.setOnShowListener(d -> {
            if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                    if (builder.performClick(DialogBuilder.CLICK.TYPE_CONFIRM)) {
                        dialog.dismiss();
                    }
                });
            }
            if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                    if (builder.performClick(DialogBuilder.CLICK.TYPE_CANCEL)) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.setOnCancelListener(d -> builder.performClick(DialogBuilder.CLICK.TYPE_DISMISS));
    }
}

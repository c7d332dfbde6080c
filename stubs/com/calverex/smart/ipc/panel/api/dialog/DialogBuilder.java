// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.dialog): texts, options and button listener of a camera-panel dialog
package com.calverex.smart.ipc.panel.api.dialog;

import android.content.Context;

/**
 * What a camera-panel dialog is built from: its texts, whether it can be cancelled, whether it is
 * dismissed when its page pauses, and the listener of its buttons.
 */
public class DialogBuilder {

    /** The button or event a dialog reports. */
    public enum CLICK {
        TYPE_CONFIRM,
        TYPE_CANCEL,
        TYPE_DISMISS
    }

    /** Hears the dialog's buttons; the answer says whether the dialog closes. */
    public interface DialogClick {
        boolean onClick(DialogBuilder builder, CLICK type);
    }

    private final Context context;
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private boolean cancelable = true;
    private boolean dismissOnPause;
    private boolean hasAttachLifecycle;
    private DialogClick dialogClick;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public DialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public DialogBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public String getCancelText() {
        return cancelText;
    }

    public DialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public boolean isDismissOnPause() {
        return dismissOnPause;
    }

    public DialogBuilder setDismissOnPause(boolean dismissOnPause) {
        this.dismissOnPause = dismissOnPause;
        return this;
    }

    public boolean isHasAttachLifecycle() {
        return hasAttachLifecycle;
    }

    public void setHasAttachLifecycle(boolean hasAttachLifecycle) {
        this.hasAttachLifecycle = hasAttachLifecycle;
    }

    public DialogClick getDialogClick() {
        return dialogClick;
    }

    public DialogBuilder setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
        return this;
    }

    /** Passes a button to the listener; true when the dialog should close (also without a listener). */
    public boolean performClick(CLICK type) {
        return dialogClick == null || dialogClick.onClick(this, type);
    }
}

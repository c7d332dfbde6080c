package com.calverex.smart.ipc.camera.panel.ui.playback.action;

/**
 * Answers of a playback dialog. Each returns whether the dialog may close; by default it may.
 */
public class DialogActionListener {
    public boolean onConfirm(Object data) {
        return true;
    }

    public boolean onCancel(Object data) {
        return true;
    }

    public boolean onDismiss(Object data) {
        return true;
    }
}

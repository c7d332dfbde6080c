// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.dialog): a dialog with a progress
package com.calverex.smart.ipc.panel.api.dialog;

/**
 * A dialog that shows the progress (0-100) of a long task, with a message.
 */
public interface IProgressDialog extends IDialog {
    void setProgress(int progress, String message);
}

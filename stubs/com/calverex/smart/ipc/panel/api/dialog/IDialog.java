// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.dialog): a dialog of the camera panels
package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A dialog of the camera panels, as the pages hold it.
 */
public interface IDialog {
    void cancel();

    void dismiss();

    Dialog getDialog();

    boolean isShowing();

    void setCancelable(boolean flag);

    void setCanceledOnTouchOutside(boolean cancel);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void setTitle(String title);

    void show();
}

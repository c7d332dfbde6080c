// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.dialog): view-less fragment that dismisses a dialog when its page pauses
package com.calverex.smart.ipc.panel.api.dialog;

import androidx.fragment.app.Fragment;

/**
 * A view-less fragment added to the dialog's page: when the page pauses, the dialog is dismissed.
 */
public class DialogLifecycleFragment extends Fragment {
    private final IDialog dialog;

    public DialogLifecycleFragment() {
        this(null);
    }

    public DialogLifecycleFragment(IDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

package com.tapsdk.tapad.internal.view.base;

import android.app.DialogFragment;

/**
 * Base of the SDK's dialogs (platform DialogFragment, shown with Activity.getFragmentManager()).
 */
public class BaseDialogFragment extends DialogFragment {
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Dismisses the dialog if it is on screen, also after the state was saved.
     */
    public void dismissIfShowing() {
        if (isAdded() && isShowing()) {
            dismissAllowingStateLoss();
        }
    }
}

package com.tapsdk.tapad.internal.popup;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window look shared by the SDK's full-screen dialogs: a dimmed background behind the banner.
 */
public class DialogWindows {
    public static void applyWindowStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
    }
}

// Stand-in for the smart-home cloud SDK (com.calverex): full-page loading dialog
package com.calverex.smart.uispecs.component;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public class ProgressUtils {
    private static Dialog dialog;

    public static void showLoadingViewFullPageWithDialog(Activity activity) {
        hideLoadingViewFullPage();
        if (activity == null || activity.isFinishing()) return;
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoadingViewFullPage() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}

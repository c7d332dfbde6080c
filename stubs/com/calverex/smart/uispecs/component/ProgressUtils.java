// Stand-in for the smart-home cloud SDK (com.calverex): full-page loading dialog
package com.calverex.smart.uispecs.component;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public class ProgressUtils {
    private static Dialog dialog;

    public static void showLoadingViewFullPage(Activity activity) {
        showLoadingViewFullPageWithDialog(activity);
    }

    public static void showLoadingViewFullPageWithDialog(Activity activity) {
        hideLoadingViewFullPage();
        if (activity == null || activity.isFinishing()) return;
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    private static android.view.View pageLoadingView;

    /** Shows a spinner over the page's content. */
    public static void showLoadViewInPage(Activity activity) {
        hideLoadingViewInPage();
        android.widget.ProgressBar bar = new android.widget.ProgressBar(activity);
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).addView(bar);
        pageLoadingView = bar;
    }

    /** Removes the page's spinner, if one is shown. */
    public static void hideLoadingViewInPage() {
        if (pageLoadingView != null && pageLoadingView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) pageLoadingView.getParent()).removeView(pageLoadingView);
        }
        pageLoadingView = null;
    }

    /** Whether a page spinner is shown. */
    public static boolean isLoadingViewInPageShown() {
        return pageLoadingView != null;
    }

    public static void hideLoadingViewFullPage() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}

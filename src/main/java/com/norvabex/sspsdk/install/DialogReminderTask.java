/*
 * Shows a one-time install reminder dialog for a package, and only while WebViewUtils reports that
 * package's web view as active; otherwise it declines so the scheduler moves on.
 */
package com.norvabex.sspsdk.install;

import android.content.Intent;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.ssp.activity.DialogActivity;
import com.norvabex.sspsdk.util.AppForeground;

/**
 * App install reminder task, opens a dialog while the web view for the package is active
 */
class DialogReminderTask extends ReminderTask {

    public DialogReminderTask(String appName, String packageName) {
        // A count of 1 means that once this reminder has been shown, ReminderScheduler does not
        // queue it again.
        super(appName, packageName, 1);
    }

    @Override
    public boolean shouldShow() {
        if (!WebViewUtils.isWebViewActive(getPackageName())) {
            return false;
        }

        // The intent starts from AppForeground's context rather than an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is set before startActivity.
        Intent intent = new Intent();
        intent.setClass(AppForeground.getContext(), DialogActivity.class);
        intent.putExtra("appName", getAppName());
        intent.putExtra("apkName", getPackageName());
        intent.putExtra("deeplink", getDeeplink());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppForeground.getContext().startActivity(intent);
        return true;
    }

}

package com.norvabex.sspsdk.install;

import androidx.annotation.MainThread;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

/**
 * App install reminder task, shown only while the web view for the package is not active
 * <p>
 */
class WebViewReminderTask extends ReminderTask {

    public WebViewReminderTask(String appName, String packageName) {
        // A count of 2 allows up to two reminders.
        super(appName, packageName, 2);
    }

    @MainThread
    @Override
    public boolean shouldShow() {
        // Skipped while this package's web view is active. Otherwise the result depends on
        // installDownloaded.
        if (WebViewUtils.isWebViewActive(getPackageName())) {
            return false;
        }
        return DownloadTracker.getInstance().installDownloaded(getPackageName());
    }
}

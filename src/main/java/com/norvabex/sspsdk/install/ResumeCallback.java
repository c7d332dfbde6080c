/*
 * Foreground listener added by DownloadTracker.toggleTask. It casts the result to Boolean and
 * dereferences configRequest, which is set before this listener is added. On true the install
 * receiver is unregistered; on false it is registered again and InstalledAppChecker is queued.
 */
package com.norvabex.sspsdk.install;

import com.norvabex.sspsdk.ad.visibility.ValueCallback;
import com.norvabex.sspsdk.thread.ThreadSchedulers;

/**
 * Toggles the package receiver on foreground changes and rechecks stored downloads.
 */
class ResumeCallback implements ValueCallback {
    public final DownloadTracker tracker;

    public ResumeCallback(DownloadTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onResult(Object result) {
        if (((Boolean) result).booleanValue()) {
            DownloadTracker.getConfigRequest(tracker).unregister();
        } else {
            DownloadTracker.getConfigRequest(tracker).register();
            ThreadSchedulers.mainThreadExecutor().execute(new InstalledAppChecker(tracker));
        }
    }
}

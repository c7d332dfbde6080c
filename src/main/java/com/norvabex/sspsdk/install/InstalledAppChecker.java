/*
 * Runnable that ResumeCallback posts to the main-thread executor; it scans every stored download
 * record. For an installed package it deletes the record, reports AD_EVENT_INSTALLED, drops the
 * controller, sends status 7 at 100 and queues a DialogReminderTask. Records with dbEventType 0 or
 * 5 are left alone unless the lcsw switch is on. Packages that are not installed are restarted
 * only on the first run.
 */
package com.norvabex.sspsdk.install;

import android.content.pm.PackageManager;

import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.download.ApkDownloadConfig;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;

import java.util.HashMap;

class InstalledAppChecker implements Runnable {
    public final DownloadTracker tracker;

    public InstalledAppChecker(DownloadTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // compareAndSet runs first, so the flag clears on the first run even if isLocked is false;
        // after that the && short-circuits, isLocked is never called, and no restarts happen.
        boolean isLocked = DownloadTracker.getPendingFlag(tracker).compareAndSet(true, false) && AppForeground.isLocked();

        for (ApkDownloadConfig config : DownloadTracker.getDao(tracker).queryAllConfigs()) {
            String packageName = config.getApkName();
            int downloadType = config.getRealDownloadType();
            DownloadStatus status = new DownloadStatus(7, 100f);
            if (WebViewUtils.isInstalledApk(packageName)) {
                String downloadKey = config.getDownloadKey();

                int dbEventType = config.getDbEventType();
                boolean isDownloadEventActive = dbEventType == 0 || dbEventType == 5;

                // Skipped records stay in the store, so they are examined again on every later
                // run.
                if (isDownloadEventActive && !SwitchConfig.isLcswEnabled()) {
                    continue;
                }

                DownloadTracker.getDao(tracker).deleteConfig(downloadKey);

                HashMap<ReportKey, Object> reportParams = new HashMap<>();
                reportParams.put(ReportKey.KEY_DOWNLOAD_TYPE, downloadType);
                reportParams.put(ReportKey.KEY_INSTALL_EVENT_TYPE, dbEventType);

                try {
                    PackageManager packageManager = AppForeground.getContext().getPackageManager();
                    // If the package lookup fails, the event is still sent, just without the
                    // install time.
                    reportParams.put(ReportKey.KEY_AD_INSTALL_TIME, packageManager.getPackageInfo(packageName, 0).firstInstallTime);
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.logError("ssp_download", "Failed to get apkName info for " + packageName, e);
                }

                AdEventDispatcher.getInstance().dispatchDownloadEvent(downloadKey, config.getAppDetailUrl(), AdEvent.AD_EVENT_INSTALLED, reportParams);

                // The controller is cancelled before status 7 goes out, and that status also
                // cancels the notification in notifyStatus.
                DownloadTracker.removeTask(tracker, downloadKey);
                DownloadTracker.dispatchProgress(tracker, downloadKey, config.getAppName(), status);

                ReminderTask task = new DialogReminderTask(config.getAppName(), packageName);
                task.setDeeplink(config.getDownloadDeepLink());
                ReminderScheduler.getInstance().addTask(task);

            } else if (isLocked && config.getRealDownloadType() <= 2 && config.getStatus() == 1) {
                // Restart unfinished downloads once
                config.setDownloadToolFlag(1);
                // With no controller for the key, toggleTask builds a fresh one from this record,
                // flagged 1 here where launchDownload uses 9.
                tracker.toggleTask(config);
            }
        }
    }
}

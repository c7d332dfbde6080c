/*
 * Listens for package installs and removals and passes them to the download tracker, the app
 * scanner and the install record manager. For an installed package that has a stored download
 * config, it reports an install event, drops the config and the download task, and queues a dialog
 * reminder for the app. The receiver registers only after enable() has set the flag, and the
 * listener it is given must come from DownloadTracker.
 */
package com.norvabex.sspsdk.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.norvabex.sspsdk.download.ApkDownloadConfig;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.device.AppScanner;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 使用 PackageReceiver，来监听安装和卸载操作。
 *
 */
public class PackageInstallReceiver extends BroadcastReceiver {
    /**
     * Must be a DownloadTracker.InstallListener, because onReceive casts it to get the tracker.
     */
    public PackageListener listener;
    /**
     * Set only by enable(). Both register() and unregister() do nothing until it is true, and
     * neither one resets it.
     */
    public final AtomicBoolean registered = new AtomicBoolean(false);

    public void register() {
        if (!registered.get()) {
            // Without a prior enable() call, no receiver is registered.
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            // API 33 and above take an explicit export flag; older versions use the two-argument
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppForeground.getContext().registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
            } else {
                AppForeground.getContext().registerReceiver(this, filter);
            }
        } catch (Exception e) {
            // Any registration failure is only logged, and the flag stays set.
            Logger.logError("ssp_receiver", "register install re ex:", e);
        }
    }

    // 设置监听器
    public void setListener(PackageListener listener) {
        this.listener = listener;
    }

    public void enable() {
        registered.set(true);
    }

    public void unregister() {
        if (!registered.get()) {
            return;
        }
        try {
            // Unregistering a receiver that was never registered throws; this is caught and logged
            // here.
            AppForeground.getContext().unregisterReceiver(this);
        } catch (Exception e) {
            Logger.logError("ssp_receiver", "register install re ex:", e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) ||
                Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            Uri packageUri = intent.getData();
            if (packageUri != null && listener != null) {
                // For a data URI such as "package:com.example.app", the scheme-specific part is
                // "com.example.app".
                String packageName = packageUri.getSchemeSpecificPart();
                String action = intent.getAction();
                // 监听器由 DownloadTracker 提供，从中取得所属的 DownloadTracker
                DownloadTracker tracker = ((DownloadTracker.InstallListener) listener).getTracker();
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    ApkDownloadConfig config = DownloadTracker.getDao(tracker).queryConfig(packageName);
                    // Status 7 with 0 progress is what goes out to the tracker for an install,
                    // with the package name as its message.
                    DownloadStatus status = new DownloadStatus(7, 0.0F);
                    status.setMessage(packageName);
                    if (config != null) {
                        String downloadKey = config.getDownloadKey();
                        int installEventType = config.getDbEventType();
                        // For event types 0 and 5 with install reporting switched off, the method
                        // returns here. The config is kept, no progress is dispatched, and
                        // AppScanner and InstallRecordManager are not notified.
                        if ((installEventType == 0 || installEventType == 5) && !InstallReportSwitch.isEnabled()) {
                            return;
                        }
                        // The config is deleted before reporting, so a second ADDED broadcast for
                        // the same package takes the no-config branch.
                        DownloadTracker.getDao(tracker).deleteConfig(downloadKey);
                        HashMap<ReportKey, Object> map = new HashMap<>();
                        map.put(ReportKey.KEY_DOWNLOAD_TYPE, config.getRealDownloadType());
                        map.put(ReportKey.KEY_INSTALL_EVENT_TYPE, config.getDbEventType());
                        try {
                            PackageManager packageManager = AppForeground.getContext().getPackageManager();
                            map.put(ReportKey.KEY_AD_INSTALL_TIME,
                                    packageManager.getPackageInfo(packageName, 0).firstInstallTime);
                        } catch (PackageManager.NameNotFoundException e) {
                            // If the package info cannot be read, the event is still dispatched,
                            // just without the install time key.
                            Logger.logError("ssp_download", "Failed to get package info for " + packageName, e);
                        }
                        AdEventDispatcher.getInstance()
                                .dispatchDownloadEvent(downloadKey, config.getAppDetailUrl(), AdEvent.AD_EVENT_INSTALLED, map);
                        DownloadTracker.removeTask(tracker, downloadKey);
                        DownloadTracker.dispatchProgress(tracker, downloadKey, config.getAppName(), status);
                        // The reminder carries the stored deep link. ReminderScheduler ignores it
                        // if a task for this package is already queued.
                        ReminderTask task = new DialogReminderTask(config.getAppName(), packageName);
                        task.setDeeplink(config.getDownloadDeepLink());
                        ReminderScheduler.getInstance().addTask(task);
                    } else {
                        // Without a stored config, progress is dispatched under the package name
                        // as the key, with an empty app name.
                        DownloadTracker.dispatchProgress(tracker, packageName, "", status);
                    }
                    AppScanner.getOrCreateInstance().onPackageAdded(packageName);
                    InstallRecordManager.getInstance().onPackageInstalled(packageName);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    // Removals only update the app scanner; download configs and tasks are left
                    // untouched.
                    AppScanner.getOrCreateInstance().onPackageRemoved(packageName);
                }
            }
        }
    }

    // 包安装与卸载监听器
    public interface PackageListener {}
}

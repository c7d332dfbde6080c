/*
 * Keeps one ApkDownloadController per download key and fans status changes out to weakly held
 * listeners and, when SdkGlobals allows it, to system notifications. toggleTask is the main entry:
 * it creates, starts or pauses a controller, and on its first call it enables a
 * PackageInstallReceiver and adds a ResumeCallback foreground listener, which later runs
 * InstalledAppChecker over stored downloads. Controller events come back through
 * TrackingDownloadCallback into dispatchProgress and then notifyStatus. taskMap is a
 * ConcurrentHashMap, callbackMap is guarded by listLock, and the static accessors let the
 * package's helper classes reach private-looking state.
 */
package com.norvabex.sspsdk.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.ads.SdkGlobals;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.download.ApkDownloadConfig;
import com.norvabex.sspsdk.download.ApkDownloadController;
import com.norvabex.sspsdk.download.ApkDownloadDao;
import com.norvabex.sspsdk.download.DownloadHandlerFactory;
import com.norvabex.sspsdk.util.AppForeground;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Download task manager for application.
 */
public class DownloadTracker {

    /**
     * Built as the process name plus ".download_notice_action", e.g. "app.proc" gives
     * "app.proc.download_notice_action". It stays null when notifications are off, and the
     * receiver that compares against it is registered only after it is set.
     */
    public String notifyAction;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built tracker.
     */
    public static volatile DownloadTracker instance;

    public final ApkDownloadDao dao;

    /**
     * Maps a download key to weak references, so a listener is not kept alive by being registered.
     * References that have been cleared are pruned only while notifyStatus walks the list, and
     * empty lists stay in the map.
     */
    public final Map<String, List<WeakReference<StatusCallback>>> callbackMap = new HashMap<>();

    /**
     * Zero-length array used purely as the monitor for callbackMap and every list inside it.
     */
    public final int[] listLock = new int[0];

    /**
     * Starts true; InstalledAppChecker flips it with compareAndSet, so restarting unfinished
     * downloads can happen on the first check at most.
     */
    public final AtomicBoolean pendingCheck = new AtomicBoolean(true);

    public DownloadNotifier notificationHandler;

    /**
     * Created lazily by the first toggleTask; ResumeCallback dereferences it, which works because
     * that listener is added only after this field is set.
     */
    public PackageInstallReceiver configRequest;

    public final Map<String, ApkDownloadController> taskMap = new ConcurrentHashMap<>();

    public final PackageInstallReceiver.PackageListener packageListener = new InstallListener(this);

    /**
     * The install receiver's listener; it leads back to the tracker that registered it.
     */
    public static class InstallListener implements PackageInstallReceiver.PackageListener {
        public final DownloadTracker tracker;

        InstallListener(DownloadTracker tracker) {
            this.tracker = tracker;
        }

        public DownloadTracker getTracker() {
            return tracker;
        }
    }

    /**
     * Receives download status changes.
     */
    public interface StatusCallback {
        void onStatusChanged(DownloadStatus status);
    }

    public DownloadTracker() {
        AppForeground.isLocked();
        this.dao = ApkDownloadDao.getInstance(AppForeground.getContext());

        QyCustomMade made = SdkGlobals.sQyCustomMade;
        // Notifications are set up only when SdkGlobals.sQyCustomMade exists and allows them.
        // Otherwise notifyAction and notificationHandler stay null, and notifyStatus only feeds
        // callbacks.
        if (made != null && made.canUseNotification()) {
            notifyAction = AppForeground.getProcessName() + ".download_notice_action";
            notificationHandler = new DownloadNotifier(AppForeground.getContext(), notifyAction);
            registerNotifyReceiver();
        }
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads from both constructing it.
     */
    public static DownloadTracker getInstance() {
        if (instance == null) {
            synchronized (DownloadTracker.class) {
                if (instance == null) {
                    instance = new DownloadTracker();
                }
            }
        }
        return instance;
    }

    public static String getNotifyAction(DownloadTracker tracker) {
        return tracker.notifyAction;
    }

    /**
     * Cancels before removing, so a running controller is stopped rather than just forgotten. It
     * locks the tracker, the same monitor the synchronized instance methods use.
     */
    public static void removeTask(DownloadTracker tracker, String key) {
        synchronized (tracker) {
            ApkDownloadController controller = tracker.taskMap.get(key);
            if (controller != null) {
                controller.cancel();
            }
            tracker.taskMap.remove(key);
        }
    }

    /**
     * Flattens the call into one info string, e.g. action "pause", dw 1, scene 2, apk "a.b" gives
     * "action:pause;dw:1;scene:2;apk:a.b;". It is reported under KEY_DOWNLOAD_CUSTOM_INFO with the
     * download key and detail URL.
     */
    public static void reportDownloadAction(AdEvent event, ApkDownloadConfig config, String action) {
        HashMap<ReportKey, Object> map = new HashMap<>();
        String info = "action:" + action + ";dw:" + config.getFirstDownloadType() + ";scene:" + config.getDbEventType()
                + ";apk:" + config.getApkName() + ";";
        map.put(ReportKey.KEY_DOWNLOAD_CUSTOM_INFO, info);
        AdEventDispatcher.getInstance().dispatchDownloadEvent(config.getDownloadKey(), config.getAppDetailUrl(), event, map);
    }

    /**
     * Static entry used by TrackingDownloadCallback and InstalledAppChecker to reach notifyStatus.
     */
    public static void dispatchProgress(DownloadTracker tracker, String key, String name, DownloadStatus status) {
        tracker.notifyStatus(key, name, status);
    }

    public static ApkDownloadDao getDao(DownloadTracker tracker) {
        return tracker.dao;
    }

    public static PackageInstallReceiver getConfigRequest(DownloadTracker tracker) {
        return tracker.configRequest;
    }

    public static AtomicBoolean getPendingFlag(DownloadTracker tracker) {
        return tracker.pendingCheck;
    }

    /**
     * Opens the installer for the package's finished download. False when no download of the
     * package is recorded or its file is gone.
     */
    public boolean installDownloaded(String packageName) {
        ApkDownloadConfig config = dao.queryConfig(packageName);
        if (config == null) {
            return false;
        }
        // The file path is the SDK download directory plus the record's file name; the && means
        // installApk runs only when that file exists.
        File file = new File(WebViewUtils.getDownloadDir(AppForeground.getContext()), config.getOrCreateFileName());
        return file.exists() && WebViewUtils.installApk(file.getAbsolutePath());
    }

    /**
     * Restarts only a controller at status 5, the code TrackingDownloadCallback sends on
     * completion; an unknown key or any other status returns false.
     */
    public synchronized boolean resumeCompletedTask(@NonNull String downloadKey) {
        ApkDownloadController controller = this.taskMap.get(downloadKey);
        if (controller == null || controller.getStatus() != 5) {
            return false;
        }
        controller.start();
        return true;
    }

    /**
     * Returns 6 for a restricted key, or 7 when the APK is already installed, after pushing status
     * 7 at 100 to listeners. Otherwise it marks the tool flag 9 and hands off to
     * DownloadHandlerFactory, returning 1 if the handler accepts and 6 if not. prepare runs before
     * any key or name is read.
     */
    public synchronized int launchDownload(@NonNull ApkDownloadConfig config) {
        config.prepare();
        if (WebViewUtils.isRestrictedKey(config.getDownloadKey())) {
            return 6;
        } else if (WebViewUtils.isInstalledApk(config.getApkName())) {
            notifyStatus(config.getDownloadKey(), config.getAppName(), new DownloadStatus(7, 100f));
            return 7;
        } else {
            config.setDownloadToolFlag(9);
            return DownloadHandlerFactory.dispatch(config.getDownloadToolType(), config.getFirstDownloadType(), config) ? 1 : 6;
        }
    }

    /**
     * Registers the callback and returns a snapshot status. Restricted keys (6) and installed APKs
     * (7) return before registration, so those callbacks are never stored. A live controller
     * reports its own status and progress. Otherwise the stored record decides: no record, or
     * dbEventType 0 or 5, gives 0; realDownloadType 3 or more gives 0; stored status 5 gives 5 at
     * 100; anything else gives 2 with the stored progress, e.g. dbEventType 2, type 1, progress 40
     * gives (2, 40).
     */
    public DownloadStatus addListener(@NonNull ApkDownloadConfig config, StatusCallback callback) {
        if (config == null) {
            return null;
        }
        String downloadKey = config.getDownloadKey();
        if (WebViewUtils.isRestrictedKey(downloadKey)) {
            return new DownloadStatus(6, 0);
        }
        if (WebViewUtils.isInstalledApk(config.getApkName())) {
            return new DownloadStatus(7, 0);
        }
        synchronized (this.listLock) {
            List<WeakReference<StatusCallback>> list = this.callbackMap.get(downloadKey);
            // Nothing checks for duplicates, so adding the same callback twice makes it hear every
            // update twice until removeListener drops one reference.
            if (list == null) {
                list = new ArrayList<>();
                list.add(new WeakReference<>(callback));
                this.callbackMap.put(downloadKey, list);
            } else {
                list.add(new WeakReference<>(callback));
            }
        }
        ApkDownloadController controller = this.taskMap.get(downloadKey);
        if (controller != null) {
            return new DownloadStatus(controller.getStatus(), controller.getProgress());
        } else {
            ApkDownloadConfig stored = this.dao.queryConfig(downloadKey);
            if (stored != null && stored.getDbEventType() != 0 && stored.getDbEventType() != 5) {
                if (stored.getRealDownloadType() >= 3) {
                    return new DownloadStatus(0, 0);
                }
                if (stored.getStatus() == 5) {
                    return new DownloadStatus(5, 100f);
                } else {
                    return new DownloadStatus(2, stored.getProgress());
                }
            } else {
                return new DownloadStatus(0, 0);
            }
        }
    }

    /**
     * Notifications are handled first: status 3 or 7 cancels the key's notification, 0 leaves it
     * untouched, and any other code shows or updates it. Callbacks then run on the caller's thread
     * while listLock is held, and references whose listeners have been collected are removed
     * during the same pass.
     */
    public final void notifyStatus(String downloadKey, String name, DownloadStatus status) {
        DownloadNotifier notifier = this.notificationHandler;
        if (notifier != null) {
            if (status.getStatus() == 3 || status.getStatus() == 7) {
                notifier.cancelNotification(downloadKey);
            } else if (status.getStatus() != 0) {
                this.notificationHandler.showDownloadNotification(downloadKey, name, status);
            }
        }
        synchronized (this.listLock) {
            List<WeakReference<StatusCallback>> list = this.callbackMap.get(downloadKey);
            if (list != null) {
                if (!list.isEmpty()) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        StatusCallback callback = ((WeakReference<StatusCallback>) it.next()).get();
                        if (callback != null) {
                            callback.onStatusChanged(status);
                        } else {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * The receiver ignores other actions, reads the download key from the "taskId" extra and
     * restarts that controller through handleNotificationTask; an intent without the extra does
     * nothing.
     */
    public final void registerNotifyReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadTracker.getNotifyAction(DownloadTracker.this).equals(action)) {
                    String downloadKey = intent.getStringExtra("taskId");
                    if (downloadKey != null) {
                        DownloadTracker.this.handleNotificationTask(downloadKey);
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(notifyAction);
        // The three-argument registerReceiver exists from API 33; 4 is Context.RECEIVER_NOT_EXPORTED.
        if (Build.VERSION.SDK_INT >= 33) {
            AppForeground.getContext().registerReceiver(receiver, intentFilter, 4);
            return;
        }
        // Before API 33 the two-argument overload is the only form available.
        AppForeground.getContext().registerReceiver(receiver, intentFilter);
    }

    /**
     * Removes only the first reference whose referent is the identical object, so a doubly added
     * callback needs two calls. Restricted keys are skipped because addListener never stores
     * callbacks for them, and a null callback matches the first cleared reference.
     */
    public void removeListener(@NonNull ApkDownloadConfig config, StatusCallback callback) {
        if (config != null) {
            String downloadKey = config.getDownloadKey();
            if (!WebViewUtils.isRestrictedKey(downloadKey)) {
                synchronized (this.listLock) {
                    List<WeakReference<StatusCallback>> list = this.callbackMap.get(downloadKey);
                    if (list != null) {
                        if (!list.isEmpty()) {
                            Iterator it = list.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                } else if (((WeakReference<StatusCallback>) it.next()).get() == callback) {
                                    it.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An existing controller at status 5 is restarted with action "resume". At status 1 it is
     * paused with action "pause". At any other status, listeners get status 1 with the current
     * progress and the controller is started as "resume". A new controller is wired to
     * TrackingDownloadCallback and stored before it starts. The method returns true on every path.
     */
    public boolean toggleTask(@NonNull ApkDownloadConfig config) {
        if (this.configRequest == null) {
            this.configRequest = new PackageInstallReceiver();
            this.configRequest.setListener(this.packageListener);
            this.configRequest.enable();
            // 添加前台监听
            AppForeground.addForegroundListener(new ResumeCallback(this));
        }
        ApkDownloadController controller = this.taskMap.get(config.getDownloadKey());
        String type = "resume";
        if (controller != null) {
            if (controller.getStatus() == 5) {
                controller.start();
            } else {
                // Status 1 is the code this class sends when a download starts, so toggling a
                // running task pauses it.
                if (controller.getStatus() == 1) {
                    controller.pause();
                    type = "pause";
                } else {
                    notifyStatus(config.getDownloadKey(), config.getAppName(), new DownloadStatus(1, controller.getProgress()));
                    controller.start();
                }
            }
            reportDownloadAction(AdEvent.AD_EVENT_PRE_DOWNLOAD, config, type);
            controller.getStatus();
        } else {
            controller = new ApkDownloadController(AppForeground.getContext(), config, new TrackingDownloadCallback(this));
            this.taskMap.put(config.getDownloadKey(), controller);
            int status = controller.getStatus();
            // For these initial states, listeners see status 1 at 0 before start is called, so a
            // fresh or restartable task shows up as started at once.
            if (status == 0 || status == 2 || status == 3 || status == 6) {
                notifyStatus(config.getDownloadKey(), config.getAppName(), new DownloadStatus(1, 0));
            }
            controller.start();
            // The action is reported as "start" when the controller is not running after start,
            // and as "resume" when it is.
            reportDownloadAction(AdEvent.AD_EVENT_PRE_DOWNLOAD, config, !controller.isRunning() ? "start" : type);
        }
        return true;
    }

    /**
     * Triggered by a notification tap; an unknown key does nothing. It shares the tracker monitor
     * with removeTask, so a start and a removal for the same key never interleave.
     */
    public synchronized void handleNotificationTask(@NonNull String downloadKey) {
        ApkDownloadController controller = this.taskMap.get(downloadKey);
        if (controller != null) {
            controller.start();
        }
    }

}

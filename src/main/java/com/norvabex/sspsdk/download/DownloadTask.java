/*
 * Downloads one apk. start() checks the save directory, sets phase 1 and runs runDownload on the
 * computation scheduler under a tryLock, so only one run per task proceeds at a time. runDownload
 * prepares the target file and total size, then starts a DownloadThread and polls it every 200 ms.
 * The poll honours pause (phase 2) and cancel (phase 3), restarts failed workers a bounded number
 * of times, and posts progress. A complete file goes to onApkDownloaded, which checks that it
 * parses as an apk and installs it; other outcomes go through fail. Listener callbacks are posted
 * to the main-thread executor, and state is persisted through ApkDownloadDao keyed by url.
 */
package com.norvabex.sspsdk.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.http.HttpUtils;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 下载任务
 */
class DownloadTask {
    /**
     * Run state as set here: 1 running, 2 paused, 3 failed or cancelled, 5 file downloaded.
     * runDownload returns at once while it is 1.
     */
    public int status = 0; // 此时任务状态
    /**
     * Requested phase, written by other threads and read on every poll of runDownload: start sets
     * 1, pause 2, cancel and fail 3.
     */
    public int phase = 0; // 任务阶段：开始、暂停、取消
    public final File saveDir;
    /**
     * Built from saveDir and the config's file name by restore or runDownload; null before either
     * runs.
     */
    public File saveFile;
    public final Context context; // 上下文
    public final ApkDownloadDao database;
    public ApkDownloadConfig downloadInfo; // 存储下载信息
    public EventReporter listener; // 下载事件监听器
    /**
     * Reset to 0 on a fresh start or a failure and increased through addDownloadedBytes.
     */
    public long downloadedBytes = 0; // 已下载的字节
    /**
     * Byte count at the previous poll; the difference gives the speed of each cycle.
     */
    public long lastDownloadedBytes = 0; // 上一次已下载的字节
    public long totalBytes = 0; // 总字节

    /**
     * Set only by restore, after it finds a stored row and its partial file.
     */
    public boolean resumable = false;

    public DownloadThread downloadThread;
    // 保证线程的独占资源安全
    public final Lock lock = new ReentrantLock(); // 线程锁
    /**
     * Error text of the latest fetchContentLength call on any thread. runDownload reads the
     * thread-local copy instead, so tasks on other threads cannot overwrite its message.
     */
    public static String lastError;
    private static final ThreadLocal<String> threadLastError = new ThreadLocal<>();
    /**
     * Download key, also used for database deletes and event reports.
     */
    public String url;

    public DownloadTask(Context context) {
        this.context = context;
        this.saveDir = WebViewUtils.getDownloadDir(context);
        this.database = ApkDownloadDao.getInstance(context);
    }

    /**
     * Static accessors used by the helper Runnables in this package.
     */
    public static Lock getLock(DownloadTask task) {
        return task.lock;
    }

    public static File getSaveFile(DownloadTask task) {
        return task.saveFile;
    }

    public static ApkDownloadConfig getDownloadInfo(DownloadTask task) {
        return task.downloadInfo;
    }

    public static EventReporter getListener(DownloadTask task) {
        return task.listener;
    }

    public static int phaseOf(DownloadTask task) {
        return task.phase;
    }

    /**
     * Called under the task lock from start(). Returns early if already running, launches the app
     * if it is installed, or installs a file finished earlier; otherwise it prepares and runs the
     * download.
     */
    public static void runDownload(DownloadTask task) {
        if (task.status == 1) {
            return;
        }
        // 如果本地已经存在且可以打开的 apk，直接弹起来。
        if (WebViewUtils.isAppInstalled(task.downloadInfo.getApkName())) {
            WebViewUtils.launchApp(AppForeground.getContext(), task.downloadInfo.getApkName());
            return;
        } else if (task.status == 5 && task.saveFile != null && task.saveFile.exists()) {
            // A status of 5 comes from restore; the existing file goes to the installer on the
            // main thread.
            ThreadSchedulers.mainThreadExecutor().execute(new ApkPathRunnable(task));
            return;
        }
        // Marked running before any network work, so a repeated call stops at the first check.
        task.status = 1;
        task.saveFile = new File(task.saveDir, task.downloadInfo.getOrCreateFileName());
        Logger.logObjects("ssp_downloader", task.url, ",prepareDownload begin status:",
                task.downloadInfo.getStatus(), ",saveFile.path = " + task.saveFile.getPath());
        long fileSize;
        // 0 不处理； 1 insert； 2 update
        int operateUpdate = task.downloadInfo.getStatus() == 2 ? 2 : 0;
        // break prepare jumps to the size check with fileSize 0, which fails the task with code 2.
        prepare:
        {
            if (task.downloadInfo.getStatus() == 0) { // 初始状态
                // 已有的下载文件先删掉
                if (task.saveFile.exists()) {
                    task.saveFile.delete();
                }
                task.downloadedBytes = 0L;
                // fetchContentLength returns 0 on HTTP or network errors, and getContentLengthLong
                // gives -1 when no length is sent; both take the failure branch.
                task.totalBytes = fetchContentLength(task.downloadInfo.getDownloadUrl()); // 获取文件总大小
                if (task.totalBytes <= 0) {
                    fileSize = 0L;
                    break prepare;
                } else {
                    operateUpdate = 1;
                    HashMap<ReportKey, Object> adData = new HashMap<>();
                    adData.put(ReportKey.KEY_DOWNLOAD_TYPE, "0");
                    adData.put(ReportKey.KEY_DOWNLOAD_CUSTOM_INFO,
                            "dw:0;apk:" + task.downloadInfo.getApkName() + ";scene:"
                                    + task.downloadInfo.getDownloadToolFlag());
                    AdEventDispatcher.getInstance().dispatchDownloadEvent(task.url,
                            task.downloadInfo.getAppDetailUrl(), AdEvent.AD_EVENT_DOWNLOAD, adData);
                }
            } else {
                // Resuming: an existing file keeps the byte count from restore; only a vanished
                // file restarts from 0, fetching the size if none is known.
                if (!task.saveFile.exists()) {
                    // 记录的下载文件已经不存在，从头开始下载
                    task.downloadedBytes = 0L;
                    if (task.totalBytes <= 0) {
                        task.totalBytes = fetchContentLength(task.downloadInfo.getDownloadUrl());
                        if (task.totalBytes <= 0) {
                            fileSize = 0L;
                            break prepare;
                        } else {
                            operateUpdate = 2;
                        }
                    } else {
                        operateUpdate = 2;
                    }
                }
            }
            // 更新状态。
            task.downloadInfo.setFileSize(task.totalBytes);
            // Status 1 is stored with the size, so the database row shows the download as in
            // progress.
            task.downloadInfo.setStatus(1);
            if (operateUpdate == 1) {
                task.database.insertConfig(task.downloadInfo);
            } else if (operateUpdate == 2) {
                task.database.updateConfig(task.downloadInfo);
            }
            if (task.listener != null && task.downloadInfo != null) {
                ThreadSchedulers.mainThreadExecutor().execute(new ByteProgressRunnable(task, task.totalBytes,
                        task.downloadedBytes));
            }

            fileSize = task.totalBytes;
        }
        Logger.logObjects("ssp_downloader", task.url,
                ",prepareDownload begin file size:", fileSize, ",download size:", task.downloadedBytes);
        // Fails with code 2 using the message from the latest fetchContentLength call made on this
        // thread.
        if (fileSize <= 0L) {
            // 错误类型：0 路径为空，1 创建下载文件失败，2 查询文件大小失败，3文件下载失败，4文件下载异常，5文件不合法
            task.fail("code:2;msg:" + threadLastError.get());
            return;
        }

        try {
            task.lastDownloadedBytes = task.downloadedBytes;
            // A count that already equals the total, e.g. from restore, skips the loop and goes
            // straight to verification.
            boolean status = task.downloadedBytes < task.totalBytes;
            long timestampSeconds = System.currentTimeMillis(), retryNum = 0;
            while (status) {
                // Cancel (3) stops the worker and deletes the row and partial file. Pause (2)
                // stops the worker and stores status 2 so restore can resume later; a pass with
                // status already 2 returns without writing.
                switch (task.phase) {
                    case 3: {
                        if (null != task.downloadThread) {
                            task.downloadThread.cancel();
                        }
                        task.status = 3;
                        task.database.deleteConfig(task.url);
                        task.saveFile.delete();
                        return;
                    }
                    case 2: {
                        // 已经暂停的任务直接返回
                        if (task.status == 2) {
                            return;
                        }
                        if (null != task.downloadThread) {
                            task.downloadThread.cancel();
                        }
                        task.status = 2;
                        task.downloadInfo.setStatus(2);
                        task.database.updateConfig(task.downloadInfo);
                        return;
                    }
                    default: {
                        break;
                    }
                }
                // Starts a worker when none exists, or when the last one ended failed or cancelled
                // without completing.
                if (null == task.downloadThread || (!task.downloadThread.isCompleted() && (task.downloadThread.isFailed() || task.downloadThread.isCancelled()))) {
                    if (null != task.downloadThread && task.downloadThread.isFailed()) {
                        // Each failure increments retryNum. The check sees 0, 1, 2, 3 and then 4 >
                        // 3, so the fifth failed worker breaks the loop.
                        if (retryNum++ > 3) {
                            break;
                        }
                    }
                    task.downloadThread = new DownloadThread(task,
                            task.downloadInfo.getDownloadUrl(), task.saveFile,
                            task.totalBytes, task.downloadedBytes);
                    task.downloadThread
                            .setPriority(5);
                    task.downloadThread.start();
                }
                long downloadPercent = task.downloadedBytes;
                // Float percentage: 512000 of 1024000 bytes gives 0.5 * 1000 / 10 = 50.0.
                float downloadProgress = (float) downloadPercent / task.totalBytes * 1000 / 10;
                // Seconds since the previous poll, about 0.2 because of the sleep below.
                float downloadRate = (float) ((float) (System.currentTimeMillis() - timestampSeconds) / 1000);
                float downloadSpeedPerSecond = 0f;
                if (downloadRate > 0) {
                    // KB/s truncated to one decimal: 51200 bytes in 0.2 s is 256000 B/s = 250
                    // KB/s, times 10 = 2500, divided by 10 = 250.0.
                    downloadSpeedPerSecond =
                            (int) (((task.downloadedBytes - task.lastDownloadedBytes) / downloadRate) / 1024 * 10) / (float) 10;
                }
                task.notifyProgress(downloadPercent, downloadProgress, downloadSpeedPerSecond);
                task.lastDownloadedBytes = task.downloadedBytes;
                timestampSeconds = System.currentTimeMillis();
                // An interrupt here throws into the catch below, which fails the task with code 4.
                Thread.sleep(200);
                // Only worker completion ends the loop normally; pause and cancel return, and too
                // many failures break.
                status = !task.downloadThread.isCompleted();
            }

            // Success needs an exact byte match. Otherwise code 3 is reported: http_err if the
            // worker failed, file_size otherwise.
            if (task.downloadedBytes == task.totalBytes) {
                task.notifyProgress(task.downloadedBytes, 100f, 0f);

                task.status = 5;
                task.onApkDownloaded(task.saveFile.getAbsolutePath());

                final long filesize = task.saveFile.length();
            } else {
                Logger.logObjects("ssp_downloader", task.url, "file download failed.");
                task.fail("code:3;msg:" + ((task.downloadThread == null || !task.downloadThread.isFailed()) ? "file_size" : "http_err"));
            }

        } catch (Exception e) {
            Logger.logObjects("ssp_downloader", task.url, "file download exception.", e);
            task.fail("code:4;msg:exec_err_" + SdkUtils.urlEncode(e.getMessage()));
        }
    }

    /**
     * get 方式 获取文件总大小
     *
     * @return 文件总大小，失败时为 0
     */
    public static long fetchContentLength(String url) {
        // A GET is opened only to read the length header, and the connection is closed in finally.
        HttpURLConnection networkConnection = null;
        String error = "";
        try {
            networkConnection = HttpUtils.openConnection(url, "GET", 5000, null);
            // Any 2xx status counts. Other codes record the error as http_code_N, for example
            // http_code_404.
            if (null != networkConnection && networkConnection.getResponseCode() >= 200 && networkConnection.getResponseCode() < 300) {
                return networkConnection.getContentLengthLong();
            } else {
                error = (null != networkConnection ? "http_code_" + networkConnection.getResponseCode() : "http_code_null");
            }

        } catch (Exception e) {
            error = SdkUtils.urlEncode(e.getMessage());
            Logger.logError("ssp_downloader", "open HttpURLConnection failed.", e);
        } finally {
            // finally also runs after the successful return, so a success resets the stored error
            // to its initial value.
            lastError = error;
            threadLastError.set(error);
            if (null != networkConnection) {
                networkConnection.disconnect();
            }
        }
        return 0L;
    }

    /**
     * 任务失败状态处理，释放资源
     */
    public final void fail(String msg) {
        status = 3;
        // A paused task keeps phase 2, which makes StatusCallbackRunnable skip its onEvent call.
        if (phase != 2) {
            phase = 3;
        }
        downloadInfo.setStatus(6);
        downloadedBytes = 0L;
        if (saveFile != null) {
            saveFile.delete();
        }
        // With the row gone, a later restore finds no config and resets the status to 0.
        database.deleteConfig(url);
        if (listener != null && downloadInfo != null) {
            ThreadSchedulers.mainThreadExecutor().execute(new StatusCallbackRunnable(this));
        }

        HashMap<ReportKey, Object> adData = new HashMap<>();
        adData.put(ReportKey.KEY_DOWNLOAD_CUSTOM_INFO, "dw:0;apk:" + downloadInfo.getApkName() + ";");
        adData.put(ReportKey.KEY_DOWNLOAD_MSG, msg);
        AdEventDispatcher.getInstance().dispatchDownloadEvent(url, downloadInfo.getAppDetailUrl(),
                AdEvent.AD_EVENT_DOWNLOAD_ERROR, adData);
    }

    /**
     * 获取下载进度
     *
     * @return progress (0-100%)
     */
    public int getProgress() {
        // Integer percent: 300 of 1200 bytes gives 30000 / 1200 = 25. Multiplying before dividing
        // keeps small fractions from becoming 0.
        if (totalBytes > 0) {
            return (int) (downloadedBytes * 100 / totalBytes);
        } else {
            return 0;
        }
    }

    /**
     * 累加已下载的字节数
     */
    public synchronized void addDownloadedBytes(long value) {
        // synchronized guards the += on this task's monitor; reads of downloadedBytes elsewhere
        // take no lock.
        downloadedBytes += value;
    }

    /**
     * 下载进度通知
     */
    public final void notifyProgress(long downloadedBytes, float progress, float speed) {
        // Sent only while status is 1. The final 100% call is therefore made before runDownload
        // sets status 5.
        if (listener != null && downloadInfo != null && status == 1) {
            ThreadSchedulers.mainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The phase is checked again on the main thread, in case a pause arrived after
                    // posting.
                    if (phase != 2) {
                        listener.onSeek(url, downloadInfo.getAppName(), downloadInfo.getApkName(),
                                downloadedBytes, progress, speed);
                    }
                }
            });
        }
    }

    /**
     * 下载完成，检测文件是否合法可用
     */
    public final void onApkDownloaded(String filePath) {
        // 检测文件是否合法，判断方式为获取包名
        String packageName = "";
        Context context = this.context;
        try {
            // getPackageArchiveInfo returns null for a file that does not parse as an apk, so
            // packageName stays empty and the task fails with code 5.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                packageName = packageInfo.packageName;
            }
        } catch (Exception e) {
            Logger.logError("ssp_downloader", "getApkFileInfo: ", e);
        }
        if (TextUtils.isEmpty(packageName)) {
            // 不是可用文件，删除
            fail("code:5;msg:not_apk_file");
            return;
        }
        // The downloaded event is skipped for a row already at status 5. A package differing from
        // the expected apk name is added to the event as the real name.
        if (downloadInfo.getStatus() != 5) {
            HashMap<ReportKey, Object> data = new HashMap<>(8);
            if (!TextUtils.equals(packageName, downloadInfo.getApkName())) {
                data.put(ReportKey.KEY_REAL_APK_NAME, packageName);
            }
            data.put(ReportKey.KEY_DOWNLOAD_TYPE, "0");
            AdEventDispatcher.getInstance().dispatchDownloadEvent(url, downloadInfo.getAppDetailUrl(),
                    AdEvent.AD_EVENT_DOWNLOADED, data);
        }
        downloadInfo.setStatus(5);
        // The stored apk name is replaced by the package read from the file.
        downloadInfo.setApkName(packageName);
        database.updateConfig(downloadInfo);

        if (listener != null && downloadInfo != null) {
            ThreadSchedulers.mainThreadExecutor().execute(new ApkFileRunnable(this, filePath));
        }
        // Installation is called on the download thread, while the listener callback is posted to
        // the main thread.
        WebViewUtils.installApk(filePath);
    }

    /**
     * 复原已下载的任务
     */
    public void restore(@NonNull ApkDownloadConfig downloadItem,
                        @NonNull EventReporter messenger) {
        // Binds the config and listener, then rebuilds progress from the stored row and the
        // partial file. A missing row, directory or file resets status to 0, so runDownload starts
        // fresh.
        downloadInfo = downloadItem;
        url = downloadItem.getDownloadKey();
        listener = messenger;

        ApkDownloadConfig config = database.queryConfig(url);
        if (config == null) {
            downloadInfo.setStatus(0);
            return;
        }

        if (saveDir == null) {
            downloadInfo.setStatus(0);
            return;
        }
        saveFile = new File(saveDir, config.getOrCreateFileName());
        if (!saveFile.exists()) {
            // A row without its file is stale and is removed.
            database.deleteConfig(url);
            downloadInfo.setStatus(0);
            return;
        }
        // The file's length, not the stored download length, is the resume offset.
        downloadedBytes = saveFile.length();
        totalBytes = config.getFileSize();
        // A stored status 5 makes runDownload install the existing file instead of downloading it.
        if (config.getStatus() == 5) {
            status = 5;
        }
        if (listener != null && downloadInfo != null) {
            ThreadSchedulers.mainThreadExecutor().execute(new ByteProgressRunnable(this, totalBytes,
                    downloadedBytes));
        }
        // 下载链接更新
        downloadInfo.setDownloadUrl(config.getDownloadUrl());
        // Stored values override the passed config, so a resume uses the same status, file name
        // and size as the partial file.
        downloadInfo.setStatus(config.getStatus());
        downloadInfo.setFileName(config.getOrCreateFileName());
        downloadInfo.setFileSize(config.getFileSize()); // 存储已经获取到的文件大小
        downloadInfo.setDownloadLength(config.getDownloadLength());
        downloadInfo.setRealDownloadType(config.getRealDownloadType());
        database.updateConfig(downloadInfo);
        resumable = true;
    }

    public int getStatus() {
        return status;
    }

    public int getPhase() {
        return phase;
    }

    public boolean isResumable() {
        return resumable;
    }

    /**
     * Only requests a pause; the next poll in runDownload stops the worker and stores status 2.
     */
    public void pause() {
        // 已经下载完成的任务不需要暂停
        if (status != 5) {
            phase = 2;
            // Float percent: 256 of 1024 bytes gives 0.25 * 1000 / 10 = 25.0.
            float downloadProgress = (float) downloadedBytes / totalBytes * 1000 / 10;
            if (listener != null && downloadInfo != null) {
                ThreadSchedulers.mainThreadExecutor().execute(new ProgressRunnable(this, downloadProgress));
            }
        }
    }

    /**
     * 启动下载任务
     */
    public void start() {
        // A missing or uncreatable directory fails before any thread starts, with code 0 or code
        // 1.
        if (saveDir == null) {
            fail("code:0;msg:dir_null");
            return;
        } else if (!saveDir.exists()) {
            if (!saveDir.mkdirs()) {
                fail("code:1;msg:dir_fail");
                return;
            }
        }
        phase = 1;
        // 启动下载线程
        ThreadSchedulers.computationScheduler().execute(new Runnable() {
            @Override
            public void run() {
                // If another run holds the lock, this start exits without downloading.
                if (lock.tryLock()) {
                    try {
                        runDownload(DownloadTask.this);
                    } finally {
                        lock.unlock();
                    }
                } else {
                    String task_url = DownloadTask.this.url;
                }
            }
        });
    }

    /**
     * 取消下载任务
     */
    public void cancel() {
        // Only sets the flag; the next poll in runDownload stops the worker and deletes the row
        // and partial file.
        phase = 3;
    }
}

/*
 * Builds and runs file downloads through a fluent task object on top of one shared download proxy.
 * A caller gets a DownloadTask from a static init method, sets its URL, target path, parameters
 * and listener with chained setters, then calls start. start runs create, which registers the task
 * with the proxy and receives a task id made from the URL, save path and save name; it then asks
 * the proxy to download under that id. Cancelling and the status checks all pass that id back to
 * the proxy, so they work only after create has run.
 */
package com.calverex.utilscore;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.utilscore.filedownloader.Downloader;
import com.calverex.utilscore.filedownloader.OkHttpDownloadProxy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThingFileDownloader {

    private ThingFileDownloader() {
    }

    /**
     * The proxy drops every entry for the id, so afterwards isExecuted reports false and
     * isFinished reports true.
     */
    public static void cancel(DownloadTask downloadTask) {
        downloadTask.cancel();
    }

    /**
     * This is the only null check on the context, because DownloadTask.init itself accepts null.
     */
    public static DownloadTask init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return new DownloadTask().init(context);
    }

    public static boolean isExecuted(@NonNull DownloadTask downloadTask) {
        return downloadTask.isExecuted();
    }

    public static boolean isFinished(@NonNull DownloadTask downloadTask) {
        return downloadTask.isFinished();
    }

    /**
     * A null executor is allowed here; create then builds its own single-thread executor.
     */
    public static DownloadTask init(Context context, ExecutorService executorService) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return new DownloadTask().init(context, executorService);
    }

    public static class DownloadTask {
        private Context context;
        /**
         * url, savePath and saveName default to empty strings and are joined into the proxy's task
         * id, so a part that was never set adds nothing to it.
         */
        private String url = "";
        private String savePath = "";
        private String saveName = "";
        private Map<String, String> param = new HashMap<>();
        /**
         * Every task shares the proxy singleton, so all download state lives there under taskId
         * and this object only holds configuration.
         */
        private OkHttpDownloadProxy okHttpDownloadProxy = OkHttpDownloadProxy.getInstance();
        private Downloader.OnDownloaderListener listener;
        private boolean overwrite = true;
        /**
         * Stays null until create runs; every proxy call made earlier passes null as the id.
         */
        private String taskId;
        private ExecutorService executorService;
        private boolean isLan = false;

        public void cancel() {
            okHttpDownloadProxy.cancel(taskId);
        }

        /**
         * Without an executor from init, a single-thread executor is made once and kept for this
         * task; its thread ends once it has been idle for a second.
         */
        public DownloadTask create() {
            if (null == executorService) {
                ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                executor.allowCoreThreadTimeOut(true);
                executorService = executor;
            }
            // The same url, savePath and saveName give the same id, and if the proxy still holds
            // that id it reuses the existing downloader, so only the listener set on the next line
            // changes.
            taskId = okHttpDownloadProxy.getOkhttpDownloader(context, executorService,
                    url, savePath, saveName, param, isLan);
            okHttpDownloadProxy.setListener(taskId, listener);
            return this;
        }

        @Nullable
        public Downloader.OnDownloaderListener getListener() {
            return listener;
        }

        private DownloadTask() {

        }

        public DownloadTask init(Context context) {
            this.context = context;
            return this;
        }

        public DownloadTask init(Context context, ExecutorService executorService) {
            this.context = context;
            this.executorService = executorService;
            return this;
        }

        /**
         * Reads the proxy's entry for the id; once a download finishes or is cancelled the entry
         * is gone, so this returns false and isFinished returns true.
         */
        public boolean isExecuted() {
            return okHttpDownloadProxy.isExecuted(taskId);
        }

        public boolean isFinished() {
            return okHttpDownloadProxy.isFinished(taskId);
        }

        public DownloadTask savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public DownloadTask savePath(String savePath, String saveName) {
            this.savePath = savePath;
            this.saveName = saveName;
            return this;
        }

        public DownloadTask setIsLan(boolean isLan) {
            this.isLan = isLan;
            return this;
        }

        public DownloadTask setListener(Downloader.OnDownloaderListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Read only by start, which hands it to the proxy's download call.
         */
        public DownloadTask setOverWrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        /**
         * Replaces the map instead of merging into it; the same map goes to both downloader
         * creation and download.
         */
        public DownloadTask setParams(Map<String, String> params) {
            this.param = params;
            return this;
        }

        public DownloadTask setUrl(@NonNull String url) {
            this.url = url;
            try {
                URL parsedUrl = new URL(url);
                if (TextUtils.isEmpty(saveName)) {
                    saveName = parsedUrl.getFile();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * create runs on every call, so repeated starts reuse the same id, and the download always
         * begins at offset 0.
         */
        public DownloadTask start() {
            create();
            okHttpDownloadProxy.download(taskId, url, savePath, 0, param, overwrite);
            return this;
        }
    }
}

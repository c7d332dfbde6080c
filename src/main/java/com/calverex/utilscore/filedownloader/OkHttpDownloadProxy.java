/*
 * Keeps one process-wide registry of downloads, keyed by a string id built from URL, path and save
 * name. getOkhttpDownloader creates the downloader for a new id and gives it an inner listener
 * that forwards each event to the caller listener stored for that id. When a download finishes,
 * that inner listener removes the id from the registry. cancel removes the id and stops the
 * downloader. The download methods start work only for downloaders that start has not already
 * marked as running.
 */
package com.calverex.utilscore.filedownloader;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

@Keep
public class OkHttpDownloadProxy {
    private String url;
    private OkHttpClient okHttpClient;
    private ExecutorService executorService;
    private static volatile OkHttpDownloadProxy instance = null;
    /**
     * Holds each downloader from getOkhttpDownloader until it finishes or is cancelled; an id
     * missing from this map counts as finished.
     */
    private Map<String, OkHttpDownloader> map = new ConcurrentHashMap<>();
    /**
     * Only start adds to this list, and the download methods skip any downloader that is in it.
     */
    private List<OkHttpDownloader> downloadingList = new CopyOnWriteArrayList<>();
    private Map<String, Downloader.OnDownloaderListener> listenerMap = new ConcurrentHashMap<>();
    /**
     * Caller listeners, looked up again on each event, so a listener set after the downloader is
     * created still receives every callback.
     */
    private Map<String, Downloader.OnDownloaderListener> outListenerMap = new ConcurrentHashMap<>();

    private OkHttpDownloadProxy() {
    }

    /**
     * The volatile field and the second null check under the lock ensure that threads racing on
     * the first call still create only one instance.
     */
    public static OkHttpDownloadProxy getInstance() {
        if (instance == null) {
            synchronized (OkHttpDownloadProxy.class) {
                if (instance == null) {
                    instance = new OkHttpDownloadProxy();
                }
            }
        }
        return instance;

    }

    /**
     * An unknown or already removed id does nothing.
     */
    public void cancel(String id) {
        OkHttpDownloader downloader = map.get(id);
        if (downloader != null) {
            downloader.cancelDownload();
            map.remove(id);
            downloadingList.remove(downloader);
            listenerMap.remove(id);
            outListenerMap.remove(id);
        }
    }

    /**
     * Same as the full download method with overwrite always true.
     */
    public void download(String id, String url, String path, long offset, Map<String, String> map) {
        OkHttpDownloader downloader = this.map.get(id);
        if (!downloadingList.contains(downloader)) {
            downloader.download(url, path, offset, map, true);
        }
    }

    public String getOkhttpDownloader(Context context, ExecutorService service,
                                      String url, String path, String saveName, Map<String, String> map) {
        return getOkhttpDownloader(context, service, url, path, saveName, map, false);
    }

    public boolean isExecuted(String id) {
        OkHttpDownloader downloader = this.map.get(id);
        if (downloader != null) {
            return downloader.isExecuted();
        }
        return false;
    }

    /**
     * Returns true for an id that is not registered, so finished, cancelled and never-created
     * downloads all read as finished.
     */
    public boolean isFinished(String id) {
        OkHttpDownloader downloader = this.map.get(id);
        if (downloader != null) {
            return downloader.isFinished();
        }
        return true;
    }

    /**
     * Replaces any earlier listener for the id; the newest one receives all later events.
     */
    public void setListener(String id, Downloader.OnDownloaderListener listener) {
        outListenerMap.put(id, listener);
    }

    /**
     * The id must still be registered. Adding the downloader to the list makes later download
     * calls for this id do nothing until it finishes.
     */
    public void start(String id) {
        OkHttpDownloader downloader = this.map.get(id);
        if (!downloadingList.contains(downloader)) {
            downloader.startDownload();
            downloadingList.add(downloader);
        }
    }

    public String getOkhttpDownloader(Context context, ExecutorService service,
                                      String url, String path, String saveName, Map<String, String> map, boolean isLan) {
        String id = url + path + saveName;
        // For an id that already exists, the context, executor, parameters and isLan passed here
        // are ignored and the existing downloader is kept.
        if (!this.map.containsKey(id)) {
            OkHttpDownloader downloader = new OkHttpDownloader(context, service, url, path, saveName, map, isLan);
            this.map.put(id, downloader);
            downloader.setListener(new Downloader.OnDownloaderListener() {
                @Override
                public void onDownloadError(int code, String msg) {
                    Downloader.OnDownloaderListener outListener = outListenerMap.get(id);
                    if (null != outListener) {
                        outListener.onDownloadError(code, msg);
                    }
                }

                @Override
                public void onDownloadFinish(String path) {
                    Downloader.OnDownloaderListener outListener = outListenerMap.get(id);
                    if (null != outListener) {
                        outListener.onDownloadFinish(path);
                    }
                    // The caller is told first, then the id is removed from every map, so a later
                    // create with the same URL and path builds a new downloader.
                    Downloader finishedDownloader = OkHttpDownloadProxy.this.map.get(id);
                    if (finishedDownloader != null) {
                        downloadingList.remove(finishedDownloader);
                    }
                    OkHttpDownloadProxy.this.map.remove(id);
                    listenerMap.remove(id);
                    outListenerMap.remove(id);
                }

                @Override
                public void onDownloadProgress(int percent) {
                    Downloader.OnDownloaderListener outListener = outListenerMap.get(id);
                    if (null != outListener) {
                        outListener.onDownloadProgress(percent);
                    }
                }
            });
        }
        return id;
    }

    public void download(String id, String url, String path, long offset,
                         Map<String, String> map, boolean overwrite) {
        // The id must come from getOkhttpDownloader and must not yet have finished or been
        // cancelled.
        OkHttpDownloader downloader = this.map.get(id);
        if (!downloadingList.contains(downloader)) {
            downloader.download(url, path, offset, map, overwrite);
        }
    }
}

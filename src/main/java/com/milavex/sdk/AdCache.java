/*
 * Keeps ad units in a static map keyed by UUID, makes sure each ad's source file is on disk before
 * the ad is used, and prunes the cached file directories. loadAd is the entry point: it reports
 * start through the callback, then sends type 4 units to loadNativeAdFile and all others to
 * loadAdFile. Both loaders first request the privacy template, then either reuse the existing
 * source file or download it through the shared RequestPool. Reuse refreshes the file's
 * modification time, which is the age the clean methods compare when they delete expired files and
 * cap each directory's file count.
 */
package com.milavex.sdk;

import android.text.TextUtils;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCache {

    /**
     * onSuccess is invoked when loading begins; onError reports the outcome,
     * with a null message when the ad file is ready.
     */
    public interface AdLoadCallback {
        void onSuccess(MilavexAdUnit adUnit);
        void onError(MilavexAdUnit adUnit, String errorMsg);
    }
    /**
     * Lazily created by getInstance; the cache map and clean methods are static, so only the load
     * methods need this instance.
     */
    public static AdCache instance;

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    /**
     * Shared across the process and keyed by each unit's UUID; a later unit with the same UUID
     * replaces the earlier one.
     */
    public final static Map<String, MilavexAdUnit> adUnitMap = new HashMap<>();

    /**
     * Units that are null or have an empty UUID are skipped, so the map never holds an empty key.
     */
    public static void putAdUnit(MilavexAdUnit adUnit) {
        if(adUnit == null || TextUtils.isEmpty(adUnit.getUuid())) {
            return;
        }
        adUnitMap.put(adUnit.getUuid(), adUnit);
    }

    /**
     * Removes by the given unit's UUID, so whatever unit is stored under that UUID goes, even if
     * it is a different object.
     */
    public static void removeAdUnit(MilavexAdUnit adUnit) {
        if(adUnit == null || TextUtils.isEmpty(adUnit.getUuid())) {
            return;
        }
        adUnitMap.remove(adUnit.getUuid());
    }
    /**
     * Returns null when no unit is stored under uuid.
     */
    public static MilavexAdUnit getAdUnit(String uuid) {
        return adUnitMap.get(uuid);
    }

    public static void cacheAdUnit(MilavexAdUnit adUnit) {
        putAdUnit(adUnit);
    }

    /**
     * Deletes files in the video directory older than the configured expiry, then caps the
     * survivors at the configured count; any failure is only logged, so cleanup never throws to
     * the caller.
     */
    public static void cleanSplashAdCache() {
        try {
            File videoDir = new File(CacheDirs.getVideoDir());
            File[] videoFiles = deleteExpiredFiles(FileUtils.listFiles(videoDir),
                    System.currentTimeMillis(),
                    AdConfigManager.getInstance().getApkExpiredTimeMillis()
            );

            // deleteExpiredFiles returns null for a null or empty listing, and that null is what
            // gets passed on here.
            videoFiles = FileUtils.trimToCount(videoFiles, AdConfigManager.getInstance().getRvCacheTop());
            Logger2.logInfo(videoFiles == null ? "splash ad file list is null" : "splash ad file remain num: " + videoFiles.length);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("clean splash ad file error", e);
        }
    }

    /**
     * Same two steps as cleanSplashAdCache, applied to the splash directory with the splash count
     * cap.
     */
    public static void cleanSplashAdFiles() {
        try {
            File splashDir = new File(CacheDirs.getSplashDir());
            File[] splashFiles = deleteExpiredFiles(
                    FileUtils.listFiles(splashDir),
                    System.currentTimeMillis(),
                    AdConfigManager.getInstance().getApkExpiredTimeMillis()
            );

            splashFiles = FileUtils.trimToCount(splashFiles, AdConfigManager.getInstance().getSplashCacheTop());
            Logger2.logInfo(splashFiles == null ? "splash ad file list is null" : "splash ad file remain num: " + splashFiles.length);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("clean splash ad file error", e);
        }
    }

    /**
     * Native files get no age limit here; only the count cap from getNativeCacheTop is applied.
     */
    public static void cleanNativeAdFiles() {
        try {
            File nativeDir = new File(CacheDirs.getNativeDir());
            File[] nativeFiles = FileUtils.trimToCount(FileUtils.listFiles(nativeDir), AdConfigManager.getInstance().getNativeCacheTop());
            Logger2.logInfo(nativeFiles == null ? "native ad file list is null" : "native ad file remain num: " + nativeFiles.length);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("clean native ad file error", e);
        }
    }

    /**
     * 清除download文件夹下超过7天的文件
     */
    public static void cleanDownloadApkFiles() {
        try {
            // 7 days × 24 h × 60 min × 60 s × 1000 ms = 604,800,000 ms; the L suffix makes the
            // product a long.
            long timeM = 7 * 24 * 60 * 60 * 1000L;
            File downloadDir = CacheDirs.getDownloadApkDir();
            File[] downloadFiles = FileUtils.listFiles(downloadDir.getAbsolutePath());
            if (downloadFiles != null && downloadFiles.length > 0) {
                for (int i = 0; i < downloadFiles.length; i++) {
                    File file = downloadFiles[i];
                    // Age must be strictly greater than seven days, so a file exactly 604,800,000
                    // ms old is kept; the clock is read again for each file.
                    if (System.currentTimeMillis() - file.lastModified() > timeM) {
                        boolean deleted = file.delete();
                        Logger2.logInfo(String.format("Download APK files timeOut seven day and delete: %s: %b", file.getName(), deleted));
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("clean Download APK file error", e);
        }
    }

    /**
     * Deletes each existing file whose lastModified is before now - t and returns the files not
     * deleted, or null when files is null or empty. Example: now = 10,000 and t = 3,000 give a
     * cutoff of 7,000, so a file modified at 6,999 is deleted while one modified at 7,000 stays.
     */
    public static File[] deleteExpiredFiles(File[] files, long now, long t) {
        if (files == null || files.length == 0) {
            return null;
        }
        Logger2.logDebug(String.format("clearCacheFileByDate files: %d t: %d", files.length, t));
        // A separate ArrayList because the list from Arrays.asList cannot shrink; the loop still
        // walks the original array.
        List<File> tpFiles = new ArrayList<File>(Arrays.asList(files));
        File file;
        for (int i = 0; i < files.length; i++) {
            file = files[i];
            // Files that vanished since listing are skipped but still appear in the returned
            // array.
            if (!file.exists()) continue;
            long lm = file.lastModified();
            if (now - t > lm) {
                file.delete();
                tpFiles.remove(file);
                Logger2.logDebug(String.format("file delete %s", file.getName()));
            }
        }
        return tpFiles.toArray(new File[0]);
    }


    /**
     * Fetches the privacy template once per URL: the file name is the MD5 hex of the URL plus
     * .html, so an existing file means that URL was already fetched and no request is made. A null
     * or empty URL does nothing. The download listener only logs, so callers never wait on the
     * result.
     */
    public static void downloadPrivacyTemplate() {
        String privacy_template_url = AdConfigManager.getInstance().getAppInfoUrl();
        if(!TextUtils.isEmpty(privacy_template_url)) {
            String template_md5 = Md5Utils.toMd5Hex(privacy_template_url);
            File privacyDir = CacheDirs.getPrivacyDir();
            File templateFile = new File(privacyDir, template_md5 + ".html");
            if(!templateFile.exists()) {
                DownloadItem downloadItem = new DownloadItem();
                downloadItem.url = privacy_template_url;
                downloadItem.filePath = templateFile.getAbsolutePath();
                downloadItem.type = DownloadItem.ResourceType.OTHER;
                Logger2.logInfo(String.format("AdCache downloadItem: %s", downloadItem.toString()));
                RequestQueueHolder.getRequestQueue().obtain(downloadItem, new DownloadRequest.TaskListener() {
                    @Override
                    public void onSuccess(DownloadItem milavexAdUnit) {
                        Logger2.logInfo(String.format("onPostExecute onSuccess: %s", milavexAdUnit.url));
                    }

                    @Override
                    public void onProgress(DownloadItem milavexAdUnit, long p, long l) {

                    }

                    @Override
                    public void onError(DownloadItem milavexAdUnit) {
                        Logger2.logInfo(String.format("onPostExecute onErrorResponse: %s", milavexAdUnit.url));

                    }
                });
            } else {
                Logger2.logInfo(String.format("privacy_template_url: %s is exists", template_md5));
            }
        }
    }

    /**
     * Does nothing, and calls no callback, when adUnit is null. The privacy template request is
     * only started, not awaited, before the source file check.
     */
    public final void loadAdFile(MilavexAdUnit adUnit, AdLoadCallback callback) {
        if(adUnit != null) {
            downloadPrivacyTemplate();
            File adFile = new File(adUnit.getAdSourceFilePath());
            // An existing file counts as ready at once; refreshing its modification time keeps
            // age-based cleanup from deleting a file that was just used.
            if(adFile.exists()) {
                //更新文件时间
                adFile.setLastModified(System.currentTimeMillis());
                if(callback != null) callback.onError(adUnit,null);
            } else {
                RequestPool requestPool = RequestQueueHolder.getRequestQueue();
                DownloadItem downloadItem = new DownloadItem();
                downloadItem.filePath = adUnit.getAdSourceFilePath();
                downloadItem.url = adUnit.getAdSourceUrl();
                downloadItem.type = DownloadItem.ResourceType.OTHER;
                downloadItem.userRange = false;
                Logger2.logInfo(String.format("not_exist downloadItem: %s", downloadItem.toString()));
                requestPool.obtain(downloadItem, new DownloadRequest.TaskListener() {
                    @Override
                    public void onSuccess(DownloadItem milavexAdUnit) {
                        // A finished download reports ready the same way as an existing file.
                        if(callback != null) callback.onError(adUnit, null);
                    }

                    @Override
                    public void onProgress(DownloadItem milavexAdUnit, long p, long l) {

                    }

                    @Override
                    public void onError(DownloadItem milavexAdUnit) {
                        // String.valueOf turns a null message into the text "null"; when a network
                        // response exists its status code is appended, giving for example "...
                        // status code 404".
                        String error = String.valueOf(milavexAdUnit.error.getMessage());
                        if(milavexAdUnit.error.networkResponse != null) {
                            error += " status code " + milavexAdUnit.error.networkResponse.statusCode;
                        }
                        if(callback != null) callback.onError(adUnit, error);
                    }
                });
            }
        }
    }

    /**
     * Same flow as loadAdFile with the privacy template step written inline, except that only
     * video units or units with a positive templateId need a source file; any other unit is
     * reported ready at once. Does nothing for a null adUnit.
     */
    public final void loadNativeAdFile(MilavexAdUnit adUnit, AdLoadCallback callback) {
        if(adUnit != null) {

            /***** 隐私条款模版下载   ****/
            String privacy_template_url = AdConfigManager.getInstance().getAppInfoUrl();
            if(!TextUtils.isEmpty(privacy_template_url)) {
                String template_md5 = Md5Utils.toMd5Hex(privacy_template_url);
                File privacyDir = CacheDirs.getPrivacyDir();
                File templateFile = new File(privacyDir, template_md5 + ".html");
                if(!templateFile.exists()) {
                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.url = privacy_template_url;
                    downloadItem.filePath = templateFile.getAbsolutePath();
                    downloadItem.type = DownloadItem.ResourceType.OTHER;
                    Logger2.logInfo(String.format("NativeAdCache downloadItem: %s", downloadItem.toString()));
                    RequestQueueHolder.getRequestQueue().obtain(downloadItem, new DownloadRequest.TaskListener() {
                        @Override
                        public void onSuccess(DownloadItem milavexAdUnit) {
                            Logger2.logInfo(String.format("onPostExecute onSuccess: %s", milavexAdUnit.url));
                        }

                        @Override
                        public void onProgress(DownloadItem milavexAdUnit, long p, long l) {

                        }

                        @Override
                        public void onError(DownloadItem milavexAdUnit) {
                            Logger2.logInfo(String.format("onPostExecute onErrorResponse: %s", milavexAdUnit.url));

                        }
                    });
                } else {
                    Logger2.logInfo(String.format("privacy_template_url: %s is exists", template_md5));
                }
            }

            if(adUnit.isVideoAd() || adUnit.templateId > 0) {
                File adFile = new File(adUnit.getAdSourceFilePath());
                Logger2.logInfo(String.format("checking adFile: %s exists: %b", adFile.getAbsolutePath(), adFile.exists()));
                // Same touch-then-ready handling as loadAdFile, so cleanup treats the file as
                // freshly used.
                if(adFile.exists()){
                    //更新文件时间
                    adFile.setLastModified(System.currentTimeMillis());
                    if(callback != null) callback.onError(adUnit,null);
                } else {
                    RequestPool requestPool = RequestQueueHolder.getRequestQueue();
                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.filePath = adUnit.getAdSourceFilePath();
                    downloadItem.url = adUnit.getAdSourceUrl();
                    downloadItem.type = DownloadItem.ResourceType.OTHER;
                    downloadItem.userRange = false;
                    Logger2.logInfo(String.format("adfile not exists downloadItem: %s", downloadItem.toString()));
                    requestPool.obtain(downloadItem, new DownloadRequest.TaskListener() {
                        @Override
                        public void onSuccess(DownloadItem milavexAdUnit) {
                            if(callback != null) callback.onError(adUnit,null);
                        }

                        @Override
                        public void onProgress(DownloadItem milavexAdUnit, long p, long l) {

                        }

                        @Override
                        public void onError(DownloadItem milavexAdUnit) {
                            String error = String.valueOf(milavexAdUnit.error.getMessage());
                            if(milavexAdUnit.error.networkResponse != null) {
                                error += " status code " + milavexAdUnit.error.networkResponse.statusCode;
                            }
                            if(callback != null) callback.onError(adUnit,error);
                        }
                    });
                }
            }else if( callback != null) {
                callback.onError(adUnit,null);
            }
        }
    }

    /**
     * onSuccess fires before adUnit is checked, so a null unit yields onSuccess(null) followed by
     * onError(null, "adUnit is null").
     */
    public void loadAd(MilavexAdUnit adUnit, AdLoadCallback callback) {
        if(callback != null)callback.onSuccess(adUnit);
        if(adUnit == null) {
            Logger2.logError("adUnit is null");
            if(callback != null) callback.onError(null, "adUnit is null");
            return;
        }
        // Type 4 goes to the native loader, which may skip the file; every other type always
        // checks for, and if needed downloads, the source file.
        if(adUnit.getAd_type() == 4) {
            //原生模板广告
            loadNativeAdFile(adUnit, callback);
        } else {
            loadAdFile(adUnit, callback);
        }
    }
}

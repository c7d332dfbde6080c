/*
 * Keeps an in-memory index of cached files across the configured directories, built by a directory
 * scan at construction and then changed by addFile, removeFile and eviction. An entry matches a
 * url when the url's md5 equals its parsed key or appears in its path. addFile calls ensureSpace
 * before inserting, and ensureSpace deletes files on disk to stay under maxCount. Entries matching
 * urls in ResourceCache's new-url list are kept out of that size-based eviction. Zip files found
 * by the scan are handed to a ZipUnzipTask instead of being indexed.
 */
package com.norvabex.sspsdk.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Cache manager for files
 */
class FileCache {
    /**
     * Wrapped with Collections.synchronizedList; its descending startTime order decides which
     * entries eviction tries first and which match lookups return.
     */
    private List<CacheEntry> entries;
    private CacheConfig config;

    public FileCache(CacheConfig config) {
        entries = Collections.synchronizedList(new ArrayList<CacheEntry>());
        this.config = config;

        // The dirs in config are read here, so they must be set before construction; a null dirs
        // array leaves the index empty.
        scanDirectories();
    }

    /** Entries are kept ordered by descending start time. */
    public final void insertEntry(CacheEntry entry) {
        // The new entry goes before the first entry with a strictly smaller startTime, so ties
        // land after existing ones: inserting 20 into [30, 20, 10] skips 30 and 20, stops at 10
        // and gives [30, 20, 20 (new), 10].
        int index = 0;
        for (; index < entries.size(); ++index) {
            if (entry.startTime <= entries.get(index).startTime)
                continue;

            break;
        }

        entries.add(index, entry);
    }

    /**
     * add new file
     *
     * @param file resource file
     */
    public synchronized void addFile(@NonNull File file) {
        // A file whose absolute path is already indexed returns early, so repeated calls neither
        // duplicate entries nor trigger eviction.
        if (file != null) {
            /* skip files already in the cache */
            for (CacheEntry entry : entries) {
                if (entry.path.equals(file.getAbsolutePath())) {
                    file.getName();
                    return;
                }
            }
        }

        // Eviction runs before the new entry is built, so the new file is never one of the
        // deletion candidates.
        ensureSpace();
        CacheEntry entry = new CacheEntry(file);
        insertEntry(entry);
        file.getName();

    }

    /**
     * Ensure the cache has enough space for 1 file
     *
     * @return true if enough space
     */
    public final boolean ensureSpace() {
        // A maxCount below 1 means no file can fit, so nothing is deleted and false is returned.
        if (1 > CacheConfig.getMaxCount(config)) {
            return false;
        }

        // delete
        int nEntryToDelete = entries.size() + 1 - CacheConfig.getMaxCount(config);
        if (nEntryToDelete > 0) {
            removeExpired();
            nEntryToDelete = entries.size() + 1 - CacheConfig.getMaxCount(config);
            if (nEntryToDelete > entries.size()) {
                nEntryToDelete = entries.size();
            }

            // The walk starts at the front of the list, where the largest startTime values sit, so
            // entries with the latest start times are tried first.
            Iterator<CacheEntry> iterator = entries.iterator();

            while (nEntryToDelete > 0 && iterator.hasNext()) {
                CacheEntry entryItem = iterator.next();
                List<String> newUrls = ResourceCache.getInstance().getNewUrls();

                boolean isTheSameEntry = false;

                // An entry matching the md5 of any url in ResourceCache's new-url list is kept, as
                // is one whose file fails to delete; the walk moves on either way, so fewer
                // entries than needed may be removed.
                if (newUrls != null) {
                    for (String url : newUrls) {
                        String key = SdkUtils.md5(url);
                        if (key.equals(entryItem.key) || entryItem.path.contains(key)) {
                            isTheSameEntry = true;
                            break;
                        }
                    }
                }

                //delete
                if (!isTheSameEntry && FileUtils.deleteFile(new File(entryItem.path))) {
                    iterator.remove();
                    nEntryToDelete--;
                }
            }
        }

        // The result tells whether one more entry now fits under maxCount.
        if (entries.size() + 1 > CacheConfig.getMaxCount(config)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Check if the resource is in cache
     *
     * @param url resource url
     * @return true if resource is in cache
     */
    public synchronized boolean hasResource(String url) {
        // Strings that WebViewUtils.isUrl rejects are never reported as cached.
        if (!WebViewUtils.isUrl(url)) {
            return false;
        }

        // Matches when the url's md5 equals an entry's key or appears anywhere in its path.
        final String pattern = SdkUtils.md5(url);
        for (CacheEntry entry : entries) {
            if (pattern.equals(entry.key) || entry.path.contains(pattern)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Scan directory and initialize file list.
     */
    public final synchronized void scanDirectories() {
        if (CacheConfig.getDirs(config) == null) {
            return;
        }

        // Missing directories are created; a failure is only logged, and such a directory then
        // lists no files.
        for (File dir : CacheConfig.getDirs(config)) {
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Logger.error("CupidAdsFileCache init creates the directory error!");
                }
            }
        }

        // Clearing here makes a rescan rebuild the index rather than add duplicates.
        entries.clear();

        for (File dir : CacheConfig.getDirs(config)) {
            if (dir.listFiles() == null) {
                continue;
            }
            for (File file : dir.listFiles()) {
                // Files ending in .cdf are skipped; every other file becomes an entry whose fields
                // are parsed from its name.
                if (file.getName().endsWith(".zip")) {
                    final String zipFilePath = file.getAbsolutePath();
                    ThreadSchedulers.ioScheduler().execute(new ZipUnzipTask(zipFilePath));
                } else if (!file.getName().endsWith(".cdf")) {
                    CacheEntry entry = new CacheEntry(file);
                    insertEntry(entry);
                }
            }
        }

        // On low memory, expired files are also deleted right after the scan.
        if (DeviceInfo.getInstance().isLowMemory()) {
            removeExpired();
        }
    }

    /**
     * get the path of the resource if it is in cache
     *
     * @return the resource path
     */
    @Nullable
    public synchronized String getResourcePath(String url) {
        // The first match in list order is returned, so among several matches the one with the
        // largest startTime wins; null when none matches. Unlike hasResource, the url is not
        // checked with isUrl first.
        int iTarget = -1;
        String key = SdkUtils.md5(url);
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).key.equals(key) || entries.get(i).path.contains(key)) {
                iTarget = i;
                break;
            }
        }

        if (iTarget > -1) {
            return entries.get(iTarget).path;
        } else {
            return null;
        }
    }

    /**
     * Remove file
     *
     * @param file resource file
     */
    public synchronized void removeFile(File file) {
        // Only index entries with the same absolute path are dropped; the file on disk is left in
        // place, and a null file does nothing.
        if (file != null) {
            for (Iterator<CacheEntry> iter = entries.iterator(); iter.hasNext(); ) {
                CacheEntry value = iter.next();
                if (value.path.equals(file.getAbsolutePath())) {
                    iter.remove();
                    file.getName();
                }
            }
        }
    }


    public final synchronized void removeExpired() {

        for (Iterator<CacheEntry> iter = entries.iterator(); iter.hasNext(); ) {
            CacheEntry value = iter.next();
            // expireTime is compared with the current time in seconds, so it holds seconds; zero,
            // negative and the Long.MAX_VALUE default never expire, entries whose path passes
            // WebViewUtils.isUrl are kept, and an entry leaves the list only once its file is
            // deleted.
            if (value.expireTime > 0 && value.expireTime < System.currentTimeMillis() / 1000 && !WebViewUtils.isUrl(value.path)) {
                if (FileUtils.deleteFile(new File(value.path))) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * configuration for file cache
     */
    public static class CacheConfig {
        int       maxCount;  // Maximum number of files that can be cached
        File[] dirs;      // dir to cache files

        public static int getMaxCount(CacheConfig config) {
            return config.maxCount;
        }

        public static File[] getDirs(CacheConfig config) {
            return config.dirs;
        }

        /**
         * Each setter returns the value it stores.
         */
        public static int setMaxCount(CacheConfig config, int maxCount) {
            config.maxCount = maxCount;
            return maxCount;
        }


        public static File[] setDirs(CacheConfig config, File[] dirs) {
            config.dirs = dirs;
            return dirs;
        }

    }

}

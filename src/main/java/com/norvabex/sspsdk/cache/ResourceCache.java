/*
 * Singleton that maps resource types onto two lazily created FileCache instances under the WebView
 * cache directory, and schedules background downloads for lists of resources. downloadResources
 * drops items with an empty URL, duplicates within the same list, URLs accepted by an earlier
 * call, and URLs already present in their cache. It then builds one DownloadRequest per remaining
 * item and passes it to FileDownloader with a DownloadCallback. seenUrls and newUrls grow across
 * calls, and nothing in this class removes entries. addFile and removeFile route files to the same
 * caches by type.
 */
package com.norvabex.sspsdk.cache;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ad.info.TrackingWindow;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.download.DownloadRequest;
import com.norvabex.sspsdk.download.FileDownloader;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.SdkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ResourceCache {

  /**
   * Volatile, so the double-checked locking in getInstance publishes a fully constructed object to
   * other threads.
   */
  public volatile static ResourceCache instance;

  /**
   * File caches keyed by "image" for images and "dynamic" for all other resources.
   */
  public Map<String, FileCache> caches;
  /**
   * Resolved once in the constructor; both the caches and the download targets are subdirectories
   * of it.
   */
  public File cacheDir;
  /**
   * Every URL accepted by downloadResources so far; a URL found here is skipped by later calls,
   * even if its download never finished.
   */
  public List<String> seenUrls = new ArrayList<>();
  /**
   * Filled in the same step as seenUrls and exposed through getNewUrls.
   */
  public List<String> newUrls = new ArrayList<>();

  public ResourceCache() {
    cacheDir = WebViewUtils.getCacheDir(AppForeground.getContext());
  }

  public static ResourceCache getInstance() {
    // The unsynchronized check skips locking once the instance exists; the second check inside the
    // lock stops two racing threads from each creating one.
    if (instance == null) {
      synchronized (ResourceCache.class) {
        if (instance == null) {
          instance = new ResourceCache();
        }
      }
    }
    return instance;
  }

  /**
   * Any type other than "image", including null, "html" and "video", maps to the shared "dynamic"
   * entry, so the map holds at most two caches; for example, getCache("html") and
   * getCache("video") return the same cache rooted at cacheDir/video.
   */
  public final FileCache getCache(String fileType) {
    if (caches == null) {
      caches = new HashMap<>();
    }

    FileCache cache;

    String cacheDirName;
    if ("image".equals(fileType)) {
      cacheDirName = "image";
    } else {
      cacheDirName = "dynamic";
    }

    cache = caches.get(cacheDirName);
    if (cache != null) {
      return cache;
    }

    FileCache.CacheConfig config = new FileCache.CacheConfig();
    if ("image".equals(fileType)) {
      FileCache.CacheConfig.setDirs(config, new File[]{new File(cacheDir, "image")});
      FileCache.CacheConfig.setMaxCount(config, 7);
    } else {
      FileCache.CacheConfig.setDirs(config, new File[]{new File(cacheDir, "video")});
      FileCache.CacheConfig.setMaxCount(config, 7);
    }

    FileCache fileCache = new FileCache(config);
    caches.put(cacheDirName, fileCache);
    return fileCache;
  }

  /**
   * Get the cached file path corresponding to the URL.
   */
  @Nullable
  public String getCachedPath(String resUrl, String fileType) {
    return getCache(fileType).getResourcePath(resUrl);
  }

  public void downloadResources(ResourceList resourceList) {
    // Create the image cache in advance.
    getCache("image");

    // The image cache already exists at this point even when there is nothing to download.
    if (resourceList == null || resourceList.items == null) {
      return;
    }

    List<TrackingWindow> imageResources = new ArrayList<>();
    // Each item's tag is used as its URL and its value as its resource type.
    for (TrackingWindow res : resourceList.items) {
      // Skip resources without a URL.
      if (WebViewUtils.isEmpty(res.tag)) {
        continue;
      }

      // Deduplication.
      boolean duplicated = false;
      // Linear scan, so the first item with a given URL wins and later ones are dropped.
      for (int i = 0; i < imageResources.size(); i++) {
        TrackingWindow item = imageResources.get(i);
        if (res.tag.equals(item.tag)) {
          duplicated = true;
          break;
        }
      }
      if (duplicated) {
        continue;
      }

      // URLs are marked as seen when they are scheduled, before any download completes.
      if (!seenUrls.contains(res.tag)) {
        imageResources.add(res);
        seenUrls.add(res.tag);
        newUrls.add(res.tag);
      }
    }

    // Filter out those already downloaded.
    Iterator<TrackingWindow> iterator = imageResources.iterator();
    while (iterator.hasNext()) {
      TrackingWindow res = iterator.next();
      // The check goes through the type's cache, so an "html" item is looked up in the dynamic
      // cache.
      if (getCache(res.value).hasResource(res.tag)) {
        iterator.remove();
      }
    }

    if (imageResources.isEmpty()) {
      return;
    }

    for (TrackingWindow res : imageResources) {
      if (WebViewUtils.isEmpty(res.tag)) {
        continue;
      }

      String url = res.tag;
      long start = res.startTime;
      long end = res.endTime;
      // Example: start 100 and end 200 give "<md5 of url>_e200_s100", and an html item becomes
      // "<md5 of url>_e200_s100.zip".
      String fileName =
          SdkUtils.md5(url) + "_" + "e" + end + "_" + "s" + start;
      if ("html".equals(res.value)) {
        fileName += ".zip";
      }

      DownloadRequest.DownloadRequestBuilder builder = DownloadRequest.builder()
          .setUrl(url);

      {
        String cacheDirName = res.value;
        if (WebViewUtils.isEmpty(cacheDirName)) {
          cacheDirName = "image";
        }
        File directory = new File(cacheDir, cacheDirName);
        // Rejects type values such as "../x" that resolve outside cacheDir; continue skips only
        // this item.
        if (!isInsideDir(cacheDir, directory)) {
          continue;
        }
        // When the directory can be neither found nor created, the request is still built, with a
        // null directory.
        if (!directory.exists() && !directory.mkdirs()) {
          directory = null;
        }
        builder = builder
            .setDirectory(directory)
            .setFileName(fileName);
      }

      builder = builder
          .setRetryCount(3);

      // Resource type code: image 1, video 2, html 3, otherwise 0.
      int timeout;
      String resType = res.value;
      if ("image".equals(resType)) {
        timeout = 1;
      } else if ("html".equals(resType)) {
        timeout = 3;
      } else if ("video".equals(resType)) {
        timeout = 2;
      } else {
        timeout = 0;
      }
      builder = builder.setTimeout(timeout);

      builder = builder
          .setResumable(true);

      DownloadRequest downloadRequest = builder.build();

      // One asynchronous request per item; the callback receives the item's start time, URL and
      // type.
      FileDownloader.downloadAsync(downloadRequest,
          new DownloadCallback(start, url, res.value));
    }

  }

  public List<String> getNewUrls() {
    // Returns the live list rather than a copy, so callers see later additions.
    return newUrls;
  }

  /**
   * Canonical paths resolve ".." and symbolic links. Appending the separator means the base
   * itself, or a sibling such as "/a/bc" for base "/a/b", does not count as inside. An IOException
   * yields false, and a null base falls back to the current directory.
   */
  private static boolean isInsideDir(File base, File file) {
    try {
      String basePath = (base != null ? base : new File("")).getCanonicalPath();
      return file.getCanonicalPath().startsWith(basePath + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  public void addFile(File file, String fileType) {
    // Any type other than "image" lands in the dynamic cache.
    FileCache cache = getCache(fileType);
    cache.addFile(file);
  }

  public void removeFile(File file, String fileType) {
    FileCache cache = getCache(fileType);
    cache.removeFile(file);
  }
}

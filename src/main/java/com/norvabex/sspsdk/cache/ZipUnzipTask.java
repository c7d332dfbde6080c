/*
 * Extracts a downloaded zip archive into a sibling directory named after its path without ".zip",
 * then deletes the archive and registers that directory with the shared cache under type "html".
 * The url field is used only as a local file path. If the directory already exists with a non-null
 * listing, the archive is treated as already extracted and is deleted. On any exception the
 * directory is deleted and the error is logged, while the finally block closes all streams.
 */
package com.norvabex.sspsdk.cache;

import com.norvabex.sspsdk.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class ZipUnzipTask implements Runnable {

  public final String url;

  public ZipUnzipTask(String url) {
    this.url = url;
  }

  @Override
  public void run() {
    String extractDirPath = null;
    File unzipFileDir = null;
    {
      // Example: "/cache/html/abc_e200_s100.zip" extracts into "/cache/html/abc_e200_s100"; a path
      // without ".zip" ends the task with no effect.
      int suffixIndex = url.lastIndexOf(".zip");
      if (suffixIndex < 0) {
        return;
      }
      extractDirPath = url.substring(0, suffixIndex);
      unzipFileDir = new File(extractDirPath);
    }

    // If the directory already exists, check if there are any unzipped files.
    if (unzipFileDir.exists()) {
      // A directory whose listing comes back null is deleted and removed from the cache, then
      // extracted again.
      if (FileUtils.listFiles(unzipFileDir) == null) {
        FileUtils.deleteFile(unzipFileDir);
        ResourceCache.getInstance().removeFile(unzipFileDir, "html");
      } else {
        FileUtils.deleteFile(new File(url));
        return;
      }
    }
    unzipFileDir.mkdirs();

    FileInputStream inputStream = null;
    ZipInputStream zipInputStream = null;
    FileOutputStream outputStream = null;

    try {
      inputStream = new FileInputStream(url);
      zipInputStream = new ZipInputStream(inputStream);
      ZipEntry zipEntry;
      // The trailing separator keeps a sibling directory that shares this prefix from passing the
      // check below.
      String extractDirPrefix = unzipFileDir.getCanonicalPath() + File.separator;

      while ((zipEntry = zipInputStream.getNextEntry()) != null) {
        String name = zipEntry.getName();
        // Skip entries that would resolve outside the extraction directory.
        if (!new File(extractDirPath + File.separator + name).getCanonicalPath()
            .startsWith(extractDirPrefix)) {
          continue;
        }
        if (zipEntry.isDirectory()) {
          // Directory entry names end in "/", which is stripped before the folder is created.
          name = name.substring(0, name.length() - 1);
          File folder = new File(extractDirPath + File.separator + name);
          folder.mkdirs();
        } else {
          int index = name.lastIndexOf('/');
          // Only nested entries need parent folders; an index of 0 or -1 means a top-level file.
          if (index > 0) {
            String newPath = name.substring(0, index);
            File newDir = new File(extractDirPath + File.separator + newPath);
            newDir.mkdirs();
          }
          File file = new File(extractDirPath + File.separator + name);
          file.createNewFile();
          // Reassigned for every entry and closed after each one; the finally block closes
          // whichever stream was open when an exception struck.
          outputStream = new FileOutputStream(file);
          int len;
          byte[] buffer = new byte[1024];
          while ((len = zipInputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
            outputStream.flush();
          }
          FileUtils.closeQuietly(outputStream);
        }
      }
      // The archive is deleted only after every entry has been written.
      FileUtils.deleteFile(new File(url));

      ResourceCache.getInstance().addFile(unzipFileDir, "html");
    } catch (Exception e) {
      // The archive itself is left in place when extraction fails.
      FileUtils.deleteFile(unzipFileDir);
      Logger.logError("ssp_splash_manager", "unzip file failed: ", e);
    } finally {
      FileUtils.closeQuietly(outputStream);
      FileUtils.closeQuietly(zipInputStream);
      FileUtils.closeQuietly(inputStream);
    }
  }
}

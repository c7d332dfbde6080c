/*
 * Manages log directories under the app's external directory. A lazily created singleton makes the
 * "log" and "log_zip" folders there, and a static helper trims a directory down to a file-count
 * limit.
 */
package log;

import android.util.Log;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.utils.FileUtils;
import com.alimm.tanx.core.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class CacheLogManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile CacheLogManager instance;
    public String logDirPath = "";
    public String logZipDirPath = "";
    public String logExtra = "";

    public final File logDir;

    public final File logZipDir;

    /**
     * Both paths are resolved from the application returned by TanxCoreSdk.getApplication(), and
     * both directories are created with FileUtils.mkdir when the singleton is first built.
     */
    public CacheLogManager() {
        this.logDirPath = FileUtils.getExternalDir(TanxCoreSdk.getApplication(), 0).getPath() + "/log";
        this.logZipDirPath = FileUtils.getExternalDir(TanxCoreSdk.getApplication(), 0).getPath() + "/log_zip";
        this.logDir = FileUtils.mkdir(this.logDirPath);
        this.logZipDir = FileUtils.mkdir(this.logZipDirPath);
    }

    public static CacheLogManager getInstance() {
        if (instance == null) {
            synchronized (CacheLogManager.class) {
                if (instance == null) {
                    instance = new CacheLogManager();
                }
            }
        }
        return instance;
    }

    // Sorts the files of the directory and deletes from the end of the list until fewer than maxCount remain.
    public static void deleteOverflowFiles(File file, int maxCount) {
        if (file != null) {
            try {
                File[] listFiles = file.listFiles();
                if (listFiles == null || listFiles.length <= 0) {
                    Log.d("CacheLogManager", "ILog :judgeFileDelete()listFiles为空，或length为0");
                    return;
                }
                // Trimming starts only at maxCount files or more. Example: with 12 files and
                // maxCount 10 the list is sorted with LogFileComparator and the last three in that
                // order are deleted, leaving 9. Any exception is logged and ends the trim.
                if (listFiles.length >= maxCount) {
                    ArrayList arrayList = new ArrayList(Arrays.asList(listFiles));
                    Collections.sort(arrayList, new LogFileComparator());
                    while (arrayList.size() - maxCount >= 0) {
                        FileUtils.deleteFile((File) arrayList.get(arrayList.size() - 1));
                        arrayList.remove(arrayList.size() - 1);
                        Log.d("CacheLogManager", "ILog :judgeFileDelete(),超过文件阈值开始删除->当前文件个数" + listFiles.length);
                    }
                }
            } catch (Exception e) {
                Log.e("ILog :", LogUtils.getStackTraceMessage(e));
            }
        }
    }
}

/*
 * Appends one batch of log entries to a dated text file in the cache's log folder. Before writing,
 * it calls deleteOverflowFiles on that folder with a limit of 100. LogQueue posts it on the file
 * thread pool each time pendingBean is written out.
 */
package lanvitix;

import log.CacheLogManager;
import android.text.TextUtils;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.log.LogBean;
import com.alimm.tanx.core.utils.FileUtil;
import com.alimm.tanx.core.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 写入日志信息
 */
public final class WriteLogTask implements Runnable {
    public final CacheLogManager cache;
    public final LogBean bean;

    public WriteLogTask(CacheLogManager logFileManager, LogBean logBean) {
        this.cache = logFileManager;
        this.bean = logBean;
    }

    @Override
    public final void run() {
        CacheLogManager.deleteOverflowFiles(this.cache.logDir, 100);
        String path = this.cache.logDir.getPath();
        CacheLogManager logFileManager = this.cache;
        // The file name is set only when logExtra is empty, from the date of that write plus .txt,
        // and is reused while logExtra stays set.
        if (TextUtils.isEmpty(logFileManager.logExtra)) {
            logFileManager.logExtra = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Long.valueOf(System.currentTimeMillis())) + ".txt";
        }
        // Appends instead of overwriting, so every batch written under the same name ends up in
        // one file.
        FileUtils.saveAndAppendStr2File(TanxCoreSdk.getApplication(), FileUtil.getAndCreateFile(path, logFileManager.logExtra), this.bean);
    }
}

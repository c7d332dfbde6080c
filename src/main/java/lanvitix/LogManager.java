/*
 * Entry point for writing and uploading logs. write() drops entries unless the current
 * LogSwitchBean allows writing. The first accepted write schedules a switch query two seconds
 * later, and each batch goes to LogQueue through the log thread pool. uploadLog() turns writing
 * off and flushes pending entries. It then zips the log folder into a dated archive, trims the
 * archive folder, and schedules UploadTask ten seconds later on the cache pool. switchBean and
 * running are read and written from several threads and are volatile.
 */
package lanvitix;

import log.CacheLogManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alimm.tanx.core.ad.bean.LogSwitchBean;
import com.alimm.tanx.core.log.ILog;
import com.alimm.tanx.core.log.LogBean;
import com.alimm.tanx.core.log.LogItemBean;
import com.alimm.tanx.core.utils.FileUtils;
import com.alimm.tanx.core.utils.LogUtils;
import com.alimm.tanx.core.utils.ZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 日志管理类
 *
 */
public final class LogManager implements ILog {
    /**
     * Created on first use; volatile so the double-checked locking in getInstance hands other
     * threads a fully built object.
     */
    public static volatile LogManager instance;
    /**
     * Gate for every write; recreated by the write methods when null, and its logWriteSwitch is
     * cleared by uploadLog.
     */
    public volatile LogSwitchBean switchBean = new LogSwitchBean();
    /**
     * Set by the first accepted write that starts the polling loop; it is checked and set under
     * this manager's lock, so concurrent first writers post the loop just once.
     */
    public volatile boolean running;
    /**
     * Fixed at 2000 ms in the only constructor, so postLoop always takes the Handler branch.
     */
    public final int delayMillis;

    public LogManager() {
        long threadCounter = LogLoopThreadPools.threadCounter;
        this.running = false;
        this.delayMillis = 2000;
    }

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Schedules an UploadSwitchTask on the loop pool. With a zero delay it submits the task
     * directly. With a positive delay it posts a LoopPostTask to the main-thread Handler, which
     * submits the task once delayMillis has passed.
     */
    public final void postLoop() {
        UploadSwitchTask switchTask = new UploadSwitchTask(this);
        int delay = delayMillis;
        if (delay == 0) {
            try {
                LogLoopThreadPools.executor.execute(switchTask);
            } catch (Throwable e) {
                Log.d("LogLoopThreadPool", "ILog :post exception", e);
            }
        } else if (delay > 0) {
            // Looper.getMainLooper ties the Handler to the main thread; the posted LoopPostTask
            // only hands work to the pool, so nothing heavy runs there.
            if (LogLoopThreadPools.mainHandler == null) {
                LogLoopThreadPools.mainHandler = new Handler(Looper.getMainLooper());
            }
            LogLoopThreadPools.mainHandler.postDelayed(new LoopPostTask(switchTask), delay);
        } else {
            ThreadPoolExecutor threadPoolExecutor = LogLoopThreadPools.executor;
        }
    }

    /**
     * 上传日志信息
     */
    @Override
    public final void uploadLog() {
        // Clearing the switch makes write() reject new entries from here on.
        if (switchBean != null) {
            switchBean.logWriteSwitch = false;
        }
        LogQueue logQueue = LogQueue.getInstance();
        logQueue.getClass();
        // Asks LogQueue on another thread to write any batched entries into the log folder.
        LogThreadPool.post(new LogQueueTask(logQueue));
        CacheLogManager logFileManager = CacheLogManager.getInstance();
        logFileManager.getClass();
        try {
            File file = logFileManager.logDir;
            List arrayList = null;
            if (file != null) {
                // listFiles returns null when the folder is missing or cannot be read; the check
                // below treats that as no files.
                File[] listFiles = file.listFiles();
                arrayList = new ArrayList();
                if (listFiles != null && listFiles.length > 0) {
                    for (int i = 0; i < listFiles.length; i++) {
                        arrayList.add(listFiles[i]);
                    }
                }
            }
            // Both branches end by scheduling an upload, so archives left from earlier runs are
            // sent even when there is nothing new to zip.
            if (arrayList != null && arrayList.size() > 0) {
                // Trims the archive folder with a limit of 3 before the new archive is added.
                CacheLogManager.deleteOverflowFiles(logFileManager.logZipDir, 3);
                // Archives are named by day as yyyy-MM-dd.zip; when that day's archive is still
                // present, a time suffix keeps the new archive from replacing it.
                String zipPath = logFileManager.logZipDirPath + "/" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Long.valueOf(System.currentTimeMillis()));
                if (new File(zipPath + ".zip").exists()) {
                    zipPath = zipPath + "_" + System.currentTimeMillis();
                }
                ZipUtils.zipFolder(logFileManager.logDirPath, zipPath + ".zip");
                // Trims again once the new archive exists.
                CacheLogManager.deleteOverflowFiles(logFileManager.logZipDir, 3);
                // Removes the raw log folder after its contents are in the archive, so the same
                // entries are not zipped twice.
                FileUtils.delete(logFileManager.logDirPath);
                UploadTask uploadTask = new UploadTask(logFileManager);
                if (CacheThreadPools.mainHandler == null) {
                    CacheThreadPools.mainHandler = new Handler(Looper.getMainLooper());
                }
                // The upload starts about ten seconds after this call; CacheRunnable moves it from
                // the main thread to the cache pool.
                CacheThreadPools.mainHandler.postDelayed(new CacheRunnable(uploadTask), 10000);
            } else {
                CacheLogManager.deleteOverflowFiles(logFileManager.logZipDir, 3);
                UploadTask uploadTask = new UploadTask(logFileManager);
                if (CacheThreadPools.mainHandler == null) {
                    CacheThreadPools.mainHandler = new Handler(Looper.getMainLooper());
                }
                CacheThreadPools.mainHandler.postDelayed(new CacheRunnable(uploadTask), 10000);
            }
        } catch (Exception e) {
            // A failure while listing, zipping or deleting is logged, and the upload is not
            // scheduled for this call.
            Log.e("CacheLogManager", LogUtils.getStackTraceMessage(e));
        }
    }

    /**
     * 写入日志信息
     */
    @Override
    public final void write(LogItemBean itemBean) {
        // Recreates a default gate if it was cleared, so the check below never reads a null
        // reference.
        if (switchBean == null) {
            switchBean = new LogSwitchBean();
        }
        if (switchBean.logWriteSwitch) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(itemBean);
            // Wraps the single item in a list and delegates to write(List), which checks the gate
            // again and does the handoff.
            write(arrayList);
        }
    }

    @Override
    public final void write(String type, String id, String extra) {
        if (switchBean == null) {
            switchBean = new LogSwitchBean();
        }
        if (switchBean.logWriteSwitch) {
            // LogItemBean takes the id before the type, the reverse of this method's parameter
            // order.
            LogItemBean itemBean = new LogItemBean(id, type, extra);
            ArrayList arrayList = new ArrayList();
            arrayList.add(itemBean);
            write(arrayList);
        }
    }

    @Override
    public final void write(List list) {
        if (switchBean == null) {
            switchBean = new LogSwitchBean();
        }
        if (!switchBean.logWriteSwitch) {
            return;
        }
        // Locking on this makes the check and set of running atomic, so two writers cannot both
        // start the polling loop.
        synchronized (this) {
            if (!this.running) {
                this.running = true;
                postLoop();
            }
        }
        LogQueue logQueue = LogQueue.getInstance();
        LogBean bean = new LogBean(list);
        logQueue.getClass();
        // Hands the batch to LogQueue on the log pool instead of the caller's thread.
        LogThreadPool.post(new EnqueueLogTask(logQueue, bean));
    }
}

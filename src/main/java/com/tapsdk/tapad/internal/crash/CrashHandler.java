/*
 * Captures uncaught exceptions, turns each one and its cause chain into text, and writes that text
 * on a pool thread as a timestamped file under the external cache directory before handing the
 * crash on to the previously installed handler. init must run first, because it installs this
 * singleton as the default handler and stores the config that writeLogFile requires. Each written
 * file triggers an upload pass over the whole directory, and uploadCachedLogsAsync runs the same
 * pass on demand. A file is deleted only after the uploader reports success, so a failed upload is
 * tried again on a later pass.
 */
package com.tapsdk.tapad.internal.crash;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.internal.config.ExperimentManager;
import com.tapsdk.tapad.internal.tracker.upload.TrackLogUploader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Read once, when the static singleton is created. Any value other than 1 for this experiment
     * key turns off both handler installation and async uploads; the default of 1 leaves them on.
     */
    public final boolean crashLogEnabled = ExperimentManager.getInstance().get(
            "sdk_crash_log_is_open", Integer.class, 1
    ) == 1;

    public Thread.UncaughtExceptionHandler defaultHandler;

    public TapAdConfig config;

    public static final CrashHandler instance = new CrashHandler();

    /**
     * With no core threads and a SynchronousQueue, each task goes straight to an idle thread or a
     * new one, and an idle thread ends after 60 seconds.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0,
            Integer.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "tapad_crash_thread");
            thread.setDaemon(false);
            return thread;
        }
    });

    public String logDir = "";

    public static CrashHandler getInstance() {
        return instance;
    }

    public TrackLogUploader uploader = TrackLogUploader.getInstance();

    /**
     * Keeps the previous default handler so uncaughtException can chain to it. When disabled,
     * config stays null and writeLogFile drops every log.
     */
    public void init(TapAdConfig config) {
        if (!crashLogEnabled) {
            return;
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.config = config;
    }

    public final synchronized void recordCrash(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // Prints the throwable and then each cause in turn into one text.
        Throwable cause = throwable;
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        final String logText = stringWriter.toString();
        if (TextUtils.isEmpty(logText)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                saveLog(CrashHandler.this, logText);
            }
        });

        // Holds the crashing thread for one second so the pool thread has time to write the file
        // before control passes to the next handler, which may end the process.
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
    }

    public final void writeLogFile(String crashLog) {
        // Keeps only logs whose trace mentions this SDK's package, and only after init has stored
        // a config.
        if (config == null
                || TextUtils.isEmpty(crashLog)
                || !crashLog.contains("com.tapsdk.tapad.")) {
            return;
        }
        try {
            String content = String.format(
                    Locale.getDefault(),
                    "crashTime %d, mediaId %s, sdkVersion %s, crashLog: %s",
                    System.currentTimeMillis(),
                    config.mMediaId,
                    31603045,
                    crashLog
            );
            // The file is named by the current time in seconds, for example 1234.log. Two writes
            // within the same second share a name, and the later one replaces the earlier.
            final File file = new File(
                    getLogDir(),
                    String.format(
                            Locale.getDefault(),
                            "%d.log",
                            System.currentTimeMillis() / 1000
                    )
            );


            FileOutputStream rafOutput = new FileOutputStream(file);
            try {
                rafOutput.write(content.getBytes());
            } finally {
                rafOutput.close();
            }
            // Uploads every file in the directory, including the one just written.
            uploadCachedLogs();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Builds the path once, caches it in logDir and creates the folders if needed.
     */
    public final String getLogDir() {
        if (!TextUtils.isEmpty(logDir)) {
            return logDir;
        }
        logDir =
                String.valueOf(
                        TapAdManager.get().appContext.getExternalCacheDir())
                        + File.separator
                        + "tapad"
                        + File.separator
                        + "crashlog";

        File logFolder = new File(logDir);
        if (!logFolder.exists()) {
            logFolder.mkdirs();
        }
        return logDir;
    }

    public final synchronized void uploadCachedLogs() throws IOException {
        File logDirFile = new File(getLogDir());
        File[] logFiles = logDirFile.listFiles();
        if (logFiles == null) {
            return;
        }
        for (File file : logFiles) {
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }
            } finally {
                reader.close();
            }

            // Empty files are skipped and stay on disk.
            if (stringBuilder.length() != 0) {
                HashMap<String, String> data = new HashMap<>();
                data.put("sdk_crash", stringBuilder.toString());
                // A failed upload leaves the file in place for the next pass.
                if (uploader != null && uploader.upload(data)) {
                    file.delete();
                }
            }
        }
    }

    public static void saveLog(CrashHandler crashHandler, String crashLog) {
        crashHandler.writeLogFile(crashLog);
    }

    public static void flushCachedLogs(CrashHandler crashHandler) throws IOException {
        crashHandler.uploadCachedLogs();
    }

    /**
     * Does nothing when crash logging is off; otherwise upload errors are printed on the pool
     * thread and never reach the caller.
     */
    public synchronized void uploadCachedLogsAsync() {
        if (!crashLogEnabled) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    flushCachedLogs(CrashHandler.this);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable throwable) {
        // Records first, so the log write is queued before the previous handler or killProcess
        // ends the app.
        recordCrash(throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}

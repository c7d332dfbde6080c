/*
 * Builds and owns one logging pipeline. The Builder collects settings into a LogConfig and
 * resolves a per-process log directory. init then creates one LogSinkProxy, which the LogWriter,
 * UploadManager and RecordForwarder all write through. initComponents wires lifecycle, crash,
 * network and app-info sources into the RecordForwarder. release flushes, drops these references
 * and unregisters listeners, after which the null-checked methods do nothing.
 */
package com.oplus.log;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.oplus.log.core.LogCoreConfig;
import com.oplus.log.monitor.ActivityLifecycleMonitor;
import com.oplus.log.monitor.handler.AppInfoCollector;
import com.oplus.log.monitor.CrashHandler;
import com.oplus.log.monitor.handler.LifecycleRecorder;
import com.oplus.log.monitor.NetworkReceiver;
import com.oplus.log.printer.RecordForwarder;
import com.oplus.log.printer.RecordSink;
import com.oplus.log.upload.UploadHandler;
import com.oplus.log.upload.UploadManager;
import com.oplus.log.util.LogContext;
import com.oplus.log.util.ProcessUtil;
import com.oplus.log.sink.LogSinkProxy;

import java.util.ArrayList;
import java.util.List;

public final class LogManager {
    public Context appContext;
    public UploadManager uploadManager;
    public LogWriter logger;
    public RecordSink recordSink;
    public LogSinkProxy encryptedWriter;
    public LogCoreConfig coreConfig;
    public ActivityLifecycleMonitor lifecycleMonitor;
    public NetworkReceiver networkReceiver;
    public CrashHandler crashHandler;
    /**
     * Process-wide flag; in this class it only decides whether releaseComponents prints the stack
     * trace of a caught exception.
     */
    public static boolean debugMode = false;
    /**
     * Nothing here assigns it, so isTraceMode reports false unless another class sets it.
     */
    public static boolean traceMode = false;

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isTraceMode() {
        return traceMode;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Before init or after release the logger is null and the call is ignored.
     */
    public final void setConsoleLevel(int consoleLevel) {
        if (logger != null) {
            logger.setThreshold(consoleLevel);
        }
    }

    /**
     * Private so that instances come only from Builder.build, which calls init right after
     * construction.
     */
    private LogManager() {
    }

    public static class Builder {
        /**
         * Each setter mutates this one config, and every build call passes this same LogConfig
         * instance to the LogManager it creates.
         */
        public LogConfig config = new LogConfig();

        public Builder setLogPath(String logPath) {
            this.config.setLogPath(logPath);
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.config.setExtraInfo(extraInfo);
            return this;
        }

        public Builder setConsoleLevel(int consoleLevel) {
            this.config.setConsoleLevel(consoleLevel);
            return this;
        }

        public Builder setTagProvider(LogConfig.TagProvider tagProvider) {
            this.config.setTagProvider(tagProvider);
            return this;
        }

        public Builder setDeviceProvider(LogConfig.DeviceInfoProvider deviceInfoProvider) {
            this.config.setDeviceProvider(deviceInfoProvider);
            return this;
        }

        public Builder setUploader(UploadHandler uploadHandler) {
            this.config.setUploader(uploadHandler);
            return this;
        }

        public Builder setFileLevel(int fileLevel) {
            this.config.setFileLevel(fileLevel);
            return this;
        }

        public Builder setCacheDays(int cacheDays) {
            this.config.setCacheDays(cacheDays);
            return this;
        }

        /**
         * The name doubles as the custom tag, and build returns null when it is empty, so this
         * setter is effectively required.
         */
        public Builder setLogName(String logName) {
            this.config.setLogName(logName);
            this.config.setCustomTag(logName);
            return this;
        }

        public Builder setEncryptionKey(String key) {
            this.config.setKey(key);
            return this;
        }

        /**
         * Writes a static field, so the name applies to every builder and every later
         * resolveLogPath call in the process.
         */
        public Builder setProcessName(String processName) {
            LogContext.processName = processName;
            return this;
        }

        /**
         * Returns null rather than throwing when the log name is empty, the context is null or
         * getFilesDir is null. An empty or null log path falls back to the files directory, then
         * goes through resolveLogPath.
         */
        public LogManager build(Context context) {
            if (!TextUtils.isEmpty(this.config.getLogName()) && context != null) {
                if (context.getFilesDir() != null) {
                    String logPath = this.config.getLogPath();
                    if (logPath == null || logPath.isEmpty()) {
                        this.config.setLogPath(resolveLogPath(context, context.getFilesDir().getAbsolutePath()));
                    } else {
                        this.config.setLogPath(resolveLogPath(context, logPath));
                    }
                    LogManager logManager = new LogManager();
                    logManager.init(context, this.config);
                    return logManager;
                }
                return null;
            }
            return null;
        }

        /**
         * Appends a process subdirectory so each process writes to its own folder. The name comes
         * from LogContext.processName if non-empty, otherwise from ProcessUtil.currentProcessName,
         * found by matching this pid among running processes. Example: "/data/files" and
         * "main:sync" give "/data/files/main:sync/"; with no name the base is returned without a
         * trailing slash.
         */
        public final String resolveLogPath(Context context, String basePath) {
            String processName = LogContext.processName;
            if (processName.isEmpty()) {
                if (TextUtils.isEmpty(ProcessUtil.currentProcessName)) {
                    // Look up the name of the running process by its pid
                    int myPid = android.os.Process.myPid();
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity"))
                            .getRunningAppProcesses();
                    String foundName = null;
                    if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
                        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                            if (info.pid == myPid) {
                                foundName = info.processName;
                                break;
                            }
                        }
                    }
                    // Even a null result is cached. It fails the emptiness check next time, so the
                    // lookup repeats.
                    ProcessUtil.currentProcessName = foundName;
                }
                processName = ProcessUtil.currentProcessName;
            }
            if (TextUtils.isEmpty(processName)) {
                return basePath;
            }
            StringBuilder append = new StringBuilder().append(basePath).append("/");
            append.append(processName);
            append.append("/");
            return append.toString();
        }
    }

    /**
     * Never returns null: without a live logger, callers get a new LogWriter built with a null
     * sink.
     */
    public final Logger getLogger() {
        return logger != null ? logger : new LogWriter(null);
    }

    public final void setFileLevel(int fileLevel) {
        if (logger != null) {
            logger.setLevel(fileLevel);
        }
    }

    /**
     * The LogSinkProxy must exist before the logger, upload manager and record forwarder, which
     * all take it. initComponents runs last because it needs recordSink and appContext. A null
     * context leaves appContext null, which later skips lifecycle registration.
     */
    public final void init(Context context, LogConfig logConfig) {
        if (logConfig == null) {
            logConfig = new LogConfig();
        }
        if (context != null) {
            this.appContext = context.getApplicationContext();
            LogContext.init(this.appContext);
        }
        // Path, name, cache days and key come from the config; the key and IV byte arrays are
        // string literals.
        LogCoreConfig.Builder coreBuilder = new LogCoreConfig.Builder();
        coreBuilder.logDir = logConfig.getLogPath();
        coreBuilder.logName = logConfig.getLogName();
        LogCoreConfig.Builder configBuilder = coreBuilder.setCacheDays(logConfig.getCacheDays());
        configBuilder.encryptKey = logConfig.getKey();
        configBuilder.keyBytes = "0123456789012345".getBytes();
        configBuilder.ivBytes = "0123456789012345".getBytes();
        this.coreConfig = configBuilder.build();
        this.encryptedWriter = new LogSinkProxy(this.coreConfig);
        this.logger = new LogWriter(this.encryptedWriter);
        this.logger.setLevel(logConfig.getFileLevel());
        this.logger.setThreshold(logConfig.getConsoleLevel());
        this.uploadManager = new UploadManager(logConfig);
        this.uploadManager.setLogWriter(this.encryptedWriter);
        this.recordSink = new RecordForwarder(this.encryptedWriter);
        this.logger.debug("NearX-HLog", "sdk version : 4.0.6");
        initComponents();
    }

    public final void setTransportListener(UploadManager.UploadListener uploadListener) {
        if (this.uploadManager != null) {
            this.uploadManager.setUploadListener(uploadListener);
        }
    }

    public final void uploadLogs(String businessType, String traceId, UploadManager.UploadCallback uploadCallback) {
        if (this.uploadManager != null) {
            this.uploadManager.uploadLogs(businessType, traceId, uploadCallback);
        }
    }

    public final void writeRecord(String businessType, String traceId, long startTime, long endTime, boolean wifiOnly, String subType) {
        if (this.uploadManager != null) {
            this.uploadManager.enqueue(new UploadManager.UploadRequest(businessType, startTime, endTime, wifiOnly, traceId, subType), 0);
        }
    }

    /**
     * With close true the proxy is flushed; otherwise write is called with null.
     */
    public final void flush(boolean close) {
        if (this.encryptedWriter != null) {
            if (close) {
                this.encryptedWriter.flush();
            } else {
                this.encryptedWriter.write(null);
            }
        }
    }

    /**
     * Flushes before any reference is dropped. releaseComponents runs while appContext is still
     * set and clears it itself. crashHandler stays assigned, so its install is not undone here.
     */
    public final void release() {
        flush(true);
        this.uploadManager = null;
        this.logger = null;
        this.recordSink = null;
        releaseComponents();
        this.encryptedWriter = null;
    }

    /**
     * Every source reports through recordSink, so init must create it first. The crash handler is
     * installed only when this instance has none yet, while the monitor and receiver are recreated
     * on each call.
     */
    public final void initComponents() {
        this.lifecycleMonitor = new ActivityLifecycleMonitor();
        ActivityLifecycleMonitor monitor = this.lifecycleMonitor;
        Context context = this.appContext;
        if (context != null) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(monitor.callbacks);
            monitor.listeners = new ArrayList<>();
            monitor.listeners.add(new LifecycleRecorder(this.recordSink));
        }
        if (this.crashHandler == null) {
            this.crashHandler = new CrashHandler(this.recordSink);
            this.crashHandler.install(this.appContext);
        }
        this.networkReceiver = new NetworkReceiver(this.recordSink);
        this.networkReceiver.register(this.appContext);
        new AppInfoCollector(this.recordSink).collect(this.appContext);
    }

    public final void releaseComponents() {
        if (this.networkReceiver != null) {
            Context context = this.appContext;
            try {
                // With a null appContext this throws, and the catch absorbs it like any unregister
                // failure, so release still completes.
                context.unregisterReceiver(this.networkReceiver);
            } catch (Exception e) {
                if (isDebugMode()) {
                    e.printStackTrace();
                }
            }
            this.networkReceiver = null;
        }
        if (this.lifecycleMonitor != null) {
            ActivityLifecycleMonitor monitor = this.lifecycleMonitor;
            Context context = this.appContext;
            if (context != null) {
                ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(monitor.callbacks);
            }
            this.lifecycleMonitor = null;
        }
        this.appContext = null;
    }
}

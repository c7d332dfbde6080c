package com.oplus.log;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.oplus.log.core.LogCoreConfig;
import com.oplus.log.monitor.ActivityLifecycleMonitor;
import com.oplus.log.monitor.handler.AppInfoCollector;
import com.oplus.log.monitor.CrashHandler2;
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

public final class LogManager2 {
    public Context appContext;
    public UploadManager transporter;
    public LogWriter logger;
    public RecordSink fileManager;
    public LogSinkProxy encryptedWriter;
    public LogCoreConfig coreLogger;
    public ActivityLifecycleMonitor lifecycleMonitor;
    public NetworkReceiver networkReceiver;
    public CrashHandler2 statsCollector;
    public static boolean debugMode = false;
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

    public final void setConsoleLevel(int consoleLevel) {
        if (logger != null) {
            logger.setThreshold(consoleLevel);
        }
    }

    private LogManager2() {
    }

    public static class Builder {
        public LogConfig config = new LogConfig();

        public Builder setLogPath(String str) {
            this.config.setLogPath(str);
            return this;
        }

        public Builder setExtraInfo(String str) {
            this.config.setExtraInfo(str);
            return this;
        }

        public Builder setConsoleLevel(int i) {
            this.config.setConsoleLevel(i);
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

        public Builder setFileLevel(int i) {
            this.config.setFileLevel(i);
            return this;
        }

        public Builder setCacheDays(int i) {
            this.config.setCacheDays(i);
            return this;
        }

        public Builder setLogName(String str) {
            this.config.setLogName(str);
            this.config.setCustomTag(str);
            return this;
        }

        public Builder setEncryptionKey(String str) {
            this.config.setKey(str);
            return this;
        }

        public Builder setProcessName(String str) {
            LogContext.processName = str;
            return this;
        }

        public LogManager2 build(Context context) {
            if (!TextUtils.isEmpty(this.config.getLogName()) && context != null) {
                if (context.getFilesDir() != null) {
                    String logPath = this.config.getLogPath();
                    if (logPath == null || logPath.isEmpty()) {
                        this.config.setLogPath(resolveLogPath(context, context.getFilesDir().getAbsolutePath()));
                    } else {
                        this.config.setLogPath(resolveLogPath(context, logPath));
                    }
                    LogManager2 logManager = new LogManager2();
                    logManager.init(context, this.config);
                    return logManager;
                }
                return null;
            }
            return null;
        }

        public final String resolveLogPath(Context context, String str) {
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
                    ProcessUtil.currentProcessName = foundName;
                }
                processName = ProcessUtil.currentProcessName;
            }
            if (TextUtils.isEmpty(processName)) {
                return str;
            }
            StringBuilder append = new StringBuilder().append(str).append("/");
            append.append(processName);
            append.append("/");
            return append.toString();
        }
    }

    public final Logger2 getLogger() {
        return logger != null ? logger : new LogWriter(null);
    }

    public final void setFileLevel(int i) {
        if (logger != null) {
            logger.setLevel(i);
        }
    }

    public final void init(Context context, LogConfig logConfig) {
        if (logConfig == null) {
            logConfig = new LogConfig();
        }
        if (context != null) {
            this.appContext = context.getApplicationContext();
            LogContext.init(this.appContext);
        }
        LogCoreConfig.Builder coreBuilder = new LogCoreConfig.Builder();
        coreBuilder.logDir = logConfig.getLogPath();
        coreBuilder.logName = logConfig.getLogName();
        LogCoreConfig.Builder configBuilder = coreBuilder.setCacheDays(logConfig.getCacheDays());
        configBuilder.encryptKey = logConfig.getKey();
        configBuilder.keyBytes = "0123456789012345".getBytes();
        configBuilder.ivBytes = "0123456789012345".getBytes();
        this.coreLogger = configBuilder.build();
        this.encryptedWriter = new LogSinkProxy(this.coreLogger);
        this.logger = new LogWriter(this.encryptedWriter);
        this.logger.setLevel(logConfig.getFileLevel());
        this.logger.setThreshold(logConfig.getConsoleLevel());
        this.transporter = new UploadManager(logConfig);
        this.transporter.setLogWriter(this.encryptedWriter);
        this.fileManager = new RecordForwarder(this.encryptedWriter);
        this.logger.debug("NearX-HLog", "sdk version : 4.0.6");
        initComponents();
    }

    public final void setTransportListener(UploadManager.UploadListener uploadListener) {
        if (this.transporter != null) {
            this.transporter.setUploadListener(uploadListener);
        }
    }

    public final void uploadLogs(String str, String str2, UploadManager.UploadCallback uploadCallback) {
        if (this.transporter != null) {
            this.transporter.uploadLogs(str, str2, uploadCallback);
        }
    }

    public final void writeRecord(String str, String str2, long j, long j2, boolean z, String str3) {
        if (this.transporter != null) {
            this.transporter.enqueue(new UploadManager.UploadRequest(str, j, j2, z, str2, str3), 0);
        }
    }

    public final void flush(boolean z) {
        if (this.encryptedWriter != null) {
            if (z) {
                this.encryptedWriter.flush();
            } else {
                this.encryptedWriter.write(null);
            }
        }
    }

    public final void release() {
        flush(true);
        this.transporter = null;
        this.logger = null;
        this.fileManager = null;
        releaseComponents();
        this.encryptedWriter = null;
    }

    public final void initComponents() {
        this.lifecycleMonitor = new ActivityLifecycleMonitor();
        ActivityLifecycleMonitor monitor = this.lifecycleMonitor;
        Context context = this.appContext;
        RecordSink recordSink = this.fileManager;
        if (context != null) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(monitor.callbacks);
            monitor.listeners = new ArrayList<>();
            monitor.listeners.add(new LifecycleRecorder(recordSink));
        }
        if (this.statsCollector == null) {
            this.statsCollector = new CrashHandler2(this.fileManager);
            this.statsCollector.install(this.appContext);
        }
        this.networkReceiver = new NetworkReceiver(this.fileManager);
        this.networkReceiver.register(this.appContext);
        new AppInfoCollector(this.fileManager).collect(this.appContext);
    }

    public final void releaseComponents() {
        if (this.networkReceiver != null) {
            Context context = this.appContext;
            try {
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

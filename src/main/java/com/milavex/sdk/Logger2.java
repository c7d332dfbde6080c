/*
 * Gates all SDK logging to Android Log behind isLogEnabled. isLogEnabled turns logging on from the
 * SDK config's showLog flag or from a "logopen" file in the internal or external cache directory.
 * The directories are probed on the first ten calls, and the answer is cached after that. When a
 * file is found, loadBaseConfig reads it to set a custom base URL. LogHandler routes
 * java.util.logging records from the "com.milavex.sdk" logger to Android Log priorities.
 */
package com.milavex.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.milavex.sdk.api.MilaVexSdkConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Logger2 {
    public static final Logger logger = Logger.getLogger("com.milavex.sdk");
    public static final LogHandler logHandler = new LogHandler();
    private static final String TAG = "adgainsdk";
    public static boolean forceLog = false;
    public static boolean logEnabled = false;
    /**
     * Counts probes. Values above 9 stop all further file checks, and finding a switch file jumps
     * it straight to 10.
     */
    public static int initCount = 0;

    /**
     * Each of the first ten calls raises initCount by one (0→1 … 9→10), and the eleventh returns
     * the cached flag. logEnabled is only ever set to true here, never reset to false.
     */
    public static boolean isLogEnabled() {
        if (initCount > 9) {
            return logEnabled;
        }

        MilaVexSdkConfig config = MilaVexSdk.getInstance().getConfig();
        if (config != null && config.showLog) {
            logEnabled = true;
        }
        try {
            // 优先检查是否需要开启sdk 日志
            initCount++;
            // sdk log路径默认在 文件缓存路径
            String filePath = MilaVexSdk.getInstance().getContext().getCacheDir().getPath();
            // A "logopen" file in the internal cache wins first, and its content also feeds
            // loadBaseConfig.
            File file = new File(filePath + File.separator + "logopen");
            if (file.exists()) {
                forceLog = true;
                logEnabled = true;
                initCount = 10;
                loadBaseConfig(file);
                // Returning here skips the java.util.logging setup below.
                return logEnabled;
            }

            // 其次检查 getExternalCacheDir 下的开关文件
            String externalPath = MilaVexSdk.getInstance().getContext().getExternalCacheDir().getPath();
            File externalFile = new File(externalPath + File.separator + "logopen");
            if (externalFile.exists()) {
                forceLog = true;
                logEnabled = true;
                initCount = 10;
                loadBaseConfig(externalFile);
            }

            if (logEnabled) {
                logger.setUseParentHandlers(false);
                logger.setLevel(Level.ALL);
                logHandler.setLevel(Level.INFO);
                LogManager.getLogManager().addLogger(logger);
                // The handler is added only once, because repeated probes would otherwise attach
                // duplicates.
                addHandlerIfAbsent(logger, logHandler);
            }

            // Only the first two probes (initCount 1 and 2) print the path diagnostics.
            if (initCount < 3) {
                Log.d(TAG, "--milavex---sdkpath " + filePath + " " + forceLog + " " + logEnabled + " " + externalFile.exists() + " " + externalPath);
            }
        } catch (Exception e) {
            Log.d(TAG, "---path Exception " + e);
        }

        return logEnabled;
    }

    /**
     * The file holds encrypted JSON. It is decrypted with a fixed key and parsed for "base" and
     * "tag".
     */
    public static void loadBaseConfig(File file) {
        try {
            String content = FileUtils.readFileContent(file);
            String decryptStr = CryptoUtil.decryptString(content, "PLACEHOLDER_KEY_");
            JSONTokener jsonTokener = new JSONTokener(decryptStr);
            JSONObject jsonObject = new JSONObject(jsonTokener);
            // getString throws if either key is missing, and the catch below then swallows it
            // without changing the base URL.
            String base = jsonObject.getString("base");
            String tag = jsonObject.getString("tag");
            // Both fields must be non-empty, though only base is used.
            if (!TextUtils.isEmpty(base) && !TextUtils.isEmpty(tag)) {

                AdConfigManager.getInstance().setCustomBaseUrl(base);
            }
            Log.d(TAG, "---path setBase content " + content + " \n " + base + " " + file);

        } catch (Exception e) {
            Log.d(TAG, "---path setBase content  Exception " + e);
        }

    }

    public static void logInfo(String message) {
        if (isLogEnabled()) {
            Log.i(TAG, message);
        }

    }

    /**
     * Checks only forceLog, so it never triggers a probe and prints only when a switch file was
     * found.
     */
    public static void logInfoIfForced(String message) {
        if (forceLog) {
            Log.i(TAG, message);
        }
    }

    public static void logDebug(String message) {
        if (isLogEnabled()) {
            Log.d(TAG, message);
        }
    }

    public static void logDebugThrowable(String message, Throwable throwable) {
        if (isLogEnabled()) {
            Log.d(TAG, message, throwable);
        }
    }

    public static void logDebugTagged(String tag, String message) {
        if (isLogEnabled()) {
            Log.d(tag, message);
        }
    }

    public static void logWarn(String message) {
        if (isLogEnabled()) {
            Log.w(TAG, message);
        }
    }

    public static void logWarnWithThrowable(String message, Throwable throwable) {
        if (isLogEnabled()) {
            Log.w(TAG, message, throwable);
        }
    }

    public static void logError(String message) {
        if (isLogEnabled()) {
            Log.e(TAG, message);
        }
    }

    public static void logErrorWithThrowable(String message, Throwable throwable) {
        if (isLogEnabled()) {
            Log.e(TAG, message, throwable);
        }
    }

    public static void logErrorTagged(String tag, String message, Throwable throwable) {
        if (isLogEnabled()) {
            Log.e(tag, message, throwable);
        }

    }

    public static void logTaggedError(String tag, String message) {
        if (isLogEnabled()) {
            Log.e(tag, message);
        }
    }

    /**
     * Changes the handler threshold only while logging is enabled, and the call is ignored
     * otherwise.
     */
    public static void setLogLevel(Level level) {
        if (isLogEnabled()) {
            logHandler.setLevel(level);
        }
    }

    /**
     * Handler does not override equals, so this check compares identity and prevents the same
     * LogHandler from being attached twice.
     */
    public static void addHandlerIfAbsent(Logger logger, Handler handler) {
        Handler[] handlers = logger.getHandlers();

        for (Handler existingHandler : handlers) {
            if (existingHandler.equals(handler)) {
                return;
            }
        }

        logger.addHandler(handler);
    }

    public static final class LogHandler extends Handler {
        public static final Map<Level, Integer> levelPriorities;

        public LogHandler() {
        }


        public void publish(LogRecord logRecord) {
            if (this.isLoggable(logRecord)) {
                // Priority 2 is Log.VERBOSE, the fallback for levels missing from the map.
                int priority = 2;
                if (levelPriorities.containsKey(logRecord.getLevel())) {
                    priority = (Integer) levelPriorities.get(logRecord.getLevel());
                }

                String logMessage = logRecord.getMessage() + "\n";
                Throwable throwable = logRecord.getThrown();
                if (throwable != null) {
                    logMessage = logMessage + Log.getStackTraceString(throwable);
                }

                Log.println(priority, TAG, logMessage);
            }

        }

        public void flush() {
        }

        public void close() {
        }

        static {
            // Maps java.util.logging levels to Android priorities: 2 VERBOSE, 3 DEBUG, 5 WARN and
            // 6 ERROR.
            levelPriorities = new HashMap(7);
            levelPriorities.put(Level.FINEST, 2);
            levelPriorities.put(Level.FINER, 2);
            levelPriorities.put(Level.FINE, 2);
            levelPriorities.put(Level.CONFIG, 3);
            levelPriorities.put(Level.INFO, 3);
            levelPriorities.put(Level.WARNING, 5);
            levelPriorities.put(Level.SEVERE, 6);
        }
    }

    /**
     * Splits long text into 3072-character pieces. For example, 7000 characters print as 3072,
     * 3072 and then 856.
     */
    public static void logLong(String tag, String logContent) {
        if (isLogEnabled() && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(logContent)) {
            int MAX_LOG_PROVIDER_LENGTH = 3072;
            // 如果超长，则按段打印
            if (logContent.length() > MAX_LOG_PROVIDER_LENGTH) {
                while (logContent.length() > MAX_LOG_PROVIDER_LENGTH) {
                    String logContent1 = logContent.substring(0, MAX_LOG_PROVIDER_LENGTH);
                    logContent = logContent.substring(MAX_LOG_PROVIDER_LENGTH);
                    Log.d(tag, logContent1);
                }
            }
            // Prints the remaining tail, or the whole text when it was short enough to skip the
            // loop.
            Log.d(tag, logContent);
        }

    }
}

package com.oplus.log;

import android.util.Base64;

import com.oplus.log.core.LogCoreConfig;
import com.oplus.log.core.LogEvent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The file-log core: appends one line per log to "<logDir>/<logName>_<yyyyMMdd>.log" and deletes
 * files older than cacheDays. With an encryption key set, each line is AES/CBC encrypted and Base64
 * encoded.
 */
public class DefaultLogCallback implements LogCallback {
    private LogCoreConfig config;
    private Writer writer;
    private String openDay;

    @Override
    public synchronized void onConfigured(LogCoreConfig coreLoggerConfig) {
        this.config = coreLoggerConfig;
        if (config == null || config.logDir == null) return;
        File dir = new File(config.logDir);
        dir.mkdirs();
        File[] files = dir.listFiles();
        long oldest = System.currentTimeMillis() - config.cacheDays * 86_400_000L;
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.lastModified() < oldest) f.delete();
            }
        }
    }

    public File currentFile() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return new File(config.logDir, config.logName + "_" + day + ".log");
    }

    @Override
    public synchronized void onLog(String tag, String msg, byte level, int type) {
        if (config == null || config.logDir == null) return;
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + level + "/" + tag + " [" + type + "] " + msg;
        try {
            String day = currentFile().getName();
            if (writer == null || !day.equals(openDay)) {
                if (writer != null) writer.close();
                writer = new FileWriter(currentFile(), true);
                openDay = day;
            }
            writer.write(encrypt(line));
            writer.write('\n');
        } catch (Exception e) {
            if (LogManager.isDebugMode()) e.printStackTrace();
        }
    }

    private String encrypt(String line) throws Exception {
        if (config.encryptKey == null || config.encryptKey.isEmpty() || config.keyBytes == null) return line;
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(config.keyBytes, "AES"), new IvParameterSpec(config.ivBytes));
        return Base64.encodeToString(c.doFinal(line.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** A whole entry is written as a line; a null entry only flushes what is buffered. */
    @Override
    public void onUpload(LogEvent.LogEntry logEntry) {
        if (logEntry != null) {
            onLog(logEntry.tag, logEntry.message, logEntry.level, 0);
        }
        flushWriter();
    }

    @Override
    public synchronized void onRelease() {
        flushWriter();
        try {
            if (writer != null) writer.close();
        } catch (IOException ignored) {
        }
        writer = null;
        openDay = null;
    }

    private synchronized void flushWriter() {
        try {
            if (writer != null) writer.flush();
        } catch (IOException ignored) {
        }
    }
}

package com.oplus.log.upload;

import android.os.Handler;
import android.os.HandlerThread;

import com.oplus.log.LogConfig;
import com.oplus.log.device.DeviceInfo;
import com.oplus.log.sink.LogSinkProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Uploads log files: flushes the file log, zips the files of the log folder modified in the
 * request's time window and hands the zip to the configured UploadHandler on a worker thread.
 * A Wi-Fi-only request fails while there is no Wi-Fi.
 */
public class UploadManager {
    public interface UploadListener {
        void onUploadSuccess(UploadRequest request);

        void onUploadFailure(UploadRequest request, String reason);
    }

    public interface UploadCallback {
        void onSuccess();

        void onFailure(String reason);
    }

    public static class UploadRequest {
        public final String businessType;
        public final long startTime;
        public final long endTime;
        public final boolean wifiOnly;
        public final String traceId;
        public final String subType;

        public UploadRequest(String businessType, long startTime, long endTime, boolean wifiOnly, String traceId, String subType) {
            this.businessType = businessType;
            this.startTime = startTime;
            this.endTime = endTime;
            this.wifiOnly = wifiOnly;
            this.traceId = traceId;
            this.subType = subType;
        }
    }

    private final LogConfig config;
    private LogSinkProxy logWriter;
    private UploadListener uploadListener;
    private Handler handler;

    public UploadManager(LogConfig config) {
        this.config = config;
    }

    public void setLogWriter(LogSinkProxy logWriter) {
        this.logWriter = logWriter;
    }

    public void setUploadListener(UploadListener listener) {
        this.uploadListener = listener;
    }

    private synchronized Handler handler() {
        if (handler == null) {
            HandlerThread t = new HandlerThread("log-upload");
            t.start();
            handler = new Handler(t.getLooper());
        }
        return handler;
    }

    public void enqueue(UploadRequest request, long delayMs) {
        handler().postDelayed(() -> {
            String error = request.wifiOnly && !DeviceInfo.isWifi() ? "not on Wi-Fi" : send(request);
            if (uploadListener != null) {
                if (error == null) uploadListener.onUploadSuccess(request);
                else uploadListener.onUploadFailure(request, error);
            }
        }, delayMs);
    }

    public void uploadLogs(String businessType, String traceId, UploadCallback callback) {
        UploadRequest request = new UploadRequest(businessType, 0, Long.MAX_VALUE, false, traceId, "");
        handler().post(() -> {
            String error = send(request);
            if (callback != null) {
                if (error == null) callback.onSuccess();
                else callback.onFailure(error);
            }
        });
    }

    /** Null on success, else the reason. */
    private String send(UploadRequest request) {
        UploadHandler uploader = config.getUploader();
        if (uploader == null) return "no uploader";
        if (logWriter != null) logWriter.flush();
        File[] files = new File(config.getLogPath()).listFiles();
        List<File> picked = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(".log") && f.lastModified() >= request.startTime
                        && f.lastModified() <= request.endTime) picked.add(f);
            }
        }
        if (picked.isEmpty()) return "no log files";
        File zip = new File(config.getLogPath(), "upload_" + System.currentTimeMillis() + ".zip");
        try {
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                byte[] buf = new byte[8192];
                for (File f : picked) {
                    out.putNextEntry(new ZipEntry(f.getName()));
                    try (InputStream in = new FileInputStream(f)) {
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    out.closeEntry();
                }
            }
            return uploader.upload(request, zip) ? null : "rejected";
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        } finally {
            zip.delete();
        }
    }
}

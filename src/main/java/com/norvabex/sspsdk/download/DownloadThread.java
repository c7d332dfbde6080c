/*
 * Downloads a URL from a start offset into a target file on its own thread and reports progress to
 * a DownloadTask. run() opens a GET with a Range header starting at currentPosition. It writes
 * each chunk at that offset, advances currentPosition and adds the chunk length to the task. The
 * outcome is left in the failed and completed flags for the owner to read. cancel() may be called
 * from another thread and takes effect before the next chunk is written.
 */
package com.norvabex.sspsdk.download;

import android.os.SystemClock;

import com.norvabex.sspsdk.http.HttpUtils;
import com.norvabex.sspsdk.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a file from the current position in its own thread.
 */
class DownloadThread extends Thread {
    public final String url;
    public final File targetFile;
    public final long endPosition;
    public final DownloadTask listener;
    /**
     * Next file offset to write, advanced under the object lock together with the task's byte
     * count.
     */
    public long currentPosition;
    public boolean failed = false;
    public boolean completed = false;
    public boolean cancelled = false;

    public DownloadThread(DownloadTask listener, String url, File targetFile, long end, long start) {
        this.url = url;
        this.targetFile = targetFile;
        this.listener = listener;
        this.endPosition = end;
        this.currentPosition = start;
    }

    public synchronized boolean isFailed() {
        return failed;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * Set cancel state to true;
     */
    public synchronized void cancel() {
        cancelled = true;
    }

    /**
     * Get cancel state.
     */
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        RandomAccessFile randomAccessFile = null;
        InputStream inputStream = null;
        failed = false;
        try {
            Map<String, String> headers = new HashMap<>(1);
            // Open-ended range: the server is asked for everything from currentPosition to the end
            // of the resource.
            headers.put("Range", "bytes=" + currentPosition + "-");
            long time = SystemClock.elapsedRealtime();
            conn = HttpUtils.openConnection(url, "GET", 5000, headers);
            if (conn == null || cancelled) {
                Logger.logObjects("ssp_downloader", listener.url, "network fail or isInterrupt.");
                failed = true;
                return;
            }
            inputStream = conn.getInputStream();
            // When resuming, a 200 response would resend the file from byte 0, and writing it at
            // currentPosition would misplace the data. So only 206 is accepted here; at position 0
            // a 200 is fine.
            if (currentPosition > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                failed = true;
                return;
            }
            byte[] buffer = new byte[1024 * 1024];
            // Mode rwd writes each change to the file's content synchronously to storage before
            // write returns.
            randomAccessFile = new RandomAccessFile(targetFile, "rwd");
            int length = -1;
            Logger.logObjects(
                    "ssp_downloader", listener.url, " cost:", (SystemClock.elapsedRealtime() - time),
                    ", responseCode = ", conn.getResponseCode(),
                    ", startPos = ", currentPosition, ", endPos = ", endPosition,
                    ", Content-Range = ", conn.getHeaderField("Content-Range"),
                    ", Content-Length = ", conn.getContentLength(),
                    ", local file size = ", randomAccessFile.length()
            );

            // Bytes land at currentPosition, the same offset the Range header asked the server to
            // start from.
            randomAccessFile.seek(currentPosition);
            while ((length = inputStream.read(buffer, 0, 1024 * 1024)) != -1) {
                // cancel() takes the same lock, so a cancel falls either before a chunk is written
                // or after it is fully written and counted, never in between.
                synchronized (this) {
                    if (cancelled) {
                        failed = true;
                        return;
                    }
                    randomAccessFile.write(buffer, 0, length);
                    currentPosition = currentPosition + length;
                    listener.addDownloadedBytes(length);
                }
            }
            // Set only when the stream reached its end without an exception or cancellation.
            completed = true;
        } catch (Exception e) {
            failed = true;
            Logger.logError("ssp_downloader", listener.url, e);
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    Logger.logError("ssp_sdk", "ssp_downloader", e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.logError("ssp_sdk", "ssp_downloader", e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

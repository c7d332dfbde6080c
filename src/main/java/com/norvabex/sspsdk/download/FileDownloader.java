/*
 * Downloads a URL into the request's directory on the IO scheduler, resuming through a temporary
 * file and merging concurrent requests for the same URL. downloadAsync queues performDownload,
 * which names the file from the MD5 of the URL. If the final file already exists it returns at
 * once; otherwise it registers the listener in activeDownloads. Only the first caller for a URL
 * runs the retry loop around downloadChunk, renames the finished temp file and notifies the
 * registered listeners.
 */
package com.norvabex.sspsdk.download;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.http.HttpUtils;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FileDownloader {
    /**
     * Keyed by the MD5 of the URL and guarded by the FileDownloader class lock. Listeners are held
     * weakly, so one that has been garbage collected is skipped at notification time.
     */
    public static Map<String, List<WeakReference<StateListener>>> activeDownloads = new HashMap<>();

    /**
     * Makes one HTTP attempt and returns its response code, or -1 when no connection opened or an
     * exception was thrown. As a side effect it records the bytes now in the temp file as the
     * request's fileSize.
     */
    public static int downloadChunk(DownloadRequest request, String fullUrl, String name) {
        int responseCode = -1;
        long totalBytesRead = -1L;
        InputStream inputStream = null;
        RandomAccessFile outFile = null;
        HttpURLConnection httpConn = null;

        try {
            String tempFileName = name + ".cdf";
            File tempFile = new File(request.getDirectory(), tempFileName);
            long resumeSize = 0L;
            if (tempFile.exists()) {
                tempFile.toString();
                if (tempFile.length() >= 0) {
                    resumeSize = tempFile.length();
                }
            }
            Map<String, String> headers = new HashMap<>(1);
            headers.put("Range", "bytes=" + resumeSize + "-");

            httpConn = HttpUtils.openConnection(fullUrl, "GET", 5000, headers);
            if (httpConn == null) {
                // Without a connection, the size already on disk is recorded, so fileSize is not
                // negative here.
                request.setFileSize(resumeSize);
                return -1;
            }
            responseCode = httpConn.getResponseCode();

            // always check HTTP response code first
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                outFile = new RandomAccessFile(tempFile, "rwd");
                // 206 means the server honoured the Range, so writing continues at the old end.
                // 200 means it sent the whole file, so writing restarts at offset 0. Example: a
                // 4000-byte temp file answered with 206 starts counting at 4000.
                if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    outFile.seek(resumeSize);
                    totalBytesRead = resumeSize;
                } else {
                    outFile.seek(0);
                    totalBytesRead = 0L;
                }

                // opens input stream from the HTTP connection
                inputStream = httpConn.getInputStream();
                byte[] buffer = new byte[1024 * 1024];
                int bytesRead = -1;

                // write bytes read from the input stream into the output stream
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outFile.write(buffer, 0, bytesRead);
                    totalBytesRead += bytesRead;
                }
            }
        } catch (Exception e) {
            responseCode = -1;
            Logger.logError("ssp_sdk", "ssp_file_download", e);
        } finally {
            if (outFile != null) {
                try {
                    outFile.close();
                } catch (Exception e) {
                    Logger.logError("ssp_sdk", "ssp_file_download", e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.logError("ssp_sdk", "ssp_file_download", e);
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        // Any other response code leaves totalBytesRead at -1, so getFilePath then returns null.
        request.setFileSize(totalBytesRead);
        return responseCode;
    }

    public static void performDownload(DownloadRequest request, StateListener listener) {
        String fullUrl = request.getUrl();
        // The URL's MD5 names the final file when no name is given, names the .cdf temp file, and
        // keys activeDownloads.
        String name = SdkUtils.md5(fullUrl);
        final String fileName = request.getFileName();
        if (fileName == null) {
            String end = "";
            if (!WebViewUtils.isEmpty(fullUrl)) {
                int index = fullUrl.indexOf('?');
                String url = index > 0 ? fullUrl.substring(0, index) : fullUrl;
                index = url.lastIndexOf('.');
                end = index > 0 && index > url.lastIndexOf('/') ? url.substring(index) : "";
            }
            request.setFileName(name + end);
        }
        File file = new File(request.getDirectory(), request.getFileName());
        String path = request.getFileName();
        // An existing final file counts as done: its length becomes fileSize and this listener is
        // told at once, without network access or joining the list.
        if (file.exists()) {
            request.setFileSize(file.length());
            listener.onEnd(request);
            return;
        }
        // Every call for the same url joins one listener list. Only the first call downloads; it
        // notifies all of them when it finishes, then removes the entry.
        synchronized (FileDownloader.class) {
            List<WeakReference<StateListener>> list = null;
            if (activeDownloads.containsKey(name)) {
                list = activeDownloads.get(name);
            }
            if (list != null) {
                list.add(new WeakReference<>(listener));
                return;
            } else {
                list = new ArrayList<>();
                list.add(new WeakReference<>(listener));
                activeDownloads.put(name, list);
            }
        }
        int retry = 0;
        int status = -1;
        // Runs at most maxRetries attempts, and a 200 or 206 stops the loop. With maxRetries 0 no
        // attempt is made and status stays -1.
        while (retry++ < request.getMaxRetries()) {
            try {
                status = downloadChunk(request, fullUrl, name);
                if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_PARTIAL) {
                    File tempFile = new File(request.getDirectory(), name + ".cdf");
                    if (tempFile.exists()) {
                        // The temp file becomes the final file only after a 200 or 206 transfer
                        // ran to the end of the stream. Until then the partial .cdf stays on disk
                        // and the next attempt resumes from it.
                        tempFile.renameTo(file);
                        tempFile.toString();
                    }
                    break;
                }
            } catch (Exception e) {
                Logger.logError("ssp_file_download", "downloadFile: ", e);
                status = -1;
            }
        }
        long finalStatus = status;
        synchronized (FileDownloader.class) {
            List<WeakReference<StateListener>> list = activeDownloads.get(name);
            if (list != null) {
                if (finalStatus == HttpURLConnection.HTTP_OK || finalStatus == HttpURLConnection.HTTP_PARTIAL) {
                    for (WeakReference<StateListener> ref : list) {
                        if (ref.get() != null) {
                            ref.get().onEnd(request);
                        }
                    }
                } else {
                    for (WeakReference<StateListener> ref : list) {
                        if (ref.get() != null) {
                            ref.get().onBegin(request);
                        }
                    }
                }
                // Removing the entry lets a later call for the same URL start a new download
                // instead of joining this finished one.
                activeDownloads.remove(name);
            }
        }
    }

    /**
     * Start an asynchronous file download.
     */
    public static void downloadAsync(@NonNull DownloadRequest request, StateListener listener) {
        // An empty URL or a null directory returns without scheduling work or calling the
        // listener.
        if (WebViewUtils.isEmpty(request.getUrl()) || request.getDirectory() == null) {
            return;
        }
        ThreadSchedulers.ioScheduler().execute(new Runnable() {
            @Override
            public void run() {
                performDownload(request, listener);
            }
        });
    }
}

/*
 * Receives the OkHttp response for a DownloadTask and turns it into listener events posted through
 * the task's handler. A non-2xx response is closed and reported as an error. Otherwise the total
 * length is announced, and the body is written to the task's file starting at the
 * already-downloaded offset. Progress comes back through DownloadWriteProgress, and success is
 * reported with the file. Any exception on this path is logged and reported as a failure.
 */
package transfer;

import com.alimm.tanx.core.net.okhttp.callback.OnDownloadListener;
import com.alimm.tanx.core.utils.FileUtil;
import com.alimm.tanx.core.utils.LogUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadCallback implements Callback {
    public final OnDownloadListener listener;

    public DownloadCallback(DownloadTask downloadTask, OnDownloadListener onDownloadListener) {
        this.downloader = downloadTask;
        this.listener = onDownloadListener;
    }

    public final DownloadTask downloader;

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // Network failures go through a separate runnable posted on the task's handler, so the
        // report runs on that handler's thread.
        this.downloader.handler.post(new evdalor.DownloadFailedRunnable(this, iOException));
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        try {
            DownloadTask downloadTask = this.downloader;
            if (!response.isSuccessful()) {
                response.close();
                // The response is closed before reporting so its connection is released; no file
                // is passed, only the HTTP status wrapped in an IOException.
                downloadTask.dispatch(-1, -1L, listener, null, new IOException("HTTP " + response.code()));
                return;
            }
            // The file is created before the length check so the unchanged-file case can report it
            // without writing anything.
            File andCreateFile = FileUtil.getAndCreateFile(downloadTask.directory, downloadTask.fileName);
            long contentLength = response.body().contentLength();
            long downloaded = downloadTask.downloadedBytes;
            // For a non-resumable download, the file counts as complete when the bytes already on
            // disk equal the body length. Success is then reported without writing.
            if (!downloadTask.resumable && downloaded == contentLength) {
                response.close();
                downloadTask.dispatch(-1, -1L, listener, andCreateFile, null);
                return;
            }
            // In resumable mode the body holds only the remaining range, so the total adds the
            // bytes already on disk: 400 on disk plus a 600-byte body reports 1000.
            downloadTask.dispatch(-1, downloadTask.resumable ? contentLength + downloaded : contentLength, listener, null, null);
            if (response.body() != null) {
                ResponseBody body = response.body();
                FileUtil.writeFile(body, andCreateFile, downloadTask.downloadedBytes, downloadTask.resumable, new DownloadWriteProgress(this));
            }
            downloadTask.dispatch(-1, -1L, listener, andCreateFile, null);
        } catch (Exception e) {
            LogUtils.e("OkDownloadBuilder", e);
            this.downloader.dispatch(-1, -1L, listener, null, e);
        }
    }
}

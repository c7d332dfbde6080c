/*
 * Holds the settings of one file download and starts it on the shared OkHttp client, with listener
 * events posted to the shared handler. The caller sets the fields before calling download.
 * download then builds the request from builder and hands the response to DownloadCallback, which
 * reads the same fields.
 */
package transfer;

import android.os.Handler;

import com.alimm.tanx.core.net.okhttp.OkHttpClientHolder;
import com.alimm.tanx.core.net.okhttp.callback.OnDownloadListener;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class DownloadTask {
    public final OkHttpClient client;

    public final Handler handler;
    /**
     * 当前下载好的字节数
     */
    public long downloadedBytes;

    public String url;

    public String tag;
    /**
     * 下载后文件存储在哪里
     */
    public String directory;
    /**
     * 是否支持存储上次下载到 什么位置
     */
    public boolean resumable;
    /**
     * 存储文件的具体文件名
     */
    public String fileName;
    public Request.Builder builder;

    /**
     * Events go out only when a listener is present; with a null listener the event is dropped.
     */
    public final void dispatch(int i, long total, OnDownloadListener onDownloadListener, File file, Exception exc) {
        if (onDownloadListener != null) {
            this.handler.post(new DownloadResultRunnable(i, total, onDownloadListener, file, exc));
        }
    }

    public final void download(OnDownloadListener onDownloadListener) {
        if (this.resumable) {
            File file = new File(this.directory, this.fileName);
            if (file.exists()) {
                // Only an existing file in resumable mode sets the offset; otherwise
                // downloadedBytes keeps whatever value it already had.
                this.downloadedBytes = file.length();
                // Asks the server for the bytes from the offset onward; for example, 400 bytes on
                // disk gives bytes=400-.
                this.builder.header("RANGE", "bytes=" + this.downloadedBytes + "-");
            }
        }
        Request request = this.builder.build();
        this.client.newCall(request).enqueue(new DownloadCallback(this, onDownloadListener));
    }

    public DownloadTask() {
        this.client = OkHttpClientHolder.getInstance().client;
        this.handler = OkHttpClientHolder.getInstance().handler;
    }
}

package com.calverex.utilscore.filedownloader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL with OkHttp on the given executor into savePath/saveName. The parameters go
 * out as request headers; a non-zero offset asks for the rest of the file (Range) and appends to
 * it when the server sends that part (206); a whole file (200) replaces it. A LAN download
 * (isLan) uses short timeouts.
 */
public class OkHttpDownloader implements Downloader {
    private final Context context;
    private final ExecutorService executorService;
    private final String url;
    private final String savePath;
    private final String saveName;
    private final Map<String, String> params;
    private final OkHttpClient client;
    private OnDownloaderListener listener;
    private volatile Call call;
    private volatile boolean executed;
    private volatile boolean finished;
    private volatile boolean cancelled;

    public OkHttpDownloader(Context context, ExecutorService executorService, String url, String savePath,
                            String saveName, Map<String, String> params, boolean isLan) {
        this.context = context;
        this.executorService = executorService;
        this.url = url;
        this.savePath = savePath;
        this.saveName = saveName;
        this.params = params;
        long timeout = isLan ? 5 : 30;
        client = new OkHttpClient.Builder().connectTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS).build();
    }

    @Override
    public void setListener(OnDownloaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void startDownload() {
        download(url, savePath, 0, params, true);
    }

    /**
     * Downloads url into path (the folder; the file is saveName in it) from offset on.
     */
    public void download(String url, String path, long offset, Map<String, String> params, boolean overwrite) {
        executed = true;
        executorService.execute(() -> run(url, path, offset, params, overwrite));
    }

    private void run(String url, String path, long offset, Map<String, String> params, boolean overwrite) {
        File file = new File(path, saveName);
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) builder.header(e.getKey(), e.getValue());
        }
        if (offset > 0) builder.header("Range", "bytes=" + offset + "-");
        try {
            call = client.newCall(builder.build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    error(response.code(), response.message());
                    return;
                }
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    error(-1, "cannot create " + dir);
                    return;
                }
                if (overwrite && offset == 0 && file.exists() && !file.delete()) {
                    error(-1, "cannot overwrite " + file);
                    return;
                }
                ResponseBody body = response.body();
                long start = response.code() == 206 ? offset : 0;
                long total = start + (body == null ? 0 : body.contentLength());
                long done = start;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, start > 0)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelled) return;
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent && listener != null) listener.onDownloadProgress(percent);
                        lastPercent = percent;
                    }
                }
                finished = true;
                if (listener != null) listener.onDownloadFinish(file.getAbsolutePath());
            }
        } catch (IOException e) {
            if (!cancelled) error(-1, e.getMessage());
        }
    }

    private void error(int code, String msg) {
        finished = true;
        if (listener != null) listener.onDownloadError(code, msg);
    }

    @Override
    public void cancelDownload() {
        cancelled = true;
        Call currentCall = call;
        if (currentCall != null) currentCall.cancel();
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public boolean isFinished() {
        return finished || cancelled;
    }
}

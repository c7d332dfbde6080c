package com.milavex.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Downloads a DownloadItem's URL to its filePath (through a .tmp file), reporting progress. */
public class DownloadRequest extends Request<DownloadItem> {
    public final DownloadItem item;
    public final TaskListener listener;

    public interface TaskListener {
        void onSuccess(DownloadItem item);

        void onError(DownloadItem item);

        void onProgress(DownloadItem item, long total, long current);
    }

    public DownloadRequest(DownloadItem item, TaskListener listener) {
        super(0, item.url, null);
        this.item = item;
        this.listener = listener;
        setRetryPolicy(new DefaultRetryPolicy(10000, 1, 0f));
        setShouldCache(false);
    }

    public void writeToFile(HttpResponse response) throws IOException {
        File target = new File(item.filePath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        File tmp = new File(item.filePath + ".tmp");
        long total = response.getContentLength();
        long current = 0;
        try (InputStream in = response.getBody(); FileOutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                if (listener != null) listener.onProgress(item, total, current);
            }
        }
        if (!tmp.renameTo(target)) throw new IOException("rename failed: " + target);
        item.size = current;
    }

    @Override
    public ApiResult<DownloadItem> parseNetworkResponse(NetworkResponse response) {
        item.status = response.statusCode;
        item.networkMs = response.timestamp;
        return ApiResult.fromData(item, null);
    }

    @Override
    public void deliverResponse(DownloadItem response) {
        if (listener != null) listener.onSuccess(response);
    }

    @Override
    public void deliverError(RequestError error) {
        item.error = error;
        item.message = error.getMessage();
        if (listener != null) listener.onError(item);
    }
}

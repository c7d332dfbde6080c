// Stand-in for the smart-home cloud SDK (com.calverex): downloads a URL into a directory on a worker thread
// (file name = last path segment); progress in percent of the expected size
package com.calverex.smart.android.network.util;

import android.content.Context;

import com.calverex.smart.android.network.api.IDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OkHttpDownloader implements IDownloader {
    private OnDownloaderListener listener;

    public OkHttpDownloader(Context context) { }

    @Override
    public void setListener(OnDownloaderListener listener) { this.listener = listener; }

    @Override
    public void download(String url, String directory, long size) {
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                if (c.getResponseCode() != 200) {
                    listener.onDownloadError(c.getResponseCode(), c.getResponseMessage());
                    return;
                }
                String name = new URL(url).getPath();
                File out = new File(directory, name.substring(name.lastIndexOf('/') + 1));
                out.getParentFile().mkdirs();
                long done = 0;
                try (InputStream in = c.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                        done += n;
                        if (size > 0) listener.onDownloadProgress((int) (done * 100 / size));
                    }
                }
                listener.onDownloadFinish(out.getAbsolutePath());
            } catch (Exception e) {
                listener.onDownloadError(-1, String.valueOf(e.getMessage()));
            }
        }, "download").start();
    }
}

/*
 * Receives download state events and, when a download ends with a file path, adds that file to the
 * ResourceCache singleton under its type; for the html type the file is instead handed to a
 * ZipUnzipTask on the io scheduler.
 */
package com.norvabex.sspsdk.cache;

import com.norvabex.sspsdk.download.DownloadRequest;
import com.norvabex.sspsdk.download.StateListener;
import com.norvabex.sspsdk.thread.ThreadSchedulers;

import java.io.File;

/**
 * Stores finished downloads in the resource cache; html packages are unzipped.
 */
class DownloadCallback implements StateListener {

    private String url;
    private String type;

    public DownloadCallback(long adId, String url, String type) {
        this.url = url;
        this.type = type;
    }

    @Override
    public void onBegin(DownloadRequest request) {
    }

    @Override
    public void onEnd(DownloadRequest request) {
        // A request with no file path is ignored, so nothing is cached or unzipped.
        if (request.getFilePath() == null) {
            return;
        }

        if ("html".equals(type)) {
            final String zipFilePath = request.getFilePath();
            ThreadSchedulers.ioScheduler().execute(new ZipUnzipTask(zipFilePath));
        } else {
            ResourceCache.getInstance().addFile(new File(request.getFilePath()), type);
        }
    }

}

/*
 * Last-resort handler that accepts every jump. canHandle always returns true, and createResult
 * returns an empty JumpResult whose success is false. handle is overridden to stamp the config
 * with this handler's download type and pass it to the DownloadTracker singleton's toggleTask.
 */
package com.norvabex.sspsdk.download;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.install.DownloadTracker;

/**
 * Fallback handler.
 */
public class FallbackHandler extends BaseDownloadHandler {

    public FallbackHandler(int downloadType) {
        super(downloadType);
    }

    @Override
    public boolean canHandle(JumpResult params) {
        return true;
    }

    @NonNull
    @Override
    public JumpResult createResult(ApkDownloadConfig info) {
        return new JumpResult();
    }

    @Override
    public boolean handle(@NonNull ApkDownloadConfig info) {
        info.setRealDownloadType(downloadType);
        DownloadTracker.getInstance().toggleTask(info);
        return true;
    }
}

/*
 * When playback fails, removes the cached video from the resource cache index, deletes the file on
 * disk and reports status 0 to the splash view. Returning false tells MediaPlayer that the error
 * was not handled, so its completion listener still runs.
 */
package com.norvabex.sspsdk.splash;

import android.media.MediaPlayer;

import com.norvabex.sspsdk.cache.ResourceCache;
import com.norvabex.sspsdk.cache.FileUtils;

import java.io.File;

/**
 * Deletes broken video.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private final SplashScreenView videoView;
    private final String filePath;
    private final String url;

    VideoErrorListener(SplashScreenView splashScreenView, String videoPath, String videoUrl) {
        this.videoView = splashScreenView;
        this.filePath = videoPath;
        this.url = videoUrl;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        File brokenFile = new File(filePath);
        // The cache entry is dropped before the file is deleted.
        ResourceCache.getInstance().removeFile(brokenFile, url);
        FileUtils.deleteFile(brokenFile);
        SplashScreenView.notifyClickStatus(videoView, 0);
        return false;
    }
}

/*
 * Contract for a video player drawn on a SurfaceTexture: callers supply the surface and size
 * changes, then drive playback through start, stop, pause, seekTo and resume.
 */
package com.milavex.sdk;

import android.graphics.SurfaceTexture;

public interface VideoPlayer {
    void onSurfaceReady(SurfaceTexture surfaceTexture);

    void onVideoSizeChanged(int width, int height);

    void setSurfaceSize(int width, int height);

    UrlGroup getPlayer();

    void start();

    void stop();

    void pause();

    void seekTo(int position);

    void setVideoSize(int width, int height);
    void pauseOrReset();
    void resumePlayback();
}

/*
 * Abstract base that pairs TextureView surface callbacks with a VideoPlayer, storing the surface
 * texture and two handlers. Subclasses supply playback control: play, pause, release, seek,
 * duration, position and volume.
 */
package com.milavex.sdk;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.TextureView;

public abstract class MediaSurfaceListener implements TextureView.SurfaceTextureListener  {
    public SurfaceTexture surfaceTexture;

    /**
     * 播放器
     */
    public VideoPlayer player;

    public Handler workHandler;

    public Handler uiHandler;

    public MediaSurfaceListener(VideoPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }
    public abstract void play();
    public abstract void pause();
    public abstract void release() ;
    public abstract void seekTo(long position);
    public abstract long getDuration();
    public abstract long getCurrentPosition();
    public abstract void setVolume(float volume);
}

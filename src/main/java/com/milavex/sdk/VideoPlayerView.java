/*
 * Plays a video through a MediaPlayer drawn on a full-size SurfaceView. The constructor creates a
 * looping player, setDataSource resets it and prepares it asynchronously, and surfaceCreated hands
 * it the surface. play and pause resume from savedPosition. onMeasure shrinks the view to the
 * video's aspect ratio, using the sizes stored by setVideoSize. release, and surfaceDestroyed
 * while playing, free the player and null it, after which the null-checked methods do nothing.
 */
package com.milavex.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class VideoPlayerView extends RelativeLayout implements SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener {
    public MediaPlayer mediaPlayer = null;
    public SurfaceHolder surfaceHolder;
    public SurfaceView surfaceView;
    public String dataSource = "";
    public int videoHeight;
    public int videoWidth;

    public void play() {
        if (mediaPlayer != null) {
            // A position of 0, as after a fresh prepare, is moved to savedPosition before
            // starting, so playback resumes where pause left off.
            if (mediaPlayer.getCurrentPosition() == 0) {
                mediaPlayer.seekTo(savedPosition);
            }
            mediaPlayer.start();
        }
    }

    /**
     * Written only by pause. Starts at 0, so the first play seeks to the beginning.
     */
    public int savedPosition;

    public int getVideoHeight() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoHeight();
        }
        // Falls back to the view's own measured height once the player is gone.
        return getHeight();
    }

    public int getVideoWidth() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoWidth();
        }
        return getWidth();
    }

    /**
     * Only stores the sizes; onMeasure uses them on the next measure pass.
     */
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(listener);
        }
    }

    public void setDataSource(String source) {
        dataSource = source;
        prepare();
    }

    public void setMuted(boolean muted) {
        if (mediaPlayer != null) {
            // 0 silences and 1 restores full volume on both channels.
            float volume = muted ? 0 : 1;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started or prepared yet; reset and release still apply
            }
            // reset runs even when stop threw, so release always follows.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // The position is read after pausing so play can seek back to it.
            savedPosition = mediaPlayer.getCurrentPosition();
        }
    }

    public VideoPlayerView(Context context) {
        super(context);
        // init surface view.
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // init surface holder.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // init media player.
        mediaPlayer = new MediaPlayer();
        // Looping keeps the video repeating until it is paused or released.
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    // change portrait and landscape fullscreen.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In portrait the height is fitted to a landscape or square video, and in landscape the
        // width is fitted to a portrait video. For example, 1080x1920 offered with a 1280x720
        // video gives height 1080*720/1280 = 607.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        int vHeight = videoHeight;
        int vWidth = videoWidth;
        if (height > width) {
            if (vHeight <= vWidth) {
                height = (int) (width * ((float) vHeight / (float) vWidth));
            }
        } else {
            if (vHeight > vWidth) {
                width = (int) (height * ((float) vWidth / (float) vHeight));
            }
        }
        vHeight = videoHeight;
        vWidth = videoWidth;
        // With equal video sizes, -1 takes the parent's full size exactly, and any other value,
        // including the unset 0x0, uses the parent's specs unchanged.
        if (vHeight == vWidth) {
            // both -1: take the full size offered by the parent
            if (vHeight == -1) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            // Otherwise the computed size is forced exactly, so the video keeps its ratio inside
            // the parent.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public final void prepare() {
        // Reset clears the old source so setDataSource can be called again. Failures are only
        // logged, which leaves the player reset.
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("ad video play error: ", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // The player can draw only once the surface exists, so the display is attached here
            // rather than in the constructor.
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only a playing player is freed; a paused one keeps its state for when a new surface
        // arrives.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

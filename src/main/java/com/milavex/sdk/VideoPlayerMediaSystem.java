/*
 * Runs an Android MediaPlayer for a video view whose surface comes from SurfaceTexture callbacks,
 * and reports its events to the player object. Commands are posted to uiHandler, taken from
 * ThreadManager.BackgroundExecutor, while each MediaPlayer callback is reposted to workHandler, a
 * Handler on the thread that called prepareMediaPlayer. The first available texture triggers
 * prepareMediaPlayer, which releases any earlier MediaPlayer through play and builds a new one on
 * uiHandler; commands return early while uiHandler is null.
 */
package com.milavex.sdk;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;

import java.lang.reflect.Method;
import java.util.Map;

public class VideoPlayerMediaSystem extends MediaSurfaceListener
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Assigned on uiHandler's thread, cleared by play on the caller's thread and read from both,
     * so posted tasks recheck it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * When set while a player exists, prepareMediaPlayer only attaches the current texture instead
     * of rebuilding.
     */
    public boolean surfacePending;

    public VideoPlayerMediaSystem(VideoPlayer videoPlayer) {
        super(videoPlayer);
    }
    @Override
    public long getCurrentPosition() {
        // Returns 0 when no player exists, such as before preparation or once play has cleared the
        // field.
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }
    @Override
    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }
    @Override
    public void setVolume(final float volume) {
        // Dropped while uiHandler is null; the volume applies to both channels.
        if (uiHandler == null) return;
        uiHandler.post(()->applyVolume(volume));
    }

    @Override
    public void seekTo(final long milliSeconds) {
        if (uiHandler == null) return;
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        // The cast truncates to int milliseconds; an IllegalStateException from a
                        // player not ready to seek is logged, not rethrown.
                        mediaPlayer.seekTo((int) milliSeconds);
                    }
                } catch (IllegalStateException e) {
                    Logger2.logErrorWithThrowable("VideoPlayerMediaSystem seekTo error", e);
                }
            }

        });
    }

    @Override
    public void play() {
        // The field is cleared at once so later calls see no player. The posted task then detaches
        // the surface, releases the player and clears uiHandler unless prepareMediaPlayer has
        // since run, after which posts are dropped.
        if (uiHandler == null || mediaPlayer == null) return;
        // Capturing the instance matters because prepareMediaPlayer calls this and then assigns a
        // new mediaPlayer, which the queued task must not release.
        final MediaPlayer current = mediaPlayer;
        final Handler work = workHandler;
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                current.setSurface(null);
                current.release();
                if (workHandler == work) uiHandler = null;
            }

        });
        mediaPlayer = null;
    }

    @Override
    public void pause() {
        if (uiHandler == null || mediaPlayer == null) return;
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                // Rechecked inside the task since play may have cleared the field after this was
                // posted.
                if (mediaPlayer == null) return;
                mediaPlayer.pause();
            }

        });
    }

    @Override
    public void release() {
        if (uiHandler == null) return;
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                // Posts MediaPlayer.start for the current player, if any, on uiHandler.
                if (mediaPlayer == null) return;
                mediaPlayer.start();
            }

        });
    }

    public final void applyVolume(float volume) {
        // Reads the field once so a concurrent clear by play cannot cause a null dereference
        // between check and call.
        MediaPlayer current = mediaPlayer;
        if (current == null) return;
        current.setVolume(volume, volume);
    }

    public void prepareMediaPlayer() {
        // Fast path: a player exists and a texture awaits attachment, so only the Surface is set
        // and nothing is rebuilt.
        if (surfacePending && mediaPlayer != null && surfaceTexture != null) {
            surfacePending = false;
            mediaPlayer.setSurface(new Surface(surfaceTexture));
            return;
        }
        // Releases any existing player before both handlers are replaced.
        play();
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a Looper
        // thread such as the main thread, or it throws.
        workHandler = new Handler();
        uiHandler = ThreadManager.BackgroundExecutor.getInstance().getHandler();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    UrlGroup urlGroup = player.getPlayer();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setLooping(urlGroup.enabled);
                    mediaPlayer.setOnPreparedListener(VideoPlayerMediaSystem.this);
                    mediaPlayer.setOnCompletionListener(VideoPlayerMediaSystem.this);
                    mediaPlayer.setOnBufferingUpdateListener(VideoPlayerMediaSystem.this);
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    mediaPlayer.setOnSeekCompleteListener(VideoPlayerMediaSystem.this);
                    mediaPlayer.setOnErrorListener(VideoPlayerMediaSystem.this);
                    mediaPlayer.setOnInfoListener(VideoPlayerMediaSystem.this);
                    mediaPlayer.setOnVideoSizeChangedListener(VideoPlayerMediaSystem.this);
                    // setDataSource(String, Map) is looked up by reflection and called with the
                    // current URL and urlGroup.extras; any failure in the build lands in the catch
                    // below.
                    Class<?>[] parameterTypes = {String.class, Map.class};
                    Method setDataSourceMethod = MediaPlayer.class.getDeclaredMethod("setDataSource", parameterTypes);
                    setDataSourceMethod.invoke(mediaPlayer, urlGroup.getCurrent().toString(), urlGroup.extras);
                    mediaPlayer.prepareAsync();
                    if (surfaceTexture != null) {
                        surfacePending = false;
                        mediaPlayer.setSurface(new Surface(surfaceTexture));
                    }
                } catch (Throwable e) {
                    Logger2.logErrorWithThrowable("VideoPlayerMediaSystem----- prepare error", e);
                    // Failures reach the player as setVideoSize(0, 0) on workHandler, the same
                    // call onError makes with real codes.
                    workHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (player != null) {
                                player.setVideoSize(0, 0);
                            }
                        }
                    });
                }
            }
        });
    }

    // 监听器实现部分
    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        // Every listener below reposts to workHandler and calls a player method: buffering percent
        // to seekTo, completion to start, error to setVideoSize, info to onVideoSizeChanged,
        // prepared to stop, seek done to pause, size change to setSurfaceSize; player is checked
        // again inside each task.
        if (workHandler == null) return;
        workHandler.post(new Runnable() {

            @Override
            public void run() {
                if (player == null) return;
                player.seekTo(percent);
            }

        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (workHandler == null) return;
        workHandler.post(new Runnable() {

            @Override
            public void run() {
                if (player == null) return;
                player.start();
            }

        });
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        // Returning true marks the error handled, so MediaPlayer skips its completion callback;
        // with no workHandler false is returned and completion follows.
        if (workHandler == null) return false;
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (player == null) return;
                player.setVideoSize(what, extra);
            }
        });
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        // Returns false on both paths, so info events are observed but never reported as handled.
        if (workHandler == null || player == null) return false;
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (player == null) return;
                player.onVideoSizeChanged(what, extra);
            }
        });
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (workHandler == null) return;
        workHandler.post(new Runnable() {

            @Override
            public void run() {
                if (player == null) return;
                player.stop();
            }

        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (workHandler == null) return;
        workHandler.post(new Runnable() {

            @Override
            public void run() {
                if (player == null) return;

                player.pause();
            }

        });
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        if (workHandler == null) return;
        workHandler.post(new Runnable() {

            @Override
            public void run() {
                if (player == null) return;
                player.setSurfaceSize(width, height);
            }

        });
    }

    // 表面纹理监听器实现
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only the first texture is kept and starts a build; later calls hand the stored texture,
        // not the new one, to player.onSurfaceReady.
        if (player == null) return;
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            prepareMediaPlayer();
        } else {
            player.onSurfaceReady(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // False keeps TextureView from releasing the SurfaceTexture, so the stored texture stays
        // usable.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

}

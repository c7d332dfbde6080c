/*
 * Wraps one Android MediaPlayer so that every command runs in order on a dedicated work looper,
 * and forwards its events to a PlayerCallbacks listener through the player scheduler.
 * setDataSource starts async preparation and arms a delayed timeout message on a second looper.
 * Buffering start re-arms the timeout and buffering end clears it. If the message fires first,
 * reportError marks the engine errored and raises a MEDIA_ERROR_TIMED_OUT error, and any later
 * onPrepared is then dropped. Release, stop and reset cancel the pending timeout.
 */
package com.norvabex.sspsdk.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements all six MediaPlayer listener interfaces, so this one object is registered for every
 * event the player raises.
 */
class PlayerEngine implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Static, so the value is shared by every engine, and a change made through setTimeoutMs on
     * one instance affects timeouts armed later by all of them.
     */
    public static int timeoutMs = 20 * 1000;

    /**
     * Assigned synchronously in setDataSource and used only to tag log lines.
     */
    public int playerId = 0;
    public MediaPlayer mediaPlayer = null;
    public PlayerCallbacks listener = null;
    /**
     * Set to true only by reportError and cleared when a new data source starts preparing;
     * onPrepared checks it so a preparation that finishes after the timeout is ignored.
     */
    public final AtomicBoolean errored = new AtomicBoolean(false);

    /**
     * Every command is posted here, so player calls run one at a time and in submission order on a
     * single thread.
     */
    public final Handler workHandler;
    // 消息 110 为超时消息，到期未被移除即按超时报错
    public final Handler timeoutHandler = new Handler(ThreadSchedulers.playerCallbackLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 110) {
                reportError(PlayerEngine.this);
            }
        }
    };

    /**
     * initPlayer only posts the creation task, so mediaPlayer is still null when the constructor
     * returns; commands posted afterwards queue behind creation and find the player already built.
     */
    public PlayerEngine(PlayerCallbacks callback) {
        this.listener = callback;
        workHandler = new Handler(ThreadSchedulers.playerCallbackLooper2());

        initPlayer();
    }

    public static int getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * Static accessors that expose the fields to other classes in the package, such as VolumeTask,
     * which reads the player and id through them.
     */
    public static int getPlayerId(PlayerEngine engine) {
        return engine.playerId;
    }

    public static MediaPlayer setMediaPlayer(PlayerEngine engine, MediaPlayer player) {
        engine.mediaPlayer = player;
        return player;
    }

    public static MediaPlayer getMediaPlayer(PlayerEngine engine) {
        return engine.mediaPlayer;
    }

    public static AtomicBoolean getErrored(PlayerEngine engine) {
        return engine.errored;
    }

    public static Handler getTimeoutHandler(PlayerEngine engine) {
        return engine.timeoutHandler;
    }

    public static PlayerCallbacks getListener(PlayerEngine engine) {
        return engine.listener;
    }

    /**
     * The player is created on the work looper's thread, so MediaPlayer delivers its events to
     * that looper. Stream type and screen-on are set before any data source is given.
     */
    public final void initPlayer() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setOnPreparedListener(PlayerEngine.this);
                mediaPlayer.setOnCompletionListener(PlayerEngine.this);
                mediaPlayer.setOnBufferingUpdateListener(PlayerEngine.this);
                mediaPlayer.setOnErrorListener(PlayerEngine.this);
                mediaPlayer.setOnInfoListener(PlayerEngine.this);
                mediaPlayer.setOnVideoSizeChangedListener(PlayerEngine.this);
            }
        });
    }

    /**
     * Exceptions are logged and turned into a -1 error through onError, which also cancels any
     * pending timeout.
     */
    public void seekTo(final long position) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        // From API 26 the long overload with SEEK_CLOSEST seeks to the nearest
                        // frame instead of a sync frame; older devices take an int, so the
                        // position is cast and truncated.
                        if (Build.VERSION.SDK_INT >= 26) {
                            mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mediaPlayer.seekTo((int) position);
                        }
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", start: ", e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    public void start() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", start: ", e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    public void pause() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", start: ", e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * The timeout is removed right away so it cannot fire while the task waits in the queue. It is
     * removed again inside the task to catch one armed by a setDataSource or buffering event that
     * ran in between.
     */
    public void release() {
        removeTimeout();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                removeTimeout();
                try {
                    mediaPlayer.setSurface(null);
                    mediaPlayer.release();
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", release: ", e);
                }
                // Cleared even if release threw, so any later queued command sees null and does
                // nothing.
                mediaPlayer = null;
            }
        });
    }

    public void setSurface(final Surface surface) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(surface);
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", start: ", e);
                }
            }
        });
    }

    /**
     * The URL is passed with a User-Agent header made from the device user agent plus the app
     * version name. After prepareAsync is issued, the errored flag is reset and a single timeout
     * is armed.
     */
    public void setDataSource(final int vpid, @NonNull final String data) {
        playerId = vpid;
        Logger.logError("ssp_player", vpid + ", data: " + data, null);

        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("User-Agent", DeviceInfo.getInstance().getUserAgent()
                                + ";QYPlayer/Android/" + DeviceInfo.getInstance().getAppVersionName());
                        mediaPlayer.setDataSource(AppForeground.getContext(), Uri.parse(data), headers);
                        mediaPlayer.prepareAsync();

                        errored.set(false);
                        // Removing any earlier timeout before sending a new one keeps at most one
                        // pending, so a second setDataSource restarts the full window instead of
                        // adding a second timer.
                        timeoutHandler.removeMessages(110);
                        timeoutHandler.sendEmptyMessageDelayed(110, getTimeoutMs());
                    } else {
                        // If the player is gone, for example after release, the request is
                        // reported as a -1 error rather than ignored.
                        onError(mediaPlayer, -1, 0);
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", vpid + ", setDataSource: ", e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * Like release, it cancels the timeout both at once and again on the work thread, so a reset
     * player never reports a stale timeout.
     */
    public void reset() {
        removeTimeout();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                removeTimeout();
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", reset: ", e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * No timeout is armed here, unlike setDataSource, so a prepare started this way relies on the
     * player's own error reporting.
     */
    public void prepare() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.prepareAsync();
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", prepareAsync: ", e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * VolumeTask turns any non-zero level into full volume, so this acts as a mute or unmute
     * switch.
     */
    public void setVolume(float volume) {
        workHandler.post(new VolumeTask(this, volume));
    }

    /**
     * Only the timeout is cancelled before posting; failures from stop are logged but not reported
     * to the listener.
     */
    public void stop() {
        removeTimeout();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer.stop();
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", stop: ", e);
                }
            }
        });
    }

    /**
     * Zero and negative values are ignored and keep the previous timeout, which starts at 20000
     * ms.
     */
    public void setTimeoutMs(int timeoutMs) {
        if (timeoutMs > 0) {
            PlayerEngine.timeoutMs = timeoutMs;
        }
    }

    /**
     * Runs on the caller's thread, not the work looper. It returns 0 when the player is not yet
     * created, already released, or throws, so 0 cannot tell an empty stream from an unavailable
     * one.
     */
    public int getDuration() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            Logger.logError("ssp_media", playerId + ", getDuration: ", e);
        }
        return 0;
    }

    /**
     * Same rules as getDuration: it is read directly on the caller's thread and falls back to 0.
     */
    public int getCurrentPosition() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger.logError("ssp_media", playerId + ", getCurrentPosition: ", e);
        }
        return 0;
    }

    /**
     * Each listener event is re-dispatched to the player scheduler so listener code never runs on
     * the work looper that drives the player; events are dropped when no listener is set.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener == null) {
            return;
        }
        ThreadSchedulers.playerScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onBufferingUpdate();
                }
            }
        );
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener == null) {
            return;
        }
        ThreadSchedulers.playerScheduler().execute(new Runnable() {
            @Override
            public void run() {
                // 视频播放完
                listener.onCompletion();
            }
        });
    }

    /**
     * Also serves the engine's own failure paths, which call it with what -1, and reportError,
     * which calls it with MEDIA_ERROR_TIMED_OUT; removing the timeout first means a real error is
     * not followed by a second timeout error.
     */
    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        removeTimeout();
        if (listener == null) {
            return true;
        }
        ThreadSchedulers.playerScheduler().execute(new Runnable() {
            @Override
            public void run() {
                // 错误处理
                listener.onError(PlayerEngine.this, what, extra);
            }
        });
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        if (listener != null) {
            ThreadSchedulers.playerScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    // 信息反馈
                    listener.onInfo(what);
                }
            });
        }

        // A stall that starts after preparation gets the same timeout window; if buffering ends in
        // time the message is removed and no error is raised.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            timeoutHandler.sendEmptyMessageDelayed(110, timeoutMs);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            timeoutHandler.removeMessages(110);
        }
        // The return value is false for every info code, including the buffering codes handled
        // above.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // After a timeout the errored flag blocks this late callback, so the listener does not get
        // onPrepared following the error it was already given.
        if (listener == null || errored.get()) {
            return;
        }
        timeoutHandler.removeMessages(110);
        ThreadSchedulers.playerScheduler().execute(new Runnable() {
            @Override
            public void run() {
                // 准备播放完毕
                listener.onPrepared(PlayerEngine.this);
            }
        });
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        if (listener == null) {
            return;
        }
        ThreadSchedulers.playerScheduler().execute(new Runnable() {
            @Override
            public void run() {
                // 大小变化
                listener.onSizeChanged(width, height);
            }
        });
    }

    /**
     * Safe to call whether or not a timeout is pending; used by release, reset, stop and onError.
     */
    public final void removeTimeout() {
        if (timeoutHandler.hasMessages(110)) {
            timeoutHandler.removeMessages(110);
        }
    }

    /**
     * The flag is set before onError runs, so an onPrepared that arrives afterwards is discarded.
     */
    public static void reportError(PlayerEngine engine) {
        engine.errored.set(true);
        engine.onError(engine.mediaPlayer, MediaPlayer.MEDIA_ERROR_TIMED_OUT, 0);
    }
}

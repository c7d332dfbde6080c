/*
 * Plays an ad video from AdInfo on a TextureView through a PlayerEngine and keeps its own integer
 * state. setAdInfo or resetAndLoad starts a load through loadNextStep. PlayerCallbackImpl turns
 * engine events into states and retries loading with the next timeout from the ad's config while
 * shouldRetry allows it. Every state passes through dispatchState, which starts or stops a
 * one-second progress executor and then posts the state to the attached BasePlayerView on the main
 * thread. READY is reached only when the SurfaceTexture arrives while the state is PREPARED.
 */
package com.norvabex.sspsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.player.PlayerTextureView;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ssp.callback.PlayCallback;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.Logger;

import java.lang.ref.WeakReference;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 使用{@link TextureView}播放视频的播放器类，提供了播放/暂停/停止/释放等视频播放接口。
 * 同时封装了{@link PlayerEngine}，提供了资源加载与播放执行的逻辑接口。
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TextureVideoPlayer extends FrameLayout implements PlaybackControl, TextureView.SurfaceTextureListener {
    /**
     * State codes kept in state and passed to dispatchState; the numbers do not follow the
     * lifecycle order, so they are only compared for equality.
     */
    public static final int IDLE            = 0;
    public static final int LOAD_ERROR      = -1; // 加载视频时发生错误。
    public static final int ERROR           = 11;
    public static final int PREPARING       = 1;
    public static final int PLAYING         = 4;
    public static final int PAUSED          = 5;
    public static final int BUFFERING       = 6;
    public static final int WAITING         = 7;
    public static final int COMPLETE        = 8;
    public static final int STATE_COMPLETED = 9;
    public static final int REPLAYING       = 10;

    public static final int READY     = 3;
    public static final int PREPARED  = 2;
    /**
     * Timeout of 12,000 ms for any attempt that has no configured step.
     */
    private static final int TIME_OUT  = 1000 * 12;

    public final Context       context;
    public final FrameLayout   container;
    public final PlayerTextureView textureView;
    public PlayerCallbacks     callbacks;

    public AdInfo             adInfo;
    public PlayerEngine            mediaPlayer;
    public String              videoUrl;
    public SurfaceTexture      surfaceTexture;
    public Surface             surface;
    /**
     * Single-thread scheduler that runs progressTask every second while PLAYING; both fields are
     * guarded by lock and cleared by stopProgressTimer.
     */
    public ScheduledExecutorService progressExecutor;
    public PlayCallback        playCallback;
    public TimerTask           progressTask;
    /**
     * Timeouts per attempt from the ad config: index n is the timeout for attempt n, and the array
     * length also limits retries in shouldRetry.
     */
    public int[]               durationSteps;
    /**
     * Number of attempts started. At 0 the next attempt uses the creative URL; at any higher value
     * it uses the play URL.
     */
    public int                 attemptCount;
    public BasePlayerView controller;
    /**
     * Current state code, written by the control methods and the engine callbacks and read by the
     * progress task.
     */
    public int state = IDLE;
    /**
     * Set once openPlayer has bound a surface to the engine.
     */
    public final AtomicBoolean prepared = new AtomicBoolean(false);
    public final AtomicBoolean loading  = new AtomicBoolean(false);
    public int playedMillis      = 0;   // 实际播放时长
    public int totalDuration     = 0;   // 视频总时长
    public int maxDuration       = 0;   // 倒计时时长
    public int adDuration        = 0;   // 引导时长
    /**
     * Also added by getCurrentPosition, and a non-zero value at completion makes onCompletion
     * report ERROR.
     */
    public int extraMillis       = 0;   // 播放结束后累计时长
    public final Object        lock     = new Object();

    public TextureVideoPlayer(Context context, AttributeSet attrs) {
        super(context, null);
        // Callbacks must exist before PlayerEngine is created, because the player receives them.
        this.callbacks = new PlayerCallbackImpl(this);
        this.context = context;
        this.mediaPlayer = new PlayerEngine(callbacks);

        // create the container of video view
        container = new FrameLayout(context);
        // Black shows behind the video until frames arrive; setBackgroundColor below changes this
        // container.
        container.setBackgroundColor(Color.BLACK);
        addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // add the video rendering view and container
        textureView = new PlayerTextureView(context);
        // This listener delivers the SurfaceTexture that openPlayer needs before the engine can
        // render.
        textureView.setSurfaceTextureListener(this);
        // Index 0 keeps the texture underneath the controller view that setController adds later.
        container.addView(textureView, 0,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * 是否还能继续尝试加载
     */
    public static boolean shouldRetry(TextureVideoPlayer player, int attempt, AdEvent event) {
        // Retries while a timeout step exists for this attempt index, or once after the first
        // attempt failed with an HTTP error. Example: with steps {5000, 8000}, a failure at count
        // 1 retries (2 > 1) and a failure at count 2 stops (2 > 2 is false).
        int[] steps = player.durationSteps;
        return steps != null && steps.length > attempt
                || attempt == 1 && AdEvent.AD_EVENT_FAILURE_HTTP_ERROR.equals(event);
    }

    /**
     * Stores the durations, takes the guide duration from the ad, and then starts loading from
     * attempt 0.
     */
    public void setAdInfo(@NonNull AdInfo adInfo, int totalDuration, int maxDuration) {
        this.totalDuration = totalDuration;
        this.maxDuration = maxDuration;
        this.adDuration = adInfo.getGuideShowDuration();

        resetAndLoad(adInfo);
    }

    /**
     * 停止进度回调定时器
     */
    public void stopProgressTimer() {
        // The lock keeps this from interleaving with the PLAYING branch of dispatchState. The
        // cancelled task is cleared so that a fresh one is created next time.
        synchronized (lock) {
            adInfo.getSlotIndex();
            if (null != progressExecutor) {
                progressExecutor.shutdownNow();
                progressExecutor = null;
            }
            if (null != progressTask) {
                progressTask.cancel();
                progressTask = null;
            }
        }
    }

    /**
     * 设置播放音量.
     *
     * @param left 左声道音量
     * @param right 右声道音量
     */
    public void setVolume(float left, float right) {
        // Only the left value reaches the engine; engine exceptions are logged, not thrown.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(left);
            }
        } catch (Exception e) {
            Logger.logError("ssp_player", "" + adInfo.getSlotIndex(), e);
        }
    }

    /**
     * 移动当前播放位置
     *
     * @param milliseconds 目标时间点，单位为毫秒
     */
    public void seekTo(long milliseconds) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(milliseconds);
            }
        } catch (Exception e) {
            Logger.logError("ssp_player", "" + adInfo.getSlotIndex(), e);
        }
    }

    /**
     * The timer side effects run on the calling thread. Every state, including those that only
     * touch the timer, is then passed to the controller.
     */
    public void dispatchState(final int what) {
        adInfo.getSlotIndex();
        switch (what) {
            case PAUSED:
            case LOAD_ERROR:
            case ERROR:
                stopProgressTimer();
                break;
            // Stopping first ensures that a repeated PLAYING never leaves two executors ticking.
            // The first tick runs at once (delay 0), then one runs every second.
            case PLAYING: {
                stopProgressTimer();
                synchronized (lock) {
                    adInfo.getSlotIndex();
                    if (null == progressTask) {
                        progressTask = new ProgressTask(this);
                    }
                    if (progressExecutor == null) {
                        progressExecutor = Executors.newScheduledThreadPool(1);
                    }
                    progressExecutor.scheduleAtFixedRate(progressTask, 0L, 1L, TimeUnit.SECONDS);
                }
                break;
            }
            default:
                break;
        }

        // Controllers touch views, so the call moves to the main thread; controller is read when
        // the runnable runs, not when it is posted.
        ThreadSchedulers.mainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (controller != null) {
                    controller.onStateChanged(what);
                }
            }
        });
    }

    /**
     * 设置播放器业务控制器
     */
    public void setController(final BasePlayerView control) {
        // Setting the same controller again only repeats onStart. A different one ends and removes
        // the old controller, then gets onStart, this player and a place in the container above
        // the texture. Exceptions are swallowed.
        try {
            if (controller == control) {
                controller.onStart();
                return;
            }

            if (controller != null) {
                controller.onEnd();
                container.removeView(controller);
            }

            controller = control;
            controller.onStart();
            controller.setPlayerControl(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            container.addView(controller, params);
        } catch (Exception e) {
            adInfo.getSlotIndex();
        }
    }

    /**
     * Resetting the count and the time counted after completion makes loadNextStep start again
     * from the creative URL and the first timeout step.
     */
    public void resetAndLoad(@NonNull AdInfo adInfo) {
        try {
            this.adInfo = adInfo;
            this.durationSteps = adInfo.getVideoPlayerTimeOutConfig();
            this.extraMillis = 0;
            this.attemptCount = 0;

            loadNextStep();
        } catch (Exception e) {
            this.adInfo.getSlotIndex();
        }
    }

    public void setPlayCallback(@NonNull PlayCallback callback) {
        this.playCallback = callback;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * 已播放时长
     */
    public int getPlayedMillis() {
        return playedMillis;
    }

    /**
     * Includes the time counted after completion; for example, 15000 ms from the engine plus 2000
     * extra gives 17000. It returns 0 once the engine has been released.
     */
    public int getCurrentPosition() {
        int duration = 0;
        if (mediaPlayer != null) {
            duration = mediaPlayer.getCurrentPosition() + extraMillis;
        }
        return duration;
    }

    public PlayCallback getPlayCallback() {
        return playCallback;
    }

    /**
     * 重置播放器
     */
    public void stopPlayback() {
        // Resets the engine and the played time without changing state or stopping the timer.
        try {
            playedMillis = 0;
            loading.set(false);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            Logger.logError("ssp_player", "" + adInfo.getSlotIndex(), e);
        }
    }

    public boolean isWaiting() {
        return state == WAITING;
    }

    public boolean isBuffering() {
        return state == BUFFERING;
    }

    public boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

    /**
     * 播放出现异常
     */
    public boolean isFailed() {
        return state == ERROR;
    }

    public boolean isReplaying() {
        return state == REPLAYING;
    }

    public boolean isIdle() {
        return state == IDLE;
    }

    public boolean isPaused() {
        return state == PAUSED;
    }

    /**
     * 释放播放器资源
     */
    public void release() {
        // The timer stops first so that no tick reads a released engine. Nulling mediaPlayer turns
        // pause, resume and loadNextStep into no-ops. The controller still gets onEnd even when
        // releasing throws.
        stopProgressTimer();
        try {
            if (mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            if (container != null) {
                container.removeView(textureView);
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            state = IDLE;
        } catch (Throwable e) {
            Logger.logError("ssp_sdk", "releasePlayer", e);
        }

        if (controller != null) {
            controller.onEnd();
        }
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isPreparing() {
        return state == PREPARING;
    }

    /**
     * PLAYING, PREPARING and READY become PAUSED. BUFFERING becomes WAITING so that resume can go
     * back to buffering. A completed video becomes REPLAYING. Other states are left as they are.
     */
    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            adInfo.getSlotIndex();
            if (state == PLAYING || state == PREPARING || state == READY) {
                mediaPlayer.pause();
                state = PAUSED;
                dispatchState(PAUSED);
                return;
            }

            if (state == BUFFERING) {
                mediaPlayer.pause();
                state = WAITING;
                dispatchState(WAITING);
                return;
            }

            if (state == STATE_COMPLETED) {
                state = REPLAYING;
                dispatchState(REPLAYING);
            }
        } catch (Exception e) {
            adInfo.getSlotIndex();
        }
    }

    /**
     * Reverses pause: PAUSED goes to PLAYING, WAITING to BUFFERING and REPLAYING back to
     * STATE_COMPLETED. PREPARING and READY call start. Exceptions are swallowed.
     */
    public void resume() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            adInfo.getSlotIndex();
            if (state == PREPARING) {
                mediaPlayer.start();
                state = PREPARING;
                dispatchState(PREPARING);
                return;
            }

            if (state == PAUSED) {
                mediaPlayer.start();
                state = PLAYING;
                dispatchState(PLAYING);
                return;
            }

            if (state == WAITING) {
                mediaPlayer.start();
                state = BUFFERING;
                dispatchState(BUFFERING);
                return;
            }

            // Prepares the same source again; the state is left as it is until the engine reports
            // back through the callbacks.
            if (state == COMPLETE || state == ERROR) {
                mediaPlayer.stop();
                mediaPlayer.prepare();
                return;
            }

            // Rebinds the kept surface after the reset and reloads the saved URL without changing
            // attemptCount.
            if (state == LOAD_ERROR) {
                mediaPlayer.reset();
                openPlayer();
                mediaPlayer.setDataSource(adInfo.getSlotIndex(), videoUrl);
                return;
            }

            if (state == REPLAYING) {
                state = STATE_COMPLETED;
                dispatchState(STATE_COMPLETED);
                return;
            }

            if (state == READY) {
                mediaPlayer.start();
                state = PLAYING;
            } else {
                adInfo.getSlotIndex();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Example: with steps {5000}, attempt 0 loads the creative URL with a 5000 ms timeout, and an
     * HTTP-error retry loads the play URL with 12000 ms.
     */
    public final void loadNextStep() {
        if (mediaPlayer == null) {
            adInfo.getSlotIndex();
            return;
        }

        if (attemptCount == 0) {
            videoUrl = adInfo.getCreativeUrl();
            AdEventDispatcher.getInstance().trackCreativeEvent(adInfo, AdEvent.AD_EVENT_LOADING, null);
        } else {
            videoUrl = adInfo.getPlayUrl();
        }

        // set timeout
        int timeoutMs = durationSteps != null && durationSteps.length > attemptCount
            ? durationSteps[attemptCount] : TIME_OUT;

        // The count now includes this attempt, which is the index shouldRetry checks when this
        // attempt fails.
        attemptCount++;
        mediaPlayer.setTimeoutMs(timeoutMs);
        mediaPlayer.setDataSource(adInfo.getSlotIndex(), videoUrl);

        // update play state
        state = PREPARING;
        dispatchState(state);
    }

    /**
     * 为播放器绑定渲染 Surface
     */
    public final void openPlayer() {
        // Does nothing until onSurfaceTextureAvailable has stored a texture. The Surface wrapper
        // is made once and reused, and the screen is kept on from then on.
        try {
            if (surfaceTexture == null) {
                return;
            }

            container.setKeepScreenOn(true);

            if (surface == null) {
                surface = new Surface(surfaceTexture);
            }

            if (mediaPlayer == null) {
                return;
            }

            mediaPlayer.setSurface(surface);
            prepared.set(true);
        } catch (Exception e) {
            Logger.logError("ssp_player", videoUrl + ", open player error:", e);
        }
    }

    /**
     * 更新播放进度
     */
    public void updateProgress() {
        // Runs on the progress executor every second. While PLAYING it reads the engine position.
        // After completion it adds one second per tick until the guide duration is used up.
        try {
            if (state == PLAYING) {
                playedMillis = null != mediaPlayer ? mediaPlayer.getCurrentPosition() : 0;
                // A zero total is replaced by 1 to avoid dividing by zero; for example, 4500 ms of
                // a 15000 ms total gives 4500*100/15000 = 30 percent.
                int duration = totalDuration != 0 ? totalDuration : 1;
                int percent = playedMillis * 100 / duration;
                // A maxDuration of Integer.MAX_VALUE means there is no countdown and is passed on
                // unchanged; otherwise remaining is maxDuration minus played time, for example
                // 30000 - 4500 = 25500.
                controller.onProgressChanged(percent, playedMillis, totalDuration,
                        maxDuration != Integer.MAX_VALUE ? (int) (maxDuration - playedMillis) : Integer.MAX_VALUE);
            }
            // Example: adDuration 3000 adds time at extraMillis 1000 and 2000. The third tick
            // (3000 is not less than 3000) dispatches ERROR, which stops the timer.
            if (state == STATE_COMPLETED) {
                if (adDuration > (extraMillis += 1000)) {
                    playedMillis += 1000;

                    int duration = totalDuration != 0 ? totalDuration : 1;
                    int percent = playedMillis * 100 / duration;

                    controller.onProgressChanged(percent, playedMillis, totalDuration, maxDuration != Integer.MAX_VALUE ? (int) (maxDuration - playedMillis) : Integer.MAX_VALUE);
                } else {
                    dispatchState(ERROR);
                }
            }
        } catch (Exception e) {
            adInfo.getSlotIndex();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is kept and bound to the engine; on later calls the kept texture is
        // put back into the view. PREPARED advances to READY here, and a pending LOAD_ERROR is
        // sent to the controller again.
        adInfo.getSlotIndex();
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            openPlayer();
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }
        if (state == PREPARED) {
            state = READY;
            dispatchState(state);
        } else if (state == LOAD_ERROR) {
            dispatchState(state);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning false keeps the stored texture alive so it can be put back later; true lets the
     * view release it, which happens only when none was stored.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (surfaceTexture != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Colours the inner container rather than this outer frame.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        container.setBackgroundColor(color);
    }

    /**
     * Holds the player weakly, so the scheduled task alone does not keep it reachable; once the
     * player is collected, ticks do nothing.
     */
    static class ProgressTask extends TimerTask {
        final WeakReference<TextureVideoPlayer> weakRefPlayer;

        ProgressTask(TextureVideoPlayer player) {
            weakRefPlayer = new WeakReference<TextureVideoPlayer>(player);
        }

        @Override
        public void run() {
            TextureVideoPlayer player = weakRefPlayer.get();
            if (player != null) {
                player.updateProgress();
            }
        }
    }

    /**
     * Translates PlayerEngine events into player states and applies the retry rule to errors.
     */
    static class PlayerCallbackImpl implements PlayerCallbacks {
        final TextureVideoPlayer player;

        PlayerCallbackImpl(TextureVideoPlayer player) {
            this.player = player;
        }

        @Override public void onBuffering(int percent, int duration) {
            ThreadSchedulers.mainThreadExecutor().execute(new ProgressNotifier(this, percent, duration));
        }

        @Override public void onCompletion() {
            if (player != null) {
                // Completion before any time has been counted after it is a normal end; completion
                // after such time has been counted is reported as ERROR.
                if (player.extraMillis <= 0) {
                    player.state = STATE_COMPLETED;
                    player.dispatchState(player.state);
                } else {
                    player.state = ERROR;
                    player.dispatchState(ERROR);
                }
            }
        }

        /**
         * No event is passed, so only a remaining timeout step allows a retry here.
         */
        @Override public void onError(PlayerEngine mp, int what, int extra) {
            if (player == null) {
                return;
            }
            if (shouldRetry(player, player.attemptCount, null)) {
                player.loadNextStep();
                return;
            }

            player.state = ERROR;
            player.dispatchState(ERROR);
        }

        @Override public void onPrepared(PlayerEngine mp) {
            if (player != null) {
                player.state = PREPARED;
                player.dispatchState(PREPARED);
            }
        }

        @Override public void onSizeChanged(int width, int height) {
            if (player != null && player.controller != null) {
                player.controller.onSizeChanged(width, height);
            }
        }

        /**
         * The event lets an HTTP error on the first attempt retry even without configured steps;
         * otherwise LOAD_ERROR is kept so that resume can reload later.
         */
        @Override public void onLoadError(AdEvent error) {
            if (player == null) {
                return;
            }
            if (shouldRetry(player, player.attemptCount, error)) {
                player.loadNextStep();
                return;
            }
            player.state = LOAD_ERROR;
            player.dispatchState(player.state);
        }
    }
}

/*
 * Shows a video ad in a full-size texture view, drives a PlayerEngine and reports to a
 * PlayerListener. create sets the ad, an optional cover image, an optional early prepare, and the
 * sound and auto-play options. When the texture becomes available, the player is created if
 * needed, given the surface and prepared once. After that, a VisibilityMonitor posts pause and
 * resume onto the UI thread; under the WIFI option a connectivity action is registered instead.
 * While playState is STARTED, a one-thread scheduler posts a progress report every second, and
 * detaching the view calls release, which tears everything down.
 */
package com.norvabex.sspsdk.player2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.util.VisibilityMonitor;

import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoAdView extends FrameLayout {
    /**
     * isPlayerActive counts only ERROR, IDLE and PREPARING as inactive. In this class a player
     * goes IDLE to PREPARING when prepared, to STARTED on resume and to PAUSED on pause.
     */
    private static final int PLAY_STATUS_ERROR_STATE = -1;
    private static final int PLAY_STATUS_IDLE_STATE = 0;
    private static final int PLAY_STATUS_PREPARING = 1;
    private static final int PLAY_STATUS_STARTED = 3;
    private static final int PLAY_STATUS_PAUSED = 4;

    /**
     * Written by pause, resume and release and only read back through getDisplayState.
     */
    private static final int VIDEO_STATUS_UNSPECIFIED_STATE = 0;
    private static final int VIDEO_STATUS_RESUMED_STATE = 3;
    private static final int VIDEO_STATUS_PAUSED_STATE = 4;

    public int playState = PLAY_STATUS_IDLE_STATE;
    public int displayState = VIDEO_STATUS_UNSPECIFIED_STATE;
    public int loadState = 0;
    public boolean soundEnabled = true;
    /**
     * Stays 0 until the first AD_EVENT_LOADING is sent and is 1 after it, so the event goes out
     * once per view unless setLoadingFlag resets it.
     */
    public int loadingFlag = 0;
    /**
     * Read only by startPlayback, and only when playOption is WIFI.
     */
    public boolean autoPlayAllowed = true;
    /**
     * Guards start and stop of the progress timer, so repeated starts don't schedule the task
     * twice and repeated stops don't shut down a null executor.
     */
    public final AtomicBoolean timerRunning = new AtomicBoolean(false);
    public final AtomicBoolean released = new AtomicBoolean(false);

    public final Context context;
    public AdInfo adItem;
    public int adType = -1;
    public int playPosition = 0;
    public float exposureRatio;
    public QyVideoPlayOption playOption = QyVideoPlayOption.ALWAYS;
    /**
     * Set from the slot in create. 1 starts the view muted, and 2 skips the volume-change
     * registration.
     */
    public int volumeType = 0;

    public final AspectRatioTextureView textureView;
    public PlayerEngine player;
    public PlayerListener callback;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public VisibilityMonitor exposureTracker;
    public SystemEventMonitor actionReceiver;
    public ScheduledExecutorService progressExecutor;
    public TimerTask progressTask;
    public int videoWidth;
    public int videoHeight;

    /**
     * Handed to every PlayerEngine this view creates.
     */
    public final PlayerController playerListener = new VideoPlayerHolder(this);

    /**
     * Both callbacks post to the view, so pause and resume always run on the UI thread and not on
     * the monitor's thread.
     */
    public final VisibilityMonitor.VisibilityListener exposureListener = new VisibilityMonitor.VisibilityListener() {
        @Override
        public void onInvisible() {
            adItem.getDebugInfo();
            post(new Runnable() {
                @Override
                public void run() {
                    pause();
                }
            });
        }

        @Override
        public void onVisible() {
            adItem.getDebugInfo();
            post(new Runnable() {
                @Override
                public void run() {
                    resume();
                }
            });
        }
    };

    /**
     * Each callback dereferences adItem, so the view must come from create, or have adItem set,
     * before it is attached.
     */
    public final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            adItem.getDebugInfo();
            // The first time a texture arrives it is kept; on a later reattach the kept texture is
            // handed back to textureView, so the same surface and player keep working.
            if (surfaceTexture == null) {
                surfaceTexture = texture;
                if (surface == null) {
                    surface = new Surface(surfaceTexture);
                }
                if (player == null) {
                    player = new PlayerEngine(playerListener);
                    adItem.getDebugInfo();
                    player.setSource(adItem);
                }
                player.setSurface(surface);
                // Only IDLE triggers prepare. A view that create already prepared is in PREPARING
                // and is not prepared twice.
                if (playState == PLAY_STATUS_IDLE_STATE) {
                    playState = PLAY_STATUS_PREPARING;
                    player.prepareSafely();
                    sendLoadingEvent();
                }
            } else {
                textureView.setSurfaceTexture(surfaceTexture);
            }
            // Runs on both branches, so each time the texture is available, visibility monitoring
            // or the wait for connectivity starts again.
            onNetworkChanged();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            adItem.getDebugInfo();
            pause();
            stopExposureTracking();
            // Returning false stops TextureView from releasing the SurfaceTexture, which keeps it
            // for reuse; release() frees it later.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

    };

    public VideoAdView(@NonNull Context context) {
        super(context);
        this.context = context;
        textureView = new AspectRatioTextureView(context);
        textureView.setSurfaceTextureListener(textureListener);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Index 0 puts the texture at the bottom of the stack; a cover added later at index 0
        // moves below it.
        addView(textureView, 0, params);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Steps run in this order: ad, cover, optional prepare, slot options, receiver, callback. The
     * callback is assigned last, so a prepare started here runs with callback still null.
     */
    public static VideoAdView create(@NonNull Context context,
                                     AdInfo item,
                                     QyAdSlot slot,
                                     boolean isCoverEnabled,
                                     boolean isPlaying,
                                     PlayerListener callback) {
        VideoAdView adView = new VideoAdView(context);
        adView.adItem = item;
        adView.adType = item.getDuration();

        // The cover is drawn beneath the texture view, and the white background is cleared so it
        // does not hide the cover.
        if (isCoverEnabled) {
            QYNiceImageView previewFrame = new QYNiceImageView(adView.context);
            previewFrame.setImageUrl(adView.adItem.getBackground());
            FrameLayout.LayoutParams frameParams =
                    new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT, Gravity.CENTER);
            adView.addView(previewFrame, 0, frameParams);
            adView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Preparing here sets PREPARING, so the texture listener only attaches the surface and
        // does not prepare again.
        if (isPlaying) {
            if (adView.player == null) {
                adView.player = new PlayerEngine(adView.playerListener);
                adView.adItem.getDebugInfo();
                adView.player.setSource(adView.adItem);
            }
            adView.playState = PLAY_STATUS_PREPARING;
            adView.player.prepareSafely();
            // Uses the same guard as sendLoadingEvent.
            if (adView.loadingFlag == 0) {
                adView.loadingFlag = 1;
                AdEventDispatcher.getInstance().trackCreativeEvent(adView.adItem, AdEvent.AD_EVENT_LOADING, null);
            }
        }

        adView.playOption = slot.getQyVideoPlayOption();
        adView.volumeType = slot.getVolumeType();
        // Example: volumeType 1 gives soundEnabled false, and 0 or 2 gives true.
        adView.soundEnabled = adView.volumeType != 1;

        // Example: volumeType 2 with ALWAYS creates no receiver, so every later register and
        // unregister is skipped; volumeType 2 with WIFI still creates one.
        if (adView.volumeType != 2 || adView.playOption == QyVideoPlayOption.WIFI) {
            adView.actionReceiver = new SystemEventMonitor();
            adView.actionReceiver.setListener(new PlayerEventReceiver(adView));
        }

        adView.callback = callback;
        return adView;
    }

    public void sendLoadingEvent() {
        if (loadingFlag == 0) {
            loadingFlag = 1;
            AdEventDispatcher.getInstance().trackCreativeEvent(adItem, AdEvent.AD_EVENT_LOADING, null);
        }
    }

    /**
     * Called once per second by the progress timer; reports the current position while playing.
     */
    public AdInfo getAdItem() {
        return adItem;
    }

    public PlayerListener getCallback() {
        return callback;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isAutoPlayAllowed() {
        return autoPlayAllowed;
    }

    public void setAutoPlayAllowed(boolean allowed) {
        autoPlayAllowed = allowed;
    }

    public int getDisplayState() {
        return displayState;
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    public int getLoadState() {
        return loadState;
    }

    public int getLoadingFlag() {
        return loadingFlag;
    }

    public void setLoadingFlag(int loadingFlag) {
        this.loadingFlag = loadingFlag;
    }

    public PlayerEngine getPlayer() {
        return player;
    }

    public AtomicBoolean getReleasedFlag() {
        return released;
    }

    public AspectRatioTextureView getTextureView() {
        return textureView;
    }

    /**
     * The int is widened to the float field.
     */
    public void setExposureRatio(int exposureRatio) {
        this.exposureRatio = exposureRatio;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * The owner the player engine reports to; it leads back to this view.
     */
    public static class VideoPlayerHolder implements PlayerController {
        public final VideoAdView videoAdView;

        VideoPlayerHolder(VideoAdView videoAdView) {
            this.videoAdView = videoAdView;
        }
    }

    /**
     * Reports only while STARTED, so paused, idle or released views send nothing. Any exception
     * from the position read or the callback is caught and dropped, so the posted tick never
     * throws on the UI thread.
     */
    public static void reportProgress(VideoAdView view) {
        try {
            if (view.playState == PLAY_STATUS_STARTED) {
                view.playPosition = view.player.getCurrentPosition();
                view.adItem.getDebugInfo();
                if (view.callback != null) {
                    view.callback.onProgress(view.adItem, view.adType, view.playPosition);
                }
            }
        } catch (Exception e) {
            view.adItem.getDebugInfo();
        }
    }

    /**
     * Locks the view like startPlayback, so starting and stopping the monitor can't interleave;
     * unlike stopExposureTracking it leaves the connectivity action registered.
     */
    public static void stopVisibilityMonitor(VideoAdView view) {
        synchronized (view) {
            view.adItem.getDebugInfo();
            if (view.exposureTracker != null) {
                view.exposureTracker.stop();
                view.exposureTracker = null;
            }
        }
    }

    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
        // With no player yet the value is only stored.
        if (player != null) {
            player.setMuted(this.soundEnabled);
        }
    }

    public void pause() {
        // The timer stops first, even when nothing is playing, so no tick reads a player that is
        // being paused.
        stopProgressTimer();
        if (isPlayerActive() && player.isPlaying()) {
            player.pause();
            playState = PLAY_STATUS_PAUSED;
            if (callback != null) {
                callback.onStart(adItem);
            }
        }
        // Set even when the player was inactive or not playing.
        displayState = VIDEO_STATUS_PAUSED_STATE;
    }

    /**
     * Timer and monitor stop before the player is released, so no tick or visibility callback
     * reaches a released player. The texture is released here because onSurfaceTextureDestroyed
     * kept it.
     */
    public void release() {
        adItem.getDebugInfo();
        released.set(false);
        displayState = VIDEO_STATUS_UNSPECIFIED_STATE;
        // Back to IDLE with null player and texture, so the next texture availability builds and
        // prepares a new player.
        playState = PLAY_STATUS_IDLE_STATE;
        stopProgressTimer();
        stopExposureTracking();
        if (player != null) {
            player.release();
            player = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }

        // The last position recorded by reportProgress goes to the callback.
        if (callback != null) {
            callback.onPositionChanged(adItem, adType, playPosition);
        }
        adItem.getDebugInfo();
    }

    public void resume() {
        // Does nothing while PREPARING, so a visibility event that arrives before preparation ends
        // doesn't start playback.
        if (isPlayerActive()) {
            player.start();
            int oldState = playState;
            playState = PLAY_STATUS_STARTED;
            // The timer starts only on a PAUSED to STARTED change and only when a callback exists.
            if (oldState == PLAY_STATUS_PAUSED) {
                if (callback != null) {
                    startProgressTimer();
                    callback.onPause(adItem);
                }
            }
        } else if (playState == PLAY_STATUS_ERROR_STATE && player != null) {
            player.reloadUrl();
        }
        displayState = VIDEO_STATUS_RESUMED_STATE;
    }

    public final void startProgressTimer() {
        // The volume-change action is tracked only while the timer runs; stopProgressTimer removes
        // it.
        if (actionReceiver != null && volumeType != 2) {
            adItem.getDebugInfo();
            actionReceiver.registerAction("android.media.VOLUME_CHANGED_ACTION");
        }
        synchronized (timerRunning) {
            // compareAndSet inside the lock lets only the first of several concurrent starts
            // schedule the task.
            if (timerRunning.compareAndSet(false, true)) {
                adItem.getDebugInfo();
                if (progressTask == null) {
                    progressTask = new ProgressTimerTask(this);
                }
                if (progressExecutor == null) {
                    progressExecutor = Executors.newScheduledThreadPool(1);
                }
                // An initial delay of 0 gives one report at once, then one every second; e.g.
                // after 3.5 s of playback, four reports have been posted.
                progressExecutor.scheduleAtFixedRate(
                        progressTask, 0L, 1L, TimeUnit.SECONDS);
            }
        }
    }

    public final void stopProgressTimer() {
        adItem.getDebugInfo();
        if (actionReceiver != null) {
            adItem.getDebugInfo();
            actionReceiver.unregisterAction(
                    "android.media.VOLUME_CHANGED_ACTION");
        }
        synchronized (timerRunning) {
            // Only a running timer is torn down. The executor and task are set to null, so the
            // next start makes fresh ones. Ticks already posted to the UI thread can still run,
            // and reportProgress checks playState for them.
            if (timerRunning.compareAndSet(true, false)) {
                adItem.getDebugInfo();
                ExecutorService service = progressExecutor;
                if (service != null) {
                    service.shutdownNow();
                    progressExecutor = null;
                }
                if (progressTask != null) {
                    progressTask.cancel();
                    progressTask = null;
                }
            }
        }
    }

    public final synchronized void startPlayback() {
        // MANUAL never starts monitoring here; WIFI needs autoPlayAllowed. In both cases the
        // method returns early and no tracker is created.
        if (playOption == QyVideoPlayOption.MANUAL) {
            return;
        }
        if (playOption == QyVideoPlayOption.WIFI && !autoPlayAllowed) {
            return;
        }
        adItem.getDebugInfo();
        // The tracker is kept across calls and start is called again each time.
        if (exposureTracker == null) {
            exposureTracker = new VisibilityMonitor(this, 1.0F, 300L);
        }
        exposureTracker.start(exposureListener);
    }

    public final void stopExposureTracking() {
        // Undoes the connectivity registration from onNetworkChanged before stopping the monitor.
        if (actionReceiver != null) {
            adItem.getDebugInfo();
            actionReceiver.unregisterAction("android.net.conn.CONNECTIVITY_CHANGE");
        }

        synchronized (this) {
            adItem.getDebugInfo();
            if (exposureTracker != null) {
                exposureTracker.stop();
                exposureTracker = null;
            }
        }
    }

    public final void onNetworkChanged() {
        // Example: WIFI with a receiver registers for connectivity changes; ALWAYS, or WIFI with
        // no receiver, goes straight to startPlayback.
        if (actionReceiver != null && playOption == QyVideoPlayOption.WIFI) {
            adItem.getDebugInfo();
            actionReceiver.registerAction("android.net.conn.CONNECTIVITY_CHANGE");
        } else {
            startPlayback();
        }
    }

    /**
     * True only for states other than ERROR, IDLE and PREPARING with a non-null player, for
     * example PAUSED or STARTED.
     */
    public final boolean isPlayerActive() {
        return player != null
                && playState != PLAY_STATUS_ERROR_STATE
                && playState != PLAY_STATUS_IDLE_STATE
                && playState != PLAY_STATUS_PREPARING;
    }

    @Override
    public void onDetachedFromWindow() {
        adItem.getDebugInfo();
        super.onDetachedFromWindow();
        // Detaching frees the player and texture, so a reattached view starts over from the
        // texture-available path.
        release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        adItem.getDebugInfo();
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus restarts monitoring or the connectivity wait; losing it pauses and stops
        // monitoring, so visibility events can't resume a view without focus.
        if (hasFocus) {
            onNetworkChanged();
        } else {
            pause();
            stopExposureTracking();
        }
    }

}

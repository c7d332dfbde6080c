/*
 * Wraps a TextureVideoPlayer for a feed ad. The player reports its states through onStateChanged,
 * which forwards them to a PlayerListener and starts or stops the MediaStateMonitor. Playback is
 * only started by resumeIfVisible, and only when there is a player, the window is visible, the
 * shared detached flag is clear and the play option allows the current network. Window attach,
 * detach, temporary detach, focus and VisibilityMonitor events all set or clear that flag, and
 * they start or stop visibility tracking. These lifecycle overrides dereference playerControl, so
 * setPlayerControl has to run before the view is attached.
 */
package com.norvabex.sspsdk.player;

import android.content.Context;

import androidx.annotation.MainThread;

import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.util.VisibilityMonitor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 信息流-视频播放器，提供了播放/暂停/释放的逻辑接口。
 *
 */
public class AdPlayerView extends BasePlayerView {

    /**
     * Created in the constructor and reports to volumeListener and focusListener. It is registered
     * when playback reaches PLAYING, and unregistered on pause, error, completion, detach and
     * release.
     */
    public final MediaStateMonitor volumeController;
    /**
     * Playback mode from the constructor: 1 starts with sound, 2 starts muted and ignores system
     * volume changes, and any other value starts muted and follows them.
     */
    public int                  mode          = 0;
    /**
     * True means muted; setMuted keeps it in step, and every PREPARING state applies it again.
     */
    public boolean              autoPlay      = true;
    /**
     * Width divided by height, updated by onSizeChanged; it stays 16:9 until the video reports a
     * size.
     */
    public float                aspectRatio   = 16f / 9;
    /**
     * ALWAYS plays on any network. WIFI lets resumeIfVisible start only on Wi-Fi, and any option
     * other than ALWAYS pauses when the connection leaves Wi-Fi.
     */
    public QyVideoPlayOption    playOption    = QyVideoPlayOption.ALWAYS;
    public PlayerListener       eventListener;
    public VisibilityMonitor    visibilityTracker;

    /** 首次播放标记 */
    public final AtomicBoolean        pendingFirstPlay = new AtomicBoolean(true);
    /**
     * True while the view must not play: detach, temporary detach, focus loss and invisibility set
     * it, and the opposite events clear it. It starts true, so nothing plays before the view is
     * attached.
     */
    public final AtomicBoolean        detached         = new AtomicBoolean(true);
    /**
     * Applies a system volume change to both channels of the player and reports it to the listener
     * as a rate change; applyMode registers it only when mode is not 2.
     */
    public final MediaStateMonitor.VolumeChangeListener volumeListener = new MediaStateMonitor.VolumeChangeListener() {
                                                            @Override public void onVolumeChanged(float volume) {
                                                                if (playerControl != null) {
                                                                    ((TextureVideoPlayer) playerControl).setVolume(volume, volume);
                                                                }
                                                                if (eventListener != null && playerControl != null) {
                                                                    eventListener.onRateChanged(((TextureVideoPlayer) playerControl).getAdInfo(), volume);
                                                                }
                                                            }
                                                        };

    /**
     * Pauses when the connection leaves Wi-Fi unless the option is ALWAYS; getting Wi-Fi back does
     * not resume by itself.
     */
    public final MediaStateMonitor.NetworkChangeListener focusListener = new MediaStateMonitor.NetworkChangeListener() {
                                                            @Override public void onConnectionChanged(boolean wifi) {
                                                                if (!wifi && playOption != QyVideoPlayOption.ALWAYS) {
                                                                    pausePlayer();
                                                                }
                                                            }
                                                        };
    /**
     * Driven by the VisibilityMonitor from startTracking. Becoming invisible marks the view
     * detached and pauses; becoming visible clears the flag and tries resumeIfVisible.
     */
    public final VisibilityMonitor.VisibilityListener trackerListener = new VisibilityMonitor.VisibilityListener() {
                                                            @Override public void onInvisible() {
                                                                ((TextureVideoPlayer) playerControl).getAdInfo().getSlotIndex();
                                                                detached.set(true);
                                                                pausePlayer();
                                                            }

                                                            @Override public void onVisible() {
                                                                ((TextureVideoPlayer) playerControl).getAdInfo().getSlotIndex();
                                                                detached.set(false);
                                                                resumeIfVisible();
                                                            }
                                                        };
    /**
     * Read only by setPlayerControl.
     */
    public boolean              deferStart;

    /**
     * @param context 上下文
     * @param mode 播放模式，1 表示不静音
     * @param deferStart 是否开启延迟
     */
    public AdPlayerView(Context context, int mode, boolean deferStart) {
        // The monitor must exist before applyMode runs, because applyMode hands the volume
        // listener to it.
        super(context);

        // register the network listener
        volumeController = new MediaStateMonitor(context);
        volumeController.setNetworkListener(focusListener);

        applyMode(mode);
        this.deferStart = deferStart;
    }

    @Override public void onStart() {
    }

    /**
     * Runs on the main thread, posted by TextureVideoPlayer.dispatchState. Error, completion and
     * pause unregister the monitor and PLAYING registers it, so volume and network changes are
     * followed only during playback.
     */
    @Override @MainThread public void onStateChanged(int what) {
        ((TextureVideoPlayer) playerControl).getAdInfo().getSlotIndex();

        switch (what) {

            case TextureVideoPlayer.LOAD_ERROR: {
                if (eventListener != null) {
                    eventListener.onError(((TextureVideoPlayer) playerControl).getAdInfo(), 0, 0);
                }
                stopVolumeController();
                break;
            }

            case TextureVideoPlayer.COMPLETE: {
                if (eventListener != null) {
                    eventListener.onCompletion(((TextureVideoPlayer) playerControl).getAdInfo());
                }

                stopVolumeController();
                break;
            }

            // Every load attempt, retries included, passes through PREPARING, so the current mute
            // choice is applied again to each new source.
            case TextureVideoPlayer.PREPARING: {
                // set default status
                setMuted(autoPlay);
                break;
            }

            case TextureVideoPlayer.PREPARED: {
                if (eventListener != null) {
                    eventListener.onPrepared(((TextureVideoPlayer) playerControl).getAdInfo());
                }
                break;
            }

            // READY means the player is prepared and has a surface; it starts only if the view is
            // visible and the network rule allows it.
            case TextureVideoPlayer.READY: {
                resumeIfVisible();
                break;
            }

            case TextureVideoPlayer.PLAYING: {
                if (pendingFirstPlay.getAndSet(false)) {
                    if (eventListener != null) {
                        eventListener.onPlayStart(((TextureVideoPlayer) playerControl).getAdInfo());
                    }
                } else {
                    if (eventListener != null) {
                        eventListener.onResume(((TextureVideoPlayer) playerControl).getAdInfo());
                    }
                }

                volumeController.register();
                break;
            }

            case TextureVideoPlayer.PAUSED: {
                if (eventListener != null) {
                    eventListener.onPause(((TextureVideoPlayer) playerControl).getAdInfo());
                }

                stopVolumeController();
                break;
            }

            default:
                break;
        }
    }

    @Override public void onSizeChanged(int width, int height) {
        // This is float division, so a zero height gives Infinity or NaN rather than an exception;
        // for example, 1280 by 720 gives about 1.78.
        aspectRatio = (float) width / height;
    }

    /**
     * Called on the player's progress executor thread, not the main thread, so onProgress runs
     * there too; the percent and remaining values are not forwarded.
     */
    @Override public void onProgressChanged(int percent, int position, int duration, int remaining) {
        if (eventListener != null) {
            eventListener.onProgress(((TextureVideoPlayer) playerControl).getAdInfo(), duration, position);
        }
    }

    @Override public void onEnd() {
    }

    /**
     * Called by TextureVideoPlayer.setController; the control must be a TextureVideoPlayer,
     * because every use here casts it.
     */
    @Override public void setPlayerControl(PlaybackControl control) {
        playerControl = control;
        if (deferStart) {
            ((TextureVideoPlayer) control).getAdInfo().getBackground();
            // Nothing starts here: playback waits for READY and a visible, attached view
            // (resumeIfVisible).
        }
    }

    public void setEventListener(PlayerListener listener) {
        this.eventListener = listener;
    }

    /**
     * Example: with option WIFI on mobile data nothing starts, and the next READY or onVisible
     * event checks again.
     */
    public void resumeIfVisible() {
        if (playerControl != null && getWindowVisibility() == VISIBLE && !detached.get()) {
            if (playOption.equals(QyVideoPlayOption.ALWAYS) || (playOption.equals(QyVideoPlayOption.WIFI) && DeviceInfo.isWifi())) {
                ((TextureVideoPlayer) playerControl).resume();
            }
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Releases the player first, then unregisters the monitor, stops tracking and removes the
     * child views.
     */
    public void release() {
        if (playerControl != null) {
            ((TextureVideoPlayer) playerControl).release();
        }
        stopVolumeController();
        stopTracking();
        removeAllViews();
    }

    /**
     * 是否自动播放（静音播放）
     */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Attaching clears the flag and starts tracking but does not resume; playback starts on
     * onVisible or READY.
     */
    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((TextureVideoPlayer) playerControl).getAdInfo().getSlotIndex();
        detached.set(false);
        startTracking();
    }

    /**
     * Full detach pauses and also unregisters the volume and network monitor.
     */
    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((TextureVideoPlayer) playerControl).getAdInfo().getSlotIndex();
        detached.set(true);
        stopTracking();
        stopVolumeController();
        pausePlayer();
    }

    /**
     * Ending a temporary detach re-enables tracking; playback resumes only through the monitor's
     * onVisible callback.
     */
    @Override public void onFinishTemporaryDetach() {
        ((TextureVideoPlayer) playerControl).getAdInfo().getSlotIndex();
        super.onFinishTemporaryDetach();
        detached.set(false);
        startTracking();
    }

    /**
     * Temporary detach pauses and stops tracking but, unlike full detach, leaves the volume
     * monitor registered.
     */
    @Override public void onStartTemporaryDetach() {
        ((TextureVideoPlayer) playerControl).getAdInfo().getSlotIndex();
        detached.set(true);
        super.onStartTemporaryDetach();
        stopTracking();
        pausePlayer();
    }

    /**
     * Gaining focus counts only while the window is visible; otherwise the view is treated as
     * detached and paused.
     */
    @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
        ((TextureVideoPlayer) playerControl).getAdInfo().getSlotIndex();
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && getWindowVisibility() == VISIBLE) {
            detached.set(false);
            startTracking();
        } else {
            detached.set(true);
            stopTracking();
            pausePlayer();
        }
    }

    /**
     * Unmuting reads the current system volume from the monitor; this needs playerControl to be
     * set.
     */
    public void setMuted(boolean muted) {
        this.autoPlay = muted;
        if (muted) {
            ((TextureVideoPlayer) playerControl).setVolume(0f, 0f);
        } else {
            float volume = volumeController.getCurrentVolume();
            ((TextureVideoPlayer) playerControl).setVolume(volume, volume);
        }
    }

    /**
     * Example: mode 1 gives autoPlay false (sound on); mode 2 gives true with no volume listener;
     * mode 0 gives true with the listener.
     */
    private void applyMode(int mode) {
        autoPlay = mode != 1;

        this.mode = mode;

        // mode 2 does not follow volume changes
        if (mode != 2) {
            volumeController.setVolumeListener(volumeListener);
        }
    }

    private void pausePlayer() {
        if (playerControl != null) {
            ((TextureVideoPlayer) playerControl).pause();
        }
    }

    /**
     * The monitor is created once, with the arguments 1f and 200L, and is restarted with the same
     * listener on later calls.
     */
    private void startTracking() {
        if (visibilityTracker == null) {
            visibilityTracker = new VisibilityMonitor(this, 1f, 200L);
        }
        visibilityTracker.start(trackerListener);
    }

    private void stopVolumeController() {
        if (volumeController != null) {
            volumeController.unregister();
        }
    }

    /**
     * Does nothing if tracking has never started.
     */
    private void stopTracking() {
        if (visibilityTracker != null) {
            visibilityTracker.stop();
        }
    }
}

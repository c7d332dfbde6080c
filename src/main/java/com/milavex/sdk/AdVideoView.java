/*
 * Hosts an ad video in a RelativeLayout: a player object (a MediaSurfaceListener) decodes the
 * video, an AspectRatioTextureView shows its frames, and an optional ImageView cover sits behind
 * them for landscape videos. Playback progress is tracked in the state field; setState stores each
 * new state and forwards it to the ProgressListener. The player reports back through the
 * VideoPlayer methods: stop() on preparation, start() on completion, setSurfaceSize for size,
 * onVideoSizeChanged for info codes, setVideoSize for errors. The usual order is setDataSource or
 * setVideoUrl, then startVideo, then the player's prepared callback, with reset or release tearing
 * everything down. While playing or paused, a Timer reports position and duration every 300 ms.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.lang.reflect.Constructor;
import java.util.Timer;
import java.util.TimerTask;

public class AdVideoView extends RelativeLayout implements VideoPlayer {
    public Timer progressTimer;
    public ProgressTask progressTask;
    public PlayerState state = PlayerState.STATE_IDLE;
    public int viewWidth = 0;
    public Bitmap coverBitmap;
    public ImageView coverView;
    public int videoWidth;
    public int videoHeight;
    public boolean muted;
    public int errorCode;
    public String errorMessage;
    public boolean playWhenReady;
    private boolean playbackCompleted = false;
    public boolean firstFrameRendered;
    private boolean buffering;
    public int pendingSeekPosition;
    public float rotation;
    public UrlGroup videoSource;
    public MilavexAdUnit adUnit;
    public MediaSurfaceListener mediaPlayer;
    private ProgressListener playerListener;
    public Class playerClass;
    public AspectRatioTextureView textureView;

    /**
     * Main-thread handler for message 6000, which onStateStartPlaying posts 1500 ms after
     * preparation when no frame has been shown yet. If it fires while not already buffering, the
     * view enters BUFFERING_START. The first-frame info code and reset both remove the message, so
     * it only fires when no frame arrives in time.
     */
    public Handler bufferingTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6000:
                    if (!buffering) {
                        buffering = true;
                        setState(PlayerState.STATE_BUFFERING_START);
                    }
            }
        }
    };

    @Override
    public void onSurfaceReady(SurfaceTexture surfaceTexture) {
        // Before addTextureView has run there is no view to take the surface, and the call is
        // ignored.
        if (textureView != null) {
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    public AdVideoView(Context context) {
        super(context);
    }

    /**
     * A non-null bitmap is remembered even when the cover is not shown, so layoutVideoView can
     * show it later. The check below reads the parameter, so a null argument shows nothing even if
     * an earlier bitmap is stored.
     */
    public void showCover(Bitmap coverBitmap) {
        if (coverBitmap != null) {
            this.coverBitmap = coverBitmap;
        }

        if (coverBitmap != null && shouldShowCover()) {
            if (coverView == null) {
                coverView = new ImageView(getContext());
            }

            // The ImageView is reused, so it is first detached from any parent; addView throws if
            // the child already has one.
            ViewUtils.detachFromParent(coverView);
            addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Raises the video above the cover. textureView must already exist here, so startVideo
            // has to run before a cover is shown.
            textureView.bringToFront();
            invalidate();
            coverView.setImageBitmap(coverBitmap);
        }
    }

    public void setAdUnit(MilavexAdUnit adUnit) {
        this.adUnit = adUnit;
    }

    /**
     * The listener's onComplete receives every state change, including repeats of the current
     * state and non-final states.
     */
    public void setState(PlayerState state) {
        this.state = state;
        if (playerListener != null) {
            playerListener.onComplete(state);
        }
    }

    public void setPlayerListener(ProgressListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Stores the source and returns to NORMAL, which also calls play() on any existing player. The
     * seek position is not stored.
     */
    public void setDataSource(UrlGroup videoSource, int seekPosition) {
        this.videoSource = videoSource;
        this.onStateNormal();
    }

    public void setVideoUrl(String url) {
        setDataSource(new UrlGroup(url, null), 0);
    }

    /**
     * The flag is kept even with no player yet; stop() reapplies it once the video is prepared.
     * Volume is either 0 or 1, never in between.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (muted) {
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setVolume(0.0F);
        } else {
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setVolume(1.0F);
        }
    }

    public void setViewWidth(int width) {
        // Zero or negative widths are ignored, so the last positive width (0 at first) stays.
        if (width > 0) {
            this.viewWidth = width;
        }
    }

    public void setScaleMode(int scaleMode) {
        // ScaleConfig.scaleMode is static, so the change reaches every view that reads it, not
        // only this one.
        ScaleConfig.scaleMode = scaleMode;
        if (textureView != null) {
            textureView.requestLayout();
        }
    }

    /**
     * Replaces any earlier texture view. The new one listens through the current mediaPlayer, so
     * initPlayer must run first, as startVideo ensures. It fills the width, wraps its height and
     * is aligned to the parent's top (rule 10).
     */
    public void addTextureView() {
        Logger2.logDebug("addTextureView [" + hashCode() + "] ");
        if (textureView != null) {
            this.removeView(textureView);
        }

        textureView = new AspectRatioTextureView(getContext().getApplicationContext());
        textureView.setSurfaceTextureListener(mediaPlayer);
        textureView.setDisplayWidth(viewWidth);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(10);
        this.addView(textureView, layoutParams);
        textureView.bringToFront();
    }

    /**
     * A cancelled Timer cannot schedule again, which is why startProgressTimer always creates a
     * fresh Timer and task.
     */
    public void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    public long getCurrentPosition() {
        // Outside START_PLAYING and PAUSE the position is reported as 0, as it is when the player
        // throws IllegalStateException.
        if (state != PlayerState.STATE_START_PLAYING && state != PlayerState.STATE_PAUSE) {
            return 0L;
        }

        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            Logger2.logErrorWithThrowable("BaseVideoAdView getCurrentPositionWhenPlaying error: ", e);
            return 0L;
        }
    }

    public void release() {
        // The listener is cleared first, so the NORMAL state set during reset is not reported.
        this.playerListener = null;
        reset();
    }

    /**
     * Returns 0 when there is no player or when the player throws anything.
     */
    public long getDuration() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("BaseVideoAdView getDuration error: ", e);
        }
        return 0L;
    }

    /**
     * Only used for the cover case. Height is 65% of the screen: a 2000 px screen gives 1300. The
     * texture view is moved to the centre (rule 13), and re-adding it puts it above the cover.
     */
    public final void layoutVideoView() {
        if (this.shouldShowCover()) {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = this.viewWidth;
                layoutParams.height = (int) (DisplayUtils.getScreenHeight() * 0.65);
                this.setLayoutParams(layoutParams);
            }

            this.showCover(this.coverBitmap);
            ViewUtils.detachFromParent(this.textureView);
            LayoutParams mediaParams = new LayoutParams(-1, -2);
            mediaParams.addRule(13);
            this.addView(this.textureView, mediaParams);
            this.requestLayout();
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * States before playback, and ERROR, get a full reset. Otherwise the view pauses unless it is
     * already paused; the state changes before the player is told, and the progress timer keeps
     * running in PAUSE.
     */
    public void pauseOrReset() {
        if (state == PlayerState.STATE_NORMAL || state == PlayerState.STATE_PREPARING || state == PlayerState.STATE_ERROR) {
            reset();
            return;
        }

        if (state != PlayerState.STATE_PAUSE && mediaPlayer != null) {
            this.onStatePause();
            mediaPlayer.pause();
        }
    }

    public void resumePlayback() {
        this.playWhenReady = false;

        Logger2.logDebug("------goOnPlayOnResume:state " + state);
        // After completion startVideo returns at once. So a finished video is not restarted here.
        if (playbackCompleted || state == PlayerState.STATE_NORMAL || mediaPlayer == null) {
            startVideo();
            return;
        }

        // From these three states the player's release() is called and the view moves to
        // START_PLAYING. Other states, such as PREPARING or BUFFERING_START, are left alone.
        if (state == PlayerState.STATE_PAUSE
                || state == PlayerState.STATE_BUFFERING_END
                || state == PlayerState.STATE_PREPARED) {
            mediaPlayer.release();
            this.onStateStartPlaying();
        }
    }

    /**
     * Marks completion. Nothing in this class clears playbackCompleted, so afterwards startVideo
     * does nothing and paused progress reports stop.
     */
    @Override
    public void start() {
        this.setState(PlayerState.STATE_AUTO_COMPLETE);
        this.playbackCompleted = true;
    }

    @Override
    public void pause() {
    }

    @Override
    public UrlGroup getPlayer() {
        return this.videoSource;
    }

    @Override
    public void seekTo(int time) {
    }

    /**
     * Needs an ad unit whose interType() is true and a strictly wider-than-tall video: 1280x720
     * qualifies, 720x1280 or 720x720 does not. Before setSurfaceSize both sizes are 0, so the
     * result is false.
     */
    public final boolean shouldShowCover() {
        return this.adUnit != null && this.adUnit.interType() && videoWidth > videoHeight;
    }

    /**
     * Calls play() on any existing player, then replaces it. A custom playerClass needs a public
     * constructor taking an AdVideoView. Failures such as a missing constructor or a wrong type
     * are logged, and mediaPlayer keeps its earlier value.
     */
    public final void initPlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.play();
            }

            if (this.playerClass == null) {
                this.mediaPlayer = new VideoPlayerMediaSystem(this);
            } else {
                Constructor mediaPlayerConstructor = playerClass.getConstructor(AdVideoView.class);
                this.mediaPlayer = (MediaSurfaceListener) mediaPlayerConstructor.newInstance(this);
            }

        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("BaseVideoAdView initPlayerInterface error: ", e);
        }
    }

    public void onStateNormal() {
        Logger2.logDebug("onStateNormal stat" + state + " [" + this.hashCode() + "] ");
        this.setState(PlayerState.STATE_NORMAL);
        if (this.mediaPlayer != null) {
            mediaPlayer.play();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.logDebug("onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void onStatePreparing() {
        Logger2.logDebug("---base onStatePreparing  [" + this.hashCode() + "] ");
        this.setState(PlayerState.STATE_PREPARING);
    }

    /**
     * The progress timer is restarted, so position reports go on while paused.
     */
    public void onStatePause() {
        Logger2.logInfo("onStatePause  [" + this.hashCode() + "] ");
        this.setState(PlayerState.STATE_PAUSE);
        this.startProgressTimer();
    }

    public void onStateStartPlaying() {
        Logger2.logDebug("onStateStartPlaying  [" + this.hashCode() + "] ");
        // The pending seek and the first-frame timeout apply only when coming from PREPARED. The
        // seek is used once and then cleared.
        if (this.state == PlayerState.STATE_PREPARED) {
            if (pendingSeekPosition != 0) {
                this.mediaPlayer.seekTo(pendingSeekPosition);
                pendingSeekPosition = 0;
            }

            if (!firstFrameRendered) {
                bufferingTimeoutHandler.sendEmptyMessageDelayed(6000, 1500L);
            }
        }


        this.setState(PlayerState.STATE_START_PLAYING);
        this.startProgressTimer();
    }

    /**
     * Timers and the pending buffering message are cleared before the state changes, so no stale
     * buffering state comes after NORMAL. removeAllViews drops the texture view and the cover, so
     * the next startVideo adds a new texture view. The keep-screen-on flag is also cleared.
     */
    public void reset() {
        Logger2.logDebug("reset  [" + this.hashCode() + "] ");
        this.cancelProgressTimer();
        bufferingTimeoutHandler.removeMessages(6000);
        buffering = false;
        firstFrameRendered = false;
        this.onStateNormal();
        this.removeAllViews();
        Window activityWindow = ActivityUtils.getWindow(this.getContext());
        if (activityWindow != null) {
            activityWindow.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (mediaPlayer != null) {
            mediaPlayer.play();
        }
    }

    public void startProgressTimer() {
        Logger2.logDebug("startProgressTimer:  [" + this.hashCode() + "] ");
        this.cancelProgressTimer();
        this.progressTimer = new Timer();
        this.progressTask = new AdVideoView.ProgressTask();
        // First run is immediate, then every 300 ms on the Timer's own thread.
        this.progressTimer.schedule(this.progressTask, 0L, 300L);
    }

    /**
     * initPlayer must come before addTextureView, because the texture view listens through
     * mediaPlayer. The window gets hardware acceleration and keep-screen-on only when an activity
     * window is found.
     */
    public void startVideo() {
        Logger2.logDebug("startVideo [" + hashCode() + "] ");
        if (this.playbackCompleted) {
            return;
        }

        try {
            this.initPlayer();
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("BaseVideoAdView startVideo error [" + hashCode() + "] ", e);
        }

        Window window = ActivityUtils.getWindow(this.getContext());
        if (window != null) {
            window.setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        this.addTextureView();
        this.onStatePreparing();
    }

    @Override
    public void onVideoSizeChanged(int what, int extra) {
        Logger2.logDebug("onInfo() called with: what = [" + what + "], extra = [" + extra + "]");
        // Code 3 marks the first frame, cancels the pending timeout, and ends buffering only if
        // that timeout had started it. Codes 701 and 702 set the states directly without touching
        // the buffering flag. Other codes are ignored.
        switch (what) {
            case 3:
                if (!firstFrameRendered) {
                    firstFrameRendered = true;
                    bufferingTimeoutHandler.removeMessages(6000);
                }

                if (!buffering) return;

                buffering = false;
                setState(PlayerState.STATE_BUFFERING_END);
                break;
            case 701:
                setState(PlayerState.STATE_BUFFERING_START);
                break;
            case 702:
                setState(PlayerState.STATE_BUFFERING_END);
                break;
        }
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        // These sizes feed shouldShowCover. Rotation is applied only when nonzero, and the ad unit
        // and size let the texture view fit its aspect ratio.
        this.videoHeight = height;
        this.videoWidth = width;

        Logger2.logDebug(" BaseVideoView onVideoSizeChanged  hashCode = " + hashCode() + "   width =  " + width+ "  height = " + height);

        if (this.textureView != null) {
            if (this.rotation != 0.0F) {
                this.textureView.setRotation(this.rotation);
            }

            this.textureView.setAdUnit(adUnit);
            this.textureView.setVideoSize(width, height);
        }

    }

    @Override
    public void setVideoSize(int what, int extra) {
        // Records an error: (1, -1004) gives errorCode 1 and errorMessage "-1004". After this,
        // pauseOrReset does a full reset.
        this.errorCode = what;
        this.errorMessage = "" + extra;
        this.setState(PlayerState.STATE_ERROR);
    }

    /**
     * Runs on the Timer thread and only reads state there. The player calls and the listener call
     * are posted to the UI thread through View.post.
     */
    public class ProgressTask extends TimerTask {
        @Override
        public void run() {
            if (state == PlayerState.STATE_START_PLAYING || (state == PlayerState.STATE_PAUSE && !playbackCompleted)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final long position = getCurrentPosition();
                        long duration = getDuration();
                        // Checked again inside the runnable, because release may clear the
                        // listener between posting and running.
                        if (AdVideoView.this.playerListener != null) {
                            playerListener.onProgress(position, duration);
                        }

                    }
                });
            }
        }
    }

    /**
     * Marks the video PREPARED and reapplies the mute flag. Unless playWhenReady is set, it moves
     * straight to START_PLAYING, so the pending seek and first-frame timeout apply, and calls the
     * player's release(). With playWhenReady set it stays PREPARED until resumePlayback. The cover
     * layout runs in both cases.
     */
    @Override
    public void stop() {
        Logger2.logDebug("onPrepared  [" + this.hashCode() + "] ");
        this.setState(PlayerState.STATE_PREPARED);
        setMuted(muted);
        if (!playWhenReady) {
            Logger2.logDebug("mediaInterface start");
            this.onStateStartPlaying();
            mediaPlayer.release();
            playWhenReady = false;
        }

        layoutVideoView();
    }
}

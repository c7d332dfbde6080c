/*
 * Overlay drawn over the video, stacking a cover image, a dim layer, a centered loading spinner
 * and a hidden centered play button, with later children drawn on top. Player state changes switch
 * these layers on or off and are then passed on to the PlayCallback from the attached
 * PlaybackControl. User actions such as toggle, pause, resume and mute go to that control only
 * when its current state permits, and restoreVolume reapplies the level read from
 * MediaStateMonitor.
 */
package com.norvabex.sspsdk.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.ssp.callback.PlayCallback;
import com.norvabex.sspsdk.util.ScreenUtils;

/**
 * 播放器蒙层。
 */
@SuppressLint("ViewConstructor")
public class VideoOverlayView extends BasePlayerView {

    public final QYNiceImageView coverImage;
    public final ImageView playButton;
    public final ProgressBar loadingBar;
    public final ImageView loadingOverlay;

    /**
     * Both stay null until setPlayerControl is called, and callback is copied from the control at
     * that moment.
     */
    public @Nullable PlaybackControl playerControl = null;
    public @Nullable PlayCallback callback = null;

    public final MediaStateMonitor volumeHelper;

    public VideoOverlayView(Context context, String coverUrl) {
        super(context);

        volumeHelper = new MediaStateMonitor(context);

        // 封面图
        coverImage = new QYNiceImageView(context);
        coverImage.setId(R.id.qy_trueview_cover_img);
        coverImage.setImageUrl(coverUrl);
        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(coverImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 蒙层
        loadingOverlay = new ImageView(context);
        loadingOverlay.setId(R.id.qy_loading_overlay_id);
        loadingOverlay.setImageResource(R.color.qy_text_color_black_35alpha);
        addView(loadingOverlay, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 加载中
        loadingBar = new ProgressBar(context);
        loadingBar.setId(R.id.qy_loading_img_id);
        // The spinner is a square 43 dp converted to pixels for this screen, centered over the
        // cover.
        loadingBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.qy_player_loading_1));
        LayoutParams loadingLayoutParams = new LayoutParams(ScreenUtils.dp2px(context, 43.0F),
                ScreenUtils.dp2px(context, 43.0F));
        loadingLayoutParams.gravity = Gravity.CENTER;
        addView(loadingBar, loadingLayoutParams);

        // 播放按钮
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.qy_ic_player_center_start);
        LayoutParams paramImgPlay = new LayoutParams(ScreenUtils.dp2px(context, 60.0F),
                ScreenUtils.dp2px(context, 60.0F));
        paramImgPlay.gravity = Gravity.CENTER;
        // Starts hidden and only appears when state 5 arrives in onStateChanged.
        playButton.setVisibility(GONE);
        addView(playButton, paramImgPlay);
    }

    @Override
    public void onStart() { }

    @Override
    public void onEnd() {
        hideLoading();
        coverImage.setVisibility(VISIBLE);
    }

    @Override
    public void onSizeChanged(int width, int height) { }

    @Override
    public void onProgressChanged(int current, int maxValue, int percent, int seconds) {
        if (callback == null) {
            return;
        }
        if (percent < maxValue) {
            callback.onPlayerState(11);
            return;
        }
        if (playerControl.isPlaying()) {
            callback.onPlayProgress(maxValue);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Only states -1, 4, 5 and 8 change the layers. 4 hides the loading layers, the cover and
        // the play button. -1 and 8 hide the loading layers and show the cover again. 5 shows the
        // play button.
        switch (state) {
            case -1:
                hideLoading();
                coverImage.setVisibility(VISIBLE);
                break;
            case 5:
                playButton.setVisibility(VISIBLE);
                break;
            case 4:
                hideLoading();
                coverImage.setVisibility(INVISIBLE);
                playButton.setVisibility(GONE);
                break;
            case 8:
                hideLoading();
                coverImage.setVisibility(VISIBLE);
                break;
            default:
        }

        // The callback is read from the control again on each change instead of using the cached
        // field, so it reflects the control's current callback.
        PlayCallback playCallback = playerControl.getPlayCallback();
        if (playCallback == null) {
            return;
        }
        playCallback.onPlayerState(state);
    }

    @Override
    public void setPlayerControl(PlaybackControl videoController) {
        playerControl = videoController;
        callback = playerControl.getPlayCallback();
    }

    public void pauseVideo() {
        if (playerControl == null) {
            return;
        }
        if (playerControl.isPlaying() || playerControl.isBuffering() || playerControl.isCompleted()) {
            playerControl.pause();
        }
    }

    /**
     * Idle, paused, preparing, waiting and replaying states resume, while playing, buffering and
     * completed states pause. Any other state leaves playback unchanged.
     */
    public void togglePlayback() {
        if (playerControl == null) {
            return;
        }
        if (playerControl.isIdle()) {
            playerControl.resume();
        } else if (playerControl.isPlaying() || playerControl.isBuffering() || playerControl.isCompleted()) {
            playerControl.pause();
        } else if (playerControl.isPaused() || playerControl.isPreparing() || playerControl.isWaiting()
                || playerControl.isReplaying()) {
            playerControl.resume();
        }
    }

    public void restart() {
        if (playerControl == null) {
            return;
        }
        // Restart only releases the control; anything after that is left to the control.
        playerControl.release();
    }

    public void resume() {
        if (playerControl == null) {
            return;
        }
        if (playerControl.isIdle() || playerControl.isPaused() || playerControl.isWaiting()
                || playerControl.isReplaying() || playerControl.isPreparing()) {
            playerControl.resume();
        }
    }

    public void mute() {
        if (playerControl == null) {
            return;
        }
        playerControl.setVolume(0f, 0f);
    }

    public void restoreVolume() {
        if (playerControl == null) {
            return;
        }
        // The same level is used for both channels; the engine's VolumeTask then maps any non-zero
        // level to full volume.
        float volume = volumeHelper.getCurrentVolume();
        playerControl.setVolume(volume, volume);
    }

    private void hideLoading() {
        // Failures while hiding are swallowed so that a state change still reaches the play
        // callback.
        try {
            loadingBar.setVisibility(GONE);
            loadingOverlay.setVisibility(GONE);
        } catch (Exception e) {
            // ignore
        }
    }
}

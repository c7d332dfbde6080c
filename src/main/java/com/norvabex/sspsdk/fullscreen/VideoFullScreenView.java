/*
 * Video version of the full-screen view. It replaces the image with a TextureVideoPlayer driven by
 * an AdPlayerView, and it reports readiness from the first play start or load error. It also
 * drives a volume icon whose state comes from autoplay, user taps and rate changes. Player
 * callbacks are turned into start, progress, completion and error reports on the AdClickListener.
 */
package com.norvabex.sspsdk.fullscreen;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.player.AdPlayerView;
import com.norvabex.sspsdk.player.PlayerListener;
import com.norvabex.sspsdk.player.TextureVideoPlayer;

class VideoFullScreenView extends FullScreenView implements PlayerListener {

    /**
     * Assigned inside initCreative, which runs from the base constructor before this class's field
     * initializers. An initializer here would reset it to null after construction.
     */
    public AdPlayerView videoPlayer;

    /** Last volume state shown by the icon; keeps no initializer for the same reason as above. */
    private Boolean volumeMuted;

    public VideoFullScreenView(Context context, AdInfo adData, QyAdSlot slot, AdClickListener stateListener,
                        Callback<Boolean> callback) {
        super(context, adData, slot, stateListener, callback);
    }

    @Override
    public void initCreative() {
        // init ad player
        videoPlayer = new AdPlayerView(getContext(), slot.getVolumeType(), false);
        videoPlayer.setEventListener(this);
        TextureVideoPlayer player = new TextureVideoPlayer(getContext(), null);
        player.setController(videoPlayer);
        player.resetAndLoad(adData);
        player.setId(R.id.qy_interstitial_main_creative);
        player.setBackgroundColor(0);

        creativeView = player;
        creativeView.setId(R.id.qy_full_screen_main_creative);
    }

    @Override
    public void layoutViews() {
        // Runs after the base layout so that the volume icon exists when updateVolumeIcon looks it
        // up; autoplay counts as muted.
        super.layoutViews();
        // sync volume icon with player state
        updateVolumeIcon(videoPlayer == null || videoPlayer.isAutoPlay());
    }

    @Override
    public void dismissDialog(){
        // The player is released before the base dismisses the dialog and removes the views.
        videoPlayer.release();
        super.dismissDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qy_full_screen_ad_video_volume) {
            // Toggles from the state the icon last showed.
            boolean muted = volumeMuted != null ? volumeMuted : (videoPlayer == null || videoPlayer.isAutoPlay());
            // Example: with no icon state yet and autoplay on, muted starts true and flips to
            // false, so the unmute icon is shown and the player is unmuted.
            muted = !muted;
            updateVolumeIcon(muted);
            if (videoPlayer != null) {
                videoPlayer.setMuted(muted);
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onError(AdInfo adData, int what, int ext) {
        // A failure before any play start counts as a load failure and goes to readyCallback;
        // later failures are only reported as errors.
        if (loadHandled.compareAndSet(false, true)) {
            stateListener.reportStartError();
            readyCallback.onError(9, "media player load error, what:" + what + ";ext:" + ext);
        } else {
            stateListener.reportError("media player error, what:" + what + ";ext:" + ext);
        }
    }

    @Override
    public void onProgress(AdInfo adData, long progress, long duration) {
        // Only the duration is passed on; the current progress is not reported.
        stateListener.reportProgress(duration);
    }

    @Override
    public void onPrepared(AdInfo adData) {
        // ignore prepared event
    }

    @Override
    public void onPlayStart(AdInfo adData) {
        float aspectRatio = videoPlayer.getAspectRatio();
        // A negative ratio keeps the previous value, 0.5625 by default.
        if (aspectRatio >= 0) {
            this.aspectRatio = aspectRatio;
        }
        if (loadHandled.compareAndSet(false, true)) {
            readyCallback.onSuccess(true);
        }
    }

    @Override
    public void onPause(AdInfo adData) {
        try {
            // Wrapped in try because findViewById returns null for these views until layoutViews
            // has run.
            findViewById(R.id.qy_full_screen_ad_title).setVisibility(View.GONE);
            findViewById(R.id.qy_full_screen_ad_video_volume).setVisibility(View.VISIBLE);
        } catch (Exception ignore) {}

        stateListener.reportStart();
    }

    @Override
    public void onCompletion(AdInfo adData) {
        stateListener.reportComplete();
        if(videoPlayer != null){
            // After completion, the player is asked to resume if it is still visible.
            videoPlayer.resumeIfVisible();
        }
    }

    @Override
    public void onStop(AdInfo adData) {
        // ignore stop
    }

    @Override
    public void onRateChanged(AdInfo adData, float rate) {
        // A rate of zero or below shows the muted icon.
        updateVolumeIcon(rate <= 0.0F);
    }

    private void updateVolumeIcon(boolean mute) {
        volumeMuted = mute;
        ImageView volume = findViewById(R.id.qy_full_screen_ad_video_volume);
        if (volume != null) {
            volume.setImageResource(
                    mute ? R.drawable.qy_ic_interstitial_mute : R.drawable.qy_ic_interstitial_unmute
            );
        }
    }
}

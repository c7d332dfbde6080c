package com.milavex.sdk;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.base.models.MilavexAdUnit;

/** The native/banner video player view: an AdVideoView with a cover image and media callbacks. */
public class ScaleConfig extends FrameLayout {
    /** How videos are scaled in their view (set by AdVideoView.setScaleMode). */
    public static int scaleMode;
    public final AdVideoView player;
    public final ImageView coverView;
    public NativeAdMediaCallback mediaCallback;
    public boolean autoPlay;
    public boolean loop;
    public boolean videoEnabled = true;
    private boolean started;

    public ScaleConfig(Context context) {
        super(context);
        player = new AdVideoView(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(player, new LayoutParams(-1, -1));
        addView(coverView, new LayoutParams(-1, -1));
        player.setPlayerListener(new ProgressListener() {
            @Override
            public void onComplete(PlayerState state) {
                NativeAdMediaCallback cb = mediaCallback;
                if (state == PlayerState.STATE_START_PLAYING) coverView.setVisibility(GONE);
                if (cb == null) return;
                switch (state) {
                    case STATE_PREPARED: cb.onVideoLoad(); break;
                    case STATE_START_PLAYING:
                        coverView.setVisibility(GONE);
                        if (started) cb.onVideoResume();
                        else cb.onVideoStart();
                        started = true;
                        break;
                    case STATE_PAUSE: cb.onVideoPause(); break;
                    case STATE_ERROR: cb.onVideoError(AdError.ERROR_AD_PLAY); break;
                    case STATE_AUTO_COMPLETE:
                        cb.onVideoCompleted();
                        cb.onMediaFinish();
                        break;
                    default: break;
                }
            }

            @Override
            public void onProgress(long current, long total) {
                if (mediaCallback != null) mediaCallback.onProgressUpdate(current, total);
            }
        });
    }

    /** loop: replay when finished (kept for the player); videoEnabled: false shows the cover only. */
    public void setPlayOptions(boolean loop, boolean videoEnabled) {
        this.loop = loop;
        this.videoEnabled = videoEnabled;
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public void setVideo(String url, String title) {
        coverView.setContentDescription(title);
        player.setVideoUrl(url);
    }

    public void loadAdUnit(MilavexAdUnit adUnit) {
        player.setAdUnit(adUnit);
        setVideo(adUnit.getVideo_url(), adUnit.getTitle());
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay && videoEnabled) startPlay();
    }

    public void setMediaCallback(NativeAdMediaCallback callback) {
        this.mediaCallback = callback;
    }

    public void setMute(boolean mute) {
        player.setMuted(mute);
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getVideoDurationMs() {
        return player.getDuration();
    }

    public void startPlay() {
        if (videoEnabled) player.startVideo();
    }

    public void pausePlay() {
        player.pauseOrReset();
    }

    public void resumePlay() {
        player.resumePlayback();
    }

    public void destroyPlayer() {
        player.release();
    }
}

package com.tapsdk.tapad.internal.feed.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.internal.feedimpl.FeedAdImpl;
import com.tapsdk.tapad.internal.settings.VolumeSettings;
import com.tapsdk.tapad.internal.tracker.ViewTracker;
import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * Plays the first video of a feed ad (the cached copy when there is one) with a mute toggle.
 * Playback starts once prepared unless play is forbidden; the volume follows VolumeSettings.
 */
public class FeedAdVideoView extends FrameLayout {
    public final VideoView videoView;
    public final ImageView volumeView;
    public TapFeedAd.VideoAdListener videoAdListener;
    public VolumeSettings volumeSettings;
    public ViewTracker exposureHandler;
    public FeedAdImpl feedAd;
    public MediaPlayer player;
    public boolean inUserController = false;
    public boolean forbiddenPlay = false;
    public String boundUrl;

    public FeedAdVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        volumeView = new ImageView(context);
        volumeView.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        addView(volumeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        volumeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (volumeSettings != null && volumeSettings.getVolumeState() == VolumeSettings.STATE_ON) {
                    closeVolume();
                } else {
                    openVolume();
                }
            }
        });
    }

    public void setVideoAdListener(TapFeedAd.VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setVolumeSettings(VolumeSettings volumeSettings) {
        this.volumeSettings = volumeSettings;
        applyVolume();
    }

    public void setExposureHandler(ViewTracker exposureHandler) {
        this.exposureHandler = exposureHandler;
    }

    public boolean getInUserController() {
        return inUserController;
    }

    public void setInUserController(boolean inUserController) {
        this.inUserController = inUserController;
    }

    public void setFobiddenPlay(boolean forbidden) {
        this.forbiddenPlay = forbidden;
    }

    public void setVolumeVisible(boolean visible) {
        volumeView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Binds the ad's video; binding the same video again keeps the running playback.
     */
    public void bindAd(final FeedAdImpl ad) {
        feedAd = ad;
        AdInfo adInfo = ad.getAdInfo();
        String url = adInfo.cachedVideoUri != null && !adInfo.cachedVideoUri.isEmpty() ? adInfo.cachedVideoUri
                : adInfo.materialInfo != null && !adInfo.materialInfo.videoInfoList.isEmpty() ? adInfo.materialInfo.videoInfoList.get(0).videoUrl : null;
        if (url == null || url.equals(boundUrl)) {
            return;
        }
        boundUrl = url;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                applyVolume();
                play();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdComplete(ad);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (videoAdListener != null) {
                    videoAdListener.onVideoError(what, "video error " + what + "/" + extra);
                }
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(url));
    }

    public void play() {
        if (forbiddenPlay || boundUrl == null || videoView.isPlaying()) {
            return;
        }
        videoView.start();
        if (videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay(feedAd);
        }
    }

    public void stop() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void openVolume() {
        if (volumeSettings != null) {
            volumeSettings.setVolumeState(true);
        }
        applyVolume();
    }

    public void closeVolume() {
        if (volumeSettings != null) {
            volumeSettings.setVolumeState(false);
        }
        applyVolume();
    }

    public final void applyVolume() {
        boolean on = volumeSettings != null && volumeSettings.getVolumeState() == VolumeSettings.STATE_ON;
        volumeView.setImageResource(on ? android.R.drawable.ic_lock_silent_mode_off : android.R.drawable.ic_lock_silent_mode);
        try {
            if (player != null) {
                player.setVolume(on ? 1f : 0f, on ? 1f : 0f);
            }
        } catch (IllegalStateException ignored) {
        }
    }

    public void release() {
        videoView.stopPlayback();
        player = null;
        boundUrl = null;
    }
}

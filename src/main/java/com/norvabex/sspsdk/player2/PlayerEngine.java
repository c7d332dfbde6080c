package com.norvabex.sspsdk.player2;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;

import java.util.HashMap;

/**
 * Description: 视频播放组件
 */
class PlayerEngine {

    public final PlayerListener listener;
    public final MediaPlayer mediaPlayer;
    public final PlayerController owner;

    public int sourceId;
    // 设置数据源的次数：首次使用主 url，之后使用备用 url。
    public int urlAttempts = 0;
    public String url;
    public String backupUrl;
    public HashMap<String, String> httpHeaders;
    public int[] playOffsets;

    /**
     * One PlayerListener receives all six MediaPlayer callbacks, so every player event reaches the
     * owning holder through the same object.
     */
    public PlayerEngine(PlayerController owner) {
        this.owner = owner;
        this.listener = new PlayerListener();
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.setScreenOnWhilePlaying(true);
        this.mediaPlayer.setOnPreparedListener(listener);
        this.mediaPlayer.setOnCompletionListener(listener);
        this.mediaPlayer.setOnBufferingUpdateListener(listener);
        this.mediaPlayer.setOnErrorListener(listener);
        this.mediaPlayer.setOnInfoListener(listener);
        this.mediaPlayer.setOnVideoSizeChangedListener(listener);
    }

    /**
     * media player 是否播放中。
     */
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * 获取媒体文件当前播放位置，若未设置或加载过播放数据（setDataSource）,则可能返回任意值
     */
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Seeks to specified time position
     */
    public void seekTo(long playTime) {
        // From API 26 the seek lands on the closest frame. Older releases take an int, so values
        // above Integer.MAX_VALUE milliseconds wrap when cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(playTime, MediaPlayer.SEEK_CLOSEST);
        } else {
            mediaPlayer.seekTo((int) playTime);
        }
    }

    /**
     * 指定 media player 渲染 surface.
     */
    public void setSurface(Surface surface) {
        this.mediaPlayer.setSurface(surface);
    }

    /**
     * 设定是否静音
     */
    public void setMuted(boolean mute) {
        // Unmuting always restores full volume 1.0, not any earlier level.
        if (mute) {
            this.mediaPlayer.setVolume(0f, 0f);
        } else {
            this.mediaPlayer.setVolume(1f, 1f);
        }
    }

    /**
     * 设定数据源
     */
    public void setSource(AdInfo adInfo) {
        // Resetting the counter makes the next setUrl() use the primary url again. This first
        // attempt loads the source without preparing it, so the caller must call prepareSafely().
        this.urlAttempts = 0;
        this.sourceId = adInfo.getSourceId();
        this.url = adInfo.getPlayUrl();
        this.backupUrl = adInfo.getBackupUrl();
        this.playOffsets = adInfo.getPlayOffsets();

        // Headers are rebuilt for every source. The User-Agent is the device agent plus
        // ";QYPlayer/Android/" and the app version name.
        this.httpHeaders = new HashMap<>(1);
        this.httpHeaders.put("User-Agent", DeviceInfo.getInstance().getUserAgent() + ";QYPlayer/Android/" + DeviceInfo.getInstance().getAppVersionName());

        this.setUrl();
    }

    /**
     * Returns the duration of the file in milliseconds, or -1 if the duration cannot be determined.
     */
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * Pauses playback. Call start() to resume.
     */
    public void pause() {
        this.mediaPlayer.pause();
    }

    /**
     * 准备视频源
     */
    public void prepareSafely() {
        // With no url nothing happens and no error is reported. A throw from prepareAsync(), such
        // as one caused by the wrong state, is reported through onError() as (-999, -1), the same
        // as a setUrl() failure.
        if (url != null) {
            try {
                this.mediaPlayer.prepareAsync();
            } catch (Exception exc) {
                // trigger error status
                listener.onError(mediaPlayer, -999, -1);
            }
        }
    }

    /**
     * 重新设置视频源
     */
    public void reloadUrl() {
        // Any call after the load in setSource() switches to the backup url and prepares it at
        // once.
        this.setUrl();
    }

    /**
     * 释放播放器。
     */
    public void release() {
        this.mediaPlayer.release();
    }

    /**
     * Starts or resumes playback.
     */
    public void start() {
        this.mediaPlayer.start();
    }

    public final void setUrl() {

        int offset = 0;
        if (playOffsets != null && playOffsets.length > urlAttempts) {
            offset = playOffsets[urlAttempts];
        }

        try {
            // This is a post-increment. Attempt 0 sets the primary url without reset or prepare;
            // every later attempt resets, loads backupUrl and prepares. The counter rises even
            // when setDataSource() throws, so a retry after a failure goes to the backup.
            if (this.urlAttempts++ == 0) {
                this.mediaPlayer.setDataSource(AppForeground.getContext(), Uri.parse(url), httpHeaders);
            } else {
                // setDataSource() is only accepted in the idle state, and reset() returns the
                // player there after a previous source.
                this.mediaPlayer.reset();
                this.mediaPlayer.setDataSource(AppForeground.getContext(), Uri.parse(backupUrl), httpHeaders);
                this.prepareSafely();
            }
        } catch (Exception exc) {
            // Failures are logged with the source id and reported as (-999, -1), so the view moves
            // to the error state instead of staying idle.
            Logger.logError("ssp_player", this.sourceId + " setUrl", exc);
            listener.onError(mediaPlayer, -999, -1);
        }
    }

    /**
     * Every callback casts owner to VideoAdView.VideoPlayerHolder. An owner of any other
     * PlayerController type throws ClassCastException on the first event.
     */
    public class PlayerListener implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener,
            MediaPlayer.OnVideoSizeChangedListener {

        /**
         * Indicates the buffering status of the data during a streaming playback.
         *
         * @param mp The MediaPlayer instance.
         * @param percent 0-100, Note that when the value is 100, the buffer is filled.
         */
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

            VideoAdView.VideoPlayerHolder videoPlayerHolder = (VideoAdView.VideoPlayerHolder) owner;

            // The buffering percentage, 0 to 100, is also stored as the exposure ratio.
            videoPlayerHolder.videoAdView.setExposureRatio(percent);
            if (videoPlayerHolder.videoAdView.getCallback() != null) {
                videoPlayerHolder.videoAdView.getCallback().onStateChanged(videoPlayerHolder.videoAdView.getAdItem(), percent);
            }
        }

        /**
         * Completion callback
         *
         * @param mp The MediaPlayer instance.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {

            VideoAdView.VideoPlayerHolder videoPlayerHolder = (VideoAdView.VideoPlayerHolder) owner;

            // State 5 is set and the progress timer stopped before the callback hears of
            // completion.
            videoPlayerHolder.videoAdView.setPlayState(5);

            videoPlayerHolder.videoAdView.stopProgressTimer();

            if (videoPlayerHolder.videoAdView.getCallback() != null) {
                videoPlayerHolder.videoAdView.getCallback().onRelease(videoPlayerHolder.videoAdView.getAdItem());
            }
        }

        /**
         * Error callback
         *
         * @param mp The MediaPlayer instance.
         * @param what
         * {@link MediaPlayer#MEDIA_ERROR_UNKNOWN}
         * {@link MediaPlayer#MEDIA_ERROR_SERVER_DIED}
         * @param extra Network drop, value is -1004.
         * @return If a callback is implemented, true is required, otherwise the onCompletion() callback will be called.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {

            // Returning true here leaves the play state, timer and callbacks untouched and keeps
            // onCompletion() from being called.
            if (what == -38) {
                // mediaplayer invalid state Called in state 0, error (-38, 0)
                // ignore.
                return true;
            }
            VideoAdView.VideoPlayerHolder videoPlayerHolder = (VideoAdView.VideoPlayerHolder) owner;

            videoPlayerHolder.videoAdView.setPlayState(-1);

            videoPlayerHolder.videoAdView.stopProgressTimer();

            if (videoPlayerHolder.videoAdView.getCallback() != null) {
                videoPlayerHolder.videoAdView.getCallback().onSizeChanged(videoPlayerHolder.videoAdView.getAdItem(), what, extra);
            }

            // Moving the loading flag from 1 to 2 makes the failure event fire once; later errors
            // skip it while the flag is not 1. The reported url is always the ad item's video url,
            // including after a switch to the backup.
            if (videoPlayerHolder.videoAdView.getLoadingFlag() == 1) {
                videoPlayerHolder.videoAdView.setLoadingFlag(2);
                HashMap<String, String> adEventInfo = new HashMap<>(2);
                adEventInfo.put("pec", String.valueOf(what));
                adEventInfo.put("pem", String.valueOf(extra));
                adEventInfo.put("url", videoPlayerHolder.videoAdView.getAdItem().getPlayUrl());
                AdEventDispatcher.getInstance().trackCreativeEvent(videoPlayerHolder.videoAdView.getAdItem(), AdEvent.AD_EVENT_FAILURE_HTTP_ERROR, adEventInfo);
            }

            return true; // 调用方不再调用 MediaPlayer.OnCompletionListener
        }

        /**
         * Notification of various information changes during playback.
         *
         * @param mp The MediaPlayer instance.
         * @param what
         * {@link MediaPlayer#MEDIA_INFO_UNKNOWN}
         * {@link MediaPlayer#MEDIA_INFO_BUFFERING_START}
         * {@link MediaPlayer#MEDIA_INFO_BUFFERING_END}
         * {@link MediaPlayer#MEDIA_INFO_VIDEO_RENDERING_START}
         * @param extra Additional arguments for some information.
         * @return True is required.
         */
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            // Each render start, not only the first, sets state 3 and restarts the progress timer.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // 视频首帧已渲染。
                VideoAdView.VideoPlayerHolder videoPlayerHolder = (VideoAdView.VideoPlayerHolder) owner;

                videoPlayerHolder.videoAdView.setPlayState(3);

                videoPlayerHolder.videoAdView.startProgressTimer();

                // The released flag is only flipped while a callback is set. A first render with
                // no callback leaves it false, so a later render with a callback still reports
                // the first-frame callback (onComplete).
                if (videoPlayerHolder.videoAdView.getCallback() != null) {
                    if (videoPlayerHolder.videoAdView.getReleasedFlag().compareAndSet(false, true)) { // 仅在首次渲染时报告首帧。
                        videoPlayerHolder.videoAdView.getCallback().onComplete(videoPlayerHolder.videoAdView.getAdItem());
                    } else {
                        videoPlayerHolder.videoAdView.getCallback().onResume(videoPlayerHolder.videoAdView.getAdItem());
                    }
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // 缓存开始事件。
                VideoAdView.VideoPlayerHolder videoPlayerHolder = (VideoAdView.VideoPlayerHolder) owner;

                if (videoPlayerHolder.videoAdView.getCallback() != null) {
                    videoPlayerHolder.videoAdView.getCallback().onStop(videoPlayerHolder.videoAdView.getAdItem());
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // 缓存结束事件。
                VideoAdView.VideoPlayerHolder videoPlayerHolder = (VideoAdView.VideoPlayerHolder) owner;

                if (videoPlayerHolder.videoAdView.getCallback() != null) {
                    videoPlayerHolder.videoAdView.getCallback().onPause(videoPlayerHolder.videoAdView.getAdItem());
                }
            }
            // True is returned for every info code, including the ones not handled above.
            return true;
        }

        /**
         * Called when media file ready for playback.
         *
         * @param mp The MediaPlayer instance.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {

            VideoAdView.VideoPlayerHolder videoPlayerHolder = (VideoAdView.VideoPlayerHolder) owner;

            videoPlayerHolder.videoAdView.setPlayPosition(0);
            // getDuration() can be -1 when the length is unknown, and that value is passed on
            // unchanged.
            videoPlayerHolder.videoAdView.setAdType(videoPlayerHolder.videoAdView.getPlayer().getDuration());

            videoPlayerHolder.videoAdView.setPlayState(2);

            // 优先恢复播放位置
            if (videoPlayerHolder.videoAdView.getLoadState() > 0) {
                videoPlayerHolder.videoAdView.getPlayer().seekTo(videoPlayerHolder.videoAdView.getLoadState());
            }

            // PlayerEventReceiver sets the sound-enabled flag when the system volume truncates to
            // 0. Here that flag mutes the player.
            if (videoPlayerHolder.videoAdView.isSoundEnabled()) {
                videoPlayerHolder.videoAdView.getPlayer().setMuted(true);
            }

            if (videoPlayerHolder.videoAdView.getCallback() != null) {
                videoPlayerHolder.videoAdView.getCallback().onPrepared(videoPlayerHolder.videoAdView.getAdItem());
            }

            // Playback starts only when the display state is 3. Otherwise the player stays
            // prepared until start() is called elsewhere.
            if (videoPlayerHolder.videoAdView.getDisplayState() == 3) {
                videoPlayerHolder.videoAdView.getPlayer().start();
            }
        }

        /**
         * Called when the width and height of the video size is known or updated.
         *
         * @param mp The MediaPlayer instance.
         * @param width Video width.
         * @param height Video height.
         */
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

            VideoAdView.VideoPlayerHolder videoPlayerHolder = (VideoAdView.VideoPlayerHolder) owner;

            videoPlayerHolder.videoAdView.setDisplayState(width);
            videoPlayerHolder.videoAdView.setVideoHeight(height);

            // The texture view receives both sizes on every change, including the first report.
            videoPlayerHolder.videoAdView.getTextureView().setVideoSize(width, height);
        }
    }
}

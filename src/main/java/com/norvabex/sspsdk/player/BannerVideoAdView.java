/*
 * Drives a banner ad video by turning a TextureVideoPlayer's integer state codes into control
 * visibility, cover images, volume and calls to the owning BannerView. The player pushes
 * onStateChanged and onProgressChanged, and each code updates the inflated controls through
 * updateViewVisibility and forwards a position to playerCallback. The visibility listener sets
 * windowFocused, and together with the BannerVideoState this decides whether playback resumes,
 * restarts, or pauses and saves its position. MediaStateMonitor watches volume and network
 * broadcasts from state 4 until completion or detachment. setVideoInfo and setPlayerControl must
 * be called before the view is attached or receives states, because both objects are dereferenced
 * there without checks.
 */
package com.norvabex.sspsdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.RequiresApi;

import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.banner.BannerVideoState;
import com.norvabex.sspsdk.banner.BannerView;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.request.ResponseParser;
import com.norvabex.sspsdk.ad.visibility.CompleteOverlayView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.VisibilityMonitor;

import org.json.JSONObject;

/**
 * banner广告视频播放器
 */
public class BannerVideoAdView extends BasePlayerView implements View.OnClickListener {

    /**
     * When true, the volume button is hidden and never gets a click listener, and state 4 sets no
     * volume broadcast listener.
     */
    public boolean hideVolume;
    /**
     * Read only in initViews: when false and the style is QYBANNER_TITLEIN, blankView is shown.
     */
    public boolean hideOverlay;
    public Context context;
    /**
     * Shared playback record that supplies the ad item, the cover bitmap, the play option and the
     * saved maximum progress that state 3 seeks back to.
     */
    public BannerVideoState playerInfo;
    public AdPlayerCallback playerCallback;
    public ImageView volumeButton;

    public LinearLayout loadingLayout;
    public QYNiceImageView coverImage;
    public FrameLayout centerStartContainer;
    public LinearLayout errorLayout;
    public TextView retryButton;
    public FrameLayout completedContainer;
    public TextView replayView;
    public QyBannerStyle bannerStyle;
    public View blankView;

    /**
     * Created lazily on the first start and reused; it is stopped on completion and on detach.
     */
    public VisibilityMonitor visibilityMonitor;
    public AudioManager audioManager;
    public MediaStateMonitor mediaStateMonitor;

    /**
     * Set by visibilityListener when the monitor reports the view visible or not; it decides
     * whether state 1 shows the loading layout or the center start button, and it gates
     * isInFocusPlaying.
     */
    public boolean windowFocused;
    /**
     * These ad fields are filled in state 1 from the ad item and its creative JSON and later
     * passed to CompleteOverlayView.bindAd; backgroundUrl also chooses the cover and completion
     * images.
     */
    public ActionType interactionType = ActionType.UNKNOWN;
    public String appId = "";
    public String appIcon = "";
    public String appName = "";
    public String apkName = "";
    public String landingUrl = "";
    public String backgroundUrl = "";
    public String trackingId = "";
    /**
     * Passed straight to applyVolume, where true mutes the player; setVideoInfo seeds it from
     * playerInfo.isMuted(), and the volume button toggles it.
     */
    public boolean soundEnabled = true;
    /**
     * 是否手动控制
     */
    public boolean userInteracted = false;

    /**
     * Kept so that a repeated state 1 removes the previous focus listener before adding a new one,
     * instead of stacking them.
     */
    private WindowFocusListener windowFocusListener;

    /**
     * The fields must be assigned before initViews, because it reads bannerStyle, hideOverlay and
     * hideVolume.
     */
    public BannerVideoAdView(Context context, QyBannerStyle bannerStyle, boolean hideOverlay, boolean hideVolume) {
        super(context);
        this.context = context;
        this.bannerStyle = bannerStyle;
        this.hideOverlay = hideOverlay;
        this.hideVolume = hideVolume;

        // 初始化View
        initViews();
        // 获取MediaStateMonitor
        initMediaState();
    }

    @Override
    public void onStart() {

    }

    @Override
    @MainThread
    @RequiresApi(api = 18)
    public void onStateChanged(int stateCode) {
        // State 1 applies the current volume, refreshes the focus listener, copies the ad fields
        // and picks a cover. The background URL comes first, then the cached bitmap, and otherwise
        // a ThumbnailLoader runs on the computation scheduler.
        if (1 == stateCode) {
            applyVolume(soundEnabled);
            if (windowFocusListener != null) {
                getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
            }
            windowFocusListener = new WindowFocusListener(this);
            getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
            AdInfo adItem = playerInfo.getAdItem();
            interactionType = adItem.getClickType();
            appId = adItem.getClickThroughUrl();
            landingUrl = adItem.getCreativeUrl();
            trackingId = adItem.getButtonTitle();
            JSONObject imp = adItem.getCreativeObject();
            appIcon = imp.optString("appIcon");
            appName = imp.optString("appName");
            apkName = imp.optString("apkName");
            backgroundUrl = imp.optString("background");
            if (!TextUtils.isEmpty(backgroundUrl)) {
                coverImage.setImageUrl(backgroundUrl);
            } else {
                Bitmap bitmap = playerInfo.getCoverBitmap();
                if (bitmap == null) {
                    ThreadSchedulers.computationScheduler().execute(new ThumbnailLoader(this));
                } else {
                    coverImage.setImageBitmap(bitmap);
                }
            }
            updateViewVisibility(1);
        } else if (3 == stateCode) {
            // Resumes only when the view is visible and allowed to play; a saved maximum progress
            // above zero, for example 4200, is then sought to, so playback continues from the last
            // stored point.
            if (isInFocusPlaying()) {
                ((TextureVideoPlayer) playerControl).resume();
                // 起播
                int mProgress = 0;
                if (playerInfo != null) {
                    mProgress = playerInfo.getMaxProgress();
                }
                if (mProgress > 0) {
                    ((TextureVideoPlayer) playerControl).seekTo(mProgress);
                }
            }
        } else if (4 == stateCode) {
            // 支持wifi播放监听切网络
            boolean allowedPlay = false;
            // register runs only if at least one listener was set, because the receiver's filter
            // is built from the listeners present at that moment.
            if (!hideVolume) {
                mediaStateMonitor.setVolumeListener(new VolumeChangeListener(this));
                allowedPlay = true;
            }
            // Network changes are watched only for the WIFI play option.
            if (playerInfo.getPlayOption() == QyVideoPlayOption.WIFI) {
                mediaStateMonitor.setNetworkListener(new PlayStateObserver(this));
                allowedPlay = true;
            }
            if (allowedPlay) {
                mediaStateMonitor.register();
            }
            applyVolume(soundEnabled);
            updateViewVisibility(4);
            // playerCallback must be a BannerView, since it is cast to one before every call.
            if (playerCallback != null && playerControl != null) {
                int playProgress = ((TextureVideoPlayer) playerControl).getPlayedMillis();
                ((BannerView) playerCallback).onStart(playProgress);
            }
        } else if (11 == stateCode) {
            // 播放完成
            updateViewVisibility(11);
            // Cleared first so that repeated completions do not stack images and overlays in the
            // container.
            completedContainer.removeAllViews();
            // The background URL image takes priority over the cached cover bitmap; with neither,
            // the container holds only the overlay, if one is added.
            if (!TextUtils.isEmpty(backgroundUrl)) {
                QYNiceImageView imageView = new QYNiceImageView(context);
                imageView.setImageUrl(backgroundUrl);
                completedContainer.addView(imageView);
            } else {
                Bitmap localThumbnail = playerInfo.getCoverBitmap();
                if (localThumbnail != null) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageBitmap(localThumbnail);
                    completedContainer.addView(imageView);
                }
            }
            // 添加完成态浮层
            if (playerInfo.shouldShowCompleteOverlay()) {
                // The download-style overlay is chosen only for ActionType.DIRECT_DOWNLOAD.
                boolean isDirectDownload = ActionType.DIRECT_DOWNLOAD.equals(interactionType);
                CompleteOverlayView completeOverlay = new CompleteOverlayView(getContext());
                completeOverlay.setTouchListener(new PlayerDataCallback(this));
                completeOverlay.bindAd(isDirectDownload, appName, apkName, appId, appIcon, trackingId);
                completedContainer.addView(completeOverlay, new LayoutParams(-1, -1));
            }
            // Monitoring stops here, and startPlayback starts it again on replay.
            stopVisibilityMonitor();
            if (mediaStateMonitor != null) {
                // 停止网络和音量变化监听
                mediaStateMonitor.unregister();
            }
            if (playerCallback != null && playerControl != null) {
                int playProgress = ((TextureVideoPlayer) playerControl).getCurrentPosition();
                ((BannerView) playerCallback).onComplete(playProgress);
            }
            // Reset so that a later automatic restart does not reload the ad item in
            // startPlayback.
            userInteracted = false;
        } else if (2 == stateCode) {
            // State 2 forwards the current position as a progress update, while states -1 and 5
            // report the played milliseconds through onError and onStop.
            if (playerCallback != null && playerControl != null) {
                int currentPosition = ((TextureVideoPlayer) playerControl).getCurrentPosition();
                ((BannerView) playerCallback).onProgressUpdate(currentPosition);
            }
        } else if (-1 == stateCode) {
            updateViewVisibility(-1);
            if (playerCallback != null && playerControl != null) {
                int playProgress = ((TextureVideoPlayer) playerControl).getPlayedMillis();
                ((BannerView) playerCallback).onError(playProgress);
            }
        } else if (5 == stateCode) {
            updateViewVisibility(5);
            if (playerCallback != null && playerControl != null) {
                int playProgress = ((TextureVideoPlayer) playerControl).getPlayedMillis();
                ((BannerView) playerCallback).onStop(playProgress);
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {

    }

    @Override
    public void onProgressChanged(int currentTimes, int playedMillis, int totalTimes, int duration) {
        // Reports only while the player is playing, so a paused or finished player sends nothing.
        if (playerCallback != null && ((TextureVideoPlayer) playerControl).isPlaying()) {
            ((BannerView) playerCallback).reportProgress(playedMillis);
        }
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void setPlayerControl(PlaybackControl playerControl) {
        this.playerControl = playerControl;
    }

    public void setPlayerCallback(AdPlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    /**
     * 更新播放状态View的显示
     *
     * @param stateCode 播放状态
     */
    public final void updateViewVisibility(int stateCode) {
        // Worked cases: state 1 while unfocused shows the center start button and the cover; state
        // 1 while focused shows loading and the cover; state 5 shows start and the cover; state 11
        // shows the completed container and replay; any other code hides all of these.
        boolean isPrepared = stateCode == 1;
        boolean isStop = stateCode == 5;
        boolean isComplete = stateCode == 11;
        boolean isError = stateCode == -1;

        centerStartContainer.setVisibility((isPrepared && !windowFocused) || isStop ? View.VISIBLE : View.GONE);
        loadingLayout.setVisibility(isPrepared && windowFocused ? View.VISIBLE : View.GONE);
        coverImage.setVisibility(isPrepared || isStop ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(isError ? View.VISIBLE : View.GONE);
        completedContainer.setVisibility(isComplete ? View.VISIBLE : View.GONE);
        replayView.setVisibility(isComplete ? View.VISIBLE : View.GONE);
        // The volume button is hidden on completion, for the QYBANNER_STRIP style or when
        // hideVolume is set, and is shown otherwise for every state.
        volumeButton.setVisibility((isComplete || bannerStyle == QyBannerStyle.QYBANNER_STRIP || hideVolume) ? View.GONE : View.VISIBLE);
    }

    /**
     * true sets both channels to 0 and shows the mute icon; false passes getCurrentVolume()
     * unchanged as both channel values, so the music stream index, or -1 without an AudioManager,
     * reaches setVolume.
     */
    public final void applyVolume(final boolean trim) {
        if (trim) {
            ((TextureVideoPlayer) playerControl).setVolume(0.0f, 0.0f);
            volumeButton.setImageResource(R.drawable.qy_ic_player_mute);
        } else {
            float maxVolume = mediaStateMonitor.getCurrentVolume();
            ((TextureVideoPlayer) playerControl).setVolume(maxVolume, maxVolume);
            volumeButton.setImageResource(R.drawable.qy_ic_player_unmute);
        }
    }

    /**
     * Equivalent to windowFocused && (canPlayVideo() || userInteracted): a focused view that may
     * not play but was clicked gives true, and an unfocused view always gives false.
     */
    public boolean isInFocusPlaying() {
        if (userInteracted && !playerInfo.canPlayVideo()) {
            return windowFocused;
        }
        return windowFocused && playerInfo.canPlayVideo();
    }

    /**
     * Releases the player before removing the child views, then clears the ResponseParser
     * listener.
     */
    public void releaseView() {
        if (null != playerControl) {
            ((TextureVideoPlayer) playerControl).release();
        }
        removeAllViews();
        ResponseParser.clearListener();
    }

    /**
     * Must run before attachment, because onAttachedToWindow and most state handlers read
     * playerInfo without a null check.
     */
    public void setVideoInfo(BannerVideoState playerInfo) {
        this.playerInfo = playerInfo;
        this.soundEnabled = playerInfo.isMuted();
    }

    private void startVisibilityMonitor() {
        // Created once and reused, so start can be called again after stop, as startPlayback does.
        if (null == visibilityMonitor) {
            visibilityMonitor = new VisibilityMonitor(this, 0.5f, 200L);
        }
        visibilityMonitor.start(visibilityListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A completed video does not restart monitoring on reattach, so becoming visible again
        // does not trigger a restart by itself.
        if (!playerInfo.isCompleted()) {
            startVisibilityMonitor();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.logError("ssp_player", "onDetachedFromWindow: ", null);
        // Saves the position and pauses before monitoring and broadcast listening stop, so a later
        // state 3 can seek back to it.
        reportProgress();
        stopVisibilityMonitor();
        if (mediaStateMonitor != null) {
            mediaStateMonitor.unregister();
        }
    }

    public final void stopVisibilityMonitor() {
        if (visibilityMonitor != null) {
            visibilityMonitor.stop();
        }
    }

    /**
     * On visible, playback resumes or restarts only when playerInfo progress is 2 or 5; on
     * invisible, progress 4 saves the position and pauses.
     */
    public VisibilityMonitor.VisibilityListener visibilityListener = new VisibilityMonitor.VisibilityListener() {
        @Override
        public void onVisible() {
            windowFocused = true;
            if (playerInfo.getProgress() == 2 || playerInfo.getProgress() == 5) {
                handleVisibility(isInFocusPlaying());
            }
        }

        @Override
        public void onInvisible() {
            windowFocused = false;
            if (playerInfo.getProgress() == 4) {
                reportProgress();
            }
        }
    };

    /**
     * A completed video restarts from the beginning through startPlayback, and any other resumes;
     * nothing happens without a player or when focusPlaying is false.
     */
    private void handleVisibility(boolean focusPlaying) {
        if (null != playerControl && focusPlaying) {
            if (playerInfo.isCompleted()) {
                startPlayback();
            } else {
                ((TextureVideoPlayer) playerControl).resume();
            }
        }
    }

    /**
     * Stops the player and resets the playerInfo progress; the ad item is reloaded only after a
     * user action, and then visibility monitoring restarts, since completion stopped it.
     */
    private void startPlayback() {
        if (null != playerControl && null != playerInfo) {
            ((TextureVideoPlayer) playerControl).stopPlayback();
            playerInfo.resetProgress();
            if (userInteracted) {
                ((TextureVideoPlayer) playerControl).resetAndLoad(playerInfo.getAdItem());
            }
            startVisibilityMonitor();
        }
    }

    /**
     * Retry and replay restart from scratch, and the volume button toggles soundEnabled. Any other
     * registered view, the center start button or the error layout, marks a user action and
     * resumes or restarts through handleVisibility(true), bypassing the focus check.
     */
    @Override
    public void onClick(View v) {
        if (v == retryButton || v == replayView) {
            userInteracted = true;
            startPlayback();
        } else if (v == volumeButton) {
            soundEnabled = !soundEnabled;
            applyVolume(soundEnabled);
        } else {
            userInteracted = true;
            handleVisibility(true);
        }
    }

    /**
     * Skips saving when progress is 0; otherwise it stores, through updateMaxProgress, the current
     * position if the video is completed or the played milliseconds if not, then pauses the player
     * whenever one exists.
     */
    private void reportProgress() {
        int mCurrentPosition = 0;
        if (playerInfo != null && playerInfo.getProgress() != 0) {
            mCurrentPosition = playerInfo.isCompleted() ? ((TextureVideoPlayer) playerControl).getCurrentPosition()
                    : ((TextureVideoPlayer) playerControl).getPlayedMillis();
            playerInfo.updateMaxProgress(mCurrentPosition);
        }
        if (playerControl != null) {
            ((TextureVideoPlayer) playerControl).pause();
        }
    }

    private void initViews() {
        // Inflates into this FrameLayout, and every findViewById below depends on the ids in that
        // layout.
        LayoutInflater.from(context).inflate(R.layout.qy_layout_banner_video_ad_palyer_controller, this, true);
        centerStartContainer = findViewById(R.id.qy_banner_ad_player_center_start);
        volumeButton = (ImageView) findViewById(R.id.qy_banner_ad_player_volume);
        coverImage = (QYNiceImageView) findViewById(R.id.qy_banner_ad_player_cover_image);
        errorLayout = findViewById(R.id.qy_banner_ad_player_error);
        retryButton = findViewById(R.id.qy_banner_ad_player_retry);
        replayView = findViewById(R.id.qy_banner_ad_player_completed_replay);
        completedContainer = findViewById(R.id.qy_banner_ad_player_completed);
        loadingLayout = findViewById(R.id.qy_banner_ad_player_loading);
        blankView = findViewById(R.id.qy_banner_ad_player_blank);

        if (hideVolume) {
            volumeButton.setVisibility(GONE);
        } else {
            volumeButton.setOnClickListener(this);
        }
        centerStartContainer.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        replayView.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        blankView.setVisibility(bannerStyle == QyBannerStyle.QYBANNER_TITLEIN && !hideOverlay ? VISIBLE : GONE);
    }

    /**
     * 获取 MediaStateMonitor
     */
    private void initMediaState() {
        // The monitor belongs to this view, but its AudioManager is a static field shared across
        // monitors.
        mediaStateMonitor = new MediaStateMonitor(context);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Static bridges that let other code call private methods and read or write fields through a
     * view reference.
     */
    public static void callHandleVisibility(BannerVideoAdView view, boolean focusPlaying) {
        view.handleVisibility(focusPlaying);
    }

    public static void callReportProgress(BannerVideoAdView view) {
        view.reportProgress();
    }

    public static void callStartMonitor(BannerVideoAdView view) {
        view.startVisibilityMonitor();
    }

    public static void callStopMonitor(BannerVideoAdView view) {
        view.stopVisibilityMonitor();
    }

    public static void callStartPlayback(BannerVideoAdView view) {
        view.startPlayback();
    }

    public static QYNiceImageView getCoverImage(BannerVideoAdView view) {
        return view.coverImage;
    }

    public static String getLandingUrl(BannerVideoAdView view) {
        return view.landingUrl;
    }

    public static AdPlayerCallback getPlayerCallback(BannerVideoAdView view) {
        return view.playerCallback;
    }

    public static BannerVideoState getPlayerInfo(BannerVideoAdView view) {
        return view.playerInfo;
    }

    public static ImageView getVolumeButton(BannerVideoAdView view) {
        return view.volumeButton;
    }

    public static boolean isSoundEnabled(BannerVideoAdView view) {
        return view.soundEnabled;
    }

    public static void setSoundEnabled(BannerVideoAdView view, boolean enabled) {
        view.soundEnabled = enabled;
    }

    /**
     * Has no methods; every call site casts it to BannerView, so only BannerView instances work as
     * callbacks.
     */
    public static interface AdPlayerCallback {

    }
}

/*
 * A banner whose main content is a video: createMainImageView builds a BannerVideoAdView
 * controller and a TextureVideoPlayer that loads the ad item. The player's start, progress, stop,
 * complete and error callbacks fan out to up to three optional listeners. Each callback writes a
 * numeric status into the BannerVideoState, dispatches tracking events through AdEventDispatcher,
 * notifies the public interaction listener, and reaches into the BannerAdStateCallback owner.
 * Player results passed to onResult go to a weakly held ClickCallback. Any listener that is still
 * null when an event arrives simply misses it.
 */
package com.norvabex.sspsdk.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.ad.visibility.ClickCallback;
import com.norvabex.sspsdk.player.BannerVideoAdView;
import com.norvabex.sspsdk.player.TextureVideoPlayer;
import com.norvabex.sspsdk.util.SdkUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 播放器 banner 广告视图
 */
public class BannerView extends BaseBannerView implements BannerVideoAdView.AdPlayerCallback {

    /**
     * Created in createMainImageView, so it is null until then and stays null if there is no ad
     * item; clearViews releases it.
     */
    public BannerVideoAdView coreView;
    public TextureVideoPlayer playerView;

    public IQyBanner.IAdInteractionListener mInteractionListener;
    public BannerVideoState callback;
    public BannerStateCallback stateCallback;

    public BannerView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void createMainImageView() {
        if (adItem == null) {
            return;
        }
        // A null or empty title is handed to the controller as its no-title layout flag.
        boolean noTitle = TextUtils.isEmpty(title);
        coreView = new BannerVideoAdView(getContext(), bannerStyle, noTitle, isDetailMode);
        // Passes the current value of callback, so setCallback must run before this method for the
        // controller to receive it.
        coreView.setVideoInfo(callback);
        coreView.setPlayerCallback(this);
        playerView = new TextureVideoPlayer(getContext(), null);
        playerView.setController(coreView);
        playerView.resetAndLoad(adItem);
        mainImageView = playerView;
        mainImageView.setId(R.id.qy_banner_core);
        // Download-type ads get no click listener on the player, so taps on the video do not reach
        // this view's onClick.
        if (!adItem.isDownloadType()) {
            mainImageView.setOnClickListener(this);
        }
    }

    @Override
    public String getImageRatio() {
        return bannerStyle.getVideoRadio();
    }

    @Override
    public ClickArea getClickTypeForView(View view) {
        // Only the player itself reports CLICK_AREA_PLAYER; any other view reports GRAPHIC.
        return (view == mainImageView) ? ClickArea.CLICK_AREA_PLAYER : ClickArea.GRAPHIC;
    }

    @Override
    public void setListener(@NonNull ClickCallback clickCallback) {
        // Held weakly, so this view does not keep the callback alive. Once it is collected,
        // onResult drops states.
        listenerRef = new WeakReference<>(clickCallback);
    }

    /**
     * 转发播放器状态
     */
    @Override
    public void onResult(Integer state) {
        // Auto-unboxing means state must not be null here, or a NullPointerException is thrown.
        int value = state;
        // Reads the field once into a local, so a setListener call cannot swap it between the null
        // check and get().
        Reference ref = listenerRef;
        if (ref != null) {
            ClickCallback clickCallback = (ClickCallback) ref.get();
            if (clickCallback != null) {
                clickCallback.onClickStatus(value);
            }
        }
    }

    @Override
    public void clearViews() {
        // coreView is null when createMainImageView returned early, hence the check before
        // releasing.
        if (coreView != null) {
            coreView.releaseView();
        }
        removeAllViews();
    }

    /**
     * 播放结束
     */
    public void onComplete(int duration) {
        hideInteraction();
        reportStatus(11);
        if (callback != null) {
            callback.updateMaxProgress(duration);
        }
        AdEventDispatcher.getInstance().dispatchEvent(adItem, AdEvent.AD_EVENT_COMPLETE, null);
        if (mInteractionListener != null) {
            mInteractionListener.onAdComplete();
        }
        // Only BannerAdStateCallback instances may be passed to setStateCallback, because the
        // start, progress, complete and error paths all cast to it to reach its owner.
        if (stateCallback != null) {
            ((BannerAdStateCallback) stateCallback).owner.onVideoFinish();
        }
    }

    /**
     * 进度条更新
     */
    public void onProgressUpdate(int progress) {
        // Status 2 is written on every tick, even at zero progress; only a positive progress
        // reaches setPlayTime.
        reportStatus(2);
        if (callback != null && progress > 0) {
            callback.setPlayTime(progress);
        }
        // Each progress tick also reports status 1 to the owner's adListener.
        if (stateCallback != null) {
            ((BannerAdStateCallback) stateCallback).owner.adListener.onClickStatus(1);
        }
    }

    /**
     * 播放开始
     */
    public void onStart(int duration) {
        // The interaction view is shown here and hidden again only in onComplete; stop and error
        // leave it as it is.
        showInteraction();
        reportStatus(4);
        HashMap<ReportKey, Object> extra = new HashMap<>(1);
        // The start event carries the controller's on-screen coordinates at the moment playback
        // begins.
        extra.put(ReportKey.KEY_VIEW_COORDINATE, SdkUtils.getViewCoordinate(coreView));
        AdEventDispatcher.getInstance().dispatchEvent(adItem, AdEvent.AD_EVENT_START,
                extra);
        if (mInteractionListener != null) {
            mInteractionListener.onAdStart();
        }
        if (stateCallback != null) {
            ((BannerAdStateCallback) stateCallback).owner.onVideoStart();
        }
    }

    /**
     * 播放停止
     */
    public void onStop(int progress) {
        // Stop updates only the status and the public listener; the state owner is not told.
        reportStatus(5);
        if (mInteractionListener != null) {
            mInteractionListener.onAdStop();
        }
    }

    /**
     * 播放错误
     */
    public void onError(int what) {
        reportStatus(-1);
        if (callback != null) {
            // On error the max progress is set to 0, whereas onComplete uses the full duration.
            callback.updateMaxProgress(0);
        }
        if (mInteractionListener != null) {
            mInteractionListener.onAdPlayError();
        }
        if (stateCallback != null) {
            ((BannerAdStateCallback) stateCallback).owner.onVideoError();
        }
    }

    /**
     * 上报视频播放进度
     */
    public void reportProgress(int progress) {
        // Progress tracking goes straight to the dispatcher and does not depend on any listener
        // being set.
        AdEventDispatcher.getInstance().trackPlayProgress(adItem, progress);
    }

    public void setInteractionListener(IQyBanner.IAdInteractionListener listener) {
        mInteractionListener = listener;
    }

    public void setCallback(BannerVideoState callback) {
        this.callback = callback;
    }

    public void setStateCallback(BannerStateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    public void bindView(ClickBean b) {
        // Attaches the touch-down and last touch coordinates recorded by the base view before
        // notifying, so the click carries where the user pressed.
        b.setTouchPoints(downX, downY, lastX, lastY);
        notifyClick(b);
    }

    /**
     * Status codes sent from this class: 4 on start, 2 on each progress tick, 5 on stop, 11 on
     * complete, -1 on error.
     */
    private void reportStatus(int status) {
        if (callback != null) {
            callback.setProgress(status);
        }
    }

    /**
     * Marker interface with no methods; the player callbacks cast it to BannerAdStateCallback.
     */
    public interface BannerStateCallback {
    }
}

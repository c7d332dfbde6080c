/*
 * Holds the playback state of one video banner: the options BannerAd sets (play option, mute,
 * autoplay), progress values, cover bitmap and the host listener for video events. canPlayVideo
 * and shouldShowCompleteOverlay derive playback and overlay decisions from this state and the ad
 * info.
 */
package com.norvabex.sspsdk.banner;

import android.graphics.Bitmap;

import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.device.DeviceInfo;

public class BannerVideoState {

    public Bitmap coverBitmap;
    public final AdInfo adItem;
    public int progress;
    public int maxProgress;
    public QyVideoPlayOption playOption;
    public boolean muted;
    public boolean autoPlay;
    public boolean manualControl = false;
    public IQyBanner.IAdInteractionListener videoListener;

    /**
     * Defaults allow autoplay with play option ALWAYS and muted false; BannerAd replaces them from
     * the slot right after construction.
     */
    public BannerVideoState(final AdInfo adInfo) {
        autoPlay = true;
        playOption = QyVideoPlayOption.ALWAYS;
        this.adItem = adInfo;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public AdInfo getAdItem() {
        return adItem;
    }

    public void updateMaxProgress(int progress) {
        // Keeps the highest value seen: reports of 3, 7, then 5 leave maxProgress at 7 until
        // resetProgress zeroes it.
        if (progress > this.maxProgress) {
            this.maxProgress = progress;
        }
    }

    public void setPlayTime(long time) {
        // The long time is cast to int before it is handed to the ad info.
        adItem.setDurationIfUnset((int) time);
    }

    public void setCoverBitmap(Bitmap bitmap) {
        coverBitmap = bitmap;
    }

    public void setPlayOption(QyVideoPlayOption playOption) {
        this.playOption = playOption;
    }

    public void setVideoListener(IQyBanner.IAdInteractionListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setManualControl(boolean manualControl) {
        this.manualControl = manualControl;
    }

    public IQyBanner.IAdInteractionListener getVideoListener() {
        return videoListener;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public QyVideoPlayOption getPlayOption() {
        return playOption;
    }

    public int getProgress() {
        return progress;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    /** The end-of-video overlay (app and button) is shown for ads that lead to an app. */
    public boolean shouldShowCompleteOverlay() {
        return adItem != null && (adItem.isDownloadType() || !adItem.getAppName().isEmpty());
    }

    public boolean isCompleted() {
        // True only when progress equals exactly 11; other values, larger ones included, do not
        // count.
        return progress == 11;
    }

    public boolean canPlayVideo() {
        // Manual control permits playback regardless of the option; otherwise ALWAYS plays, WIFI
        // plays only while DeviceInfo reports Wi-Fi, and any other option blocks playback.
        if (!this.manualControl) {
            return this.playOption == QyVideoPlayOption.ALWAYS ||
                    (this.playOption == QyVideoPlayOption.WIFI && DeviceInfo.isWifi());
        }

        return true;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void resetProgress() {
        this.progress = 0;
        this.maxProgress = 0;
    }
}

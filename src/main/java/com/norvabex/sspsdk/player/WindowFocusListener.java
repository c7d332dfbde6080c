/*
 * When the window gains focus and is visible, it resumes playback unless the video has completed
 * or the player has failed, in which case it only starts the monitor. When focus is lost or the
 * window is not visible, it reports progress and then stops the monitor.
 */
package com.norvabex.sspsdk.player;

import android.view.View;
import android.view.ViewTreeObserver;

class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public WindowFocusListener(BannerVideoAdView videoAdView) {
        this.videoAdView = videoAdView;
    }

    public final BannerVideoAdView videoAdView;

    @Override
    public void onWindowFocusChanged(boolean b) {
        if (b && videoAdView.getWindowVisibility() == View.VISIBLE) {
            if (!BannerVideoAdView.getPlayerInfo(videoAdView).isCompleted()
                    && !((TextureVideoPlayer) videoAdView.playerControl).isFailed()) {
                BannerVideoAdView.callStartPlayback(videoAdView);
            } else {
                BannerVideoAdView.callStartMonitor(videoAdView);
            }
        } else {
            BannerVideoAdView.callReportProgress(videoAdView);
            BannerVideoAdView.callStopMonitor(videoAdView);
        }
    }
}

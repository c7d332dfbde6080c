/*
 * Reacts to connectivity changes for a BannerVideoAdView. When the connection returns, it re-runs
 * the view's visibility handling with its focus-playing state; when the connection is lost, it
 * reports progress.
 */
package com.norvabex.sspsdk.player;

class PlayStateObserver implements MediaStateMonitor.NetworkChangeListener {
    public PlayStateObserver(BannerVideoAdView videoAdView) {
        this.videoAdView = videoAdView;
    }

    public final BannerVideoAdView videoAdView;

    @Override
    public void onConnectionChanged(boolean b) {
        if (b) {
            BannerVideoAdView.callHandleVisibility(videoAdView, videoAdView.isInFocusPlaying());
        } else {
            BannerVideoAdView.callReportProgress(videoAdView);
        }
    }
}

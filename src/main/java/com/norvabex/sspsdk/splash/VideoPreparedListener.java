/*
 * Once the player is prepared, fits the video to the screen using its intrinsic width and height,
 * then reports status 1 to the splash view.
 */
package com.norvabex.sspsdk.splash;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final SplashScreenView videoView;

    VideoPreparedListener(SplashScreenView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.getVideoHeight();
        mp.getVideoWidth();
        // The view is sized before the status is reported.
        SplashScreenView.fitMediaToScreen(videoView, mp.getVideoWidth(), mp.getVideoHeight());
        SplashScreenView.notifyClickStatus(videoView, 1);
    }
}

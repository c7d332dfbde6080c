/*
 * Carries the SplashScreenView that action layouts reach by casting their listener when they
 * dispatch clicks.
 */
package com.norvabex.sspsdk.splash;

class SplashActionHandler implements SplashActionLayout.ActionListener {
    final SplashScreenView videoView;

    SplashActionHandler(SplashScreenView videoView) {
        this.videoView = videoView;
    }
}

/*
 * The controller posts this Runnable on its timer handler after an accepted close click, and only
 * when an app listener is set; running it calls the app's onAdSkip.
 */
package com.norvabex.sspsdk.splash;

/**
 * Notifies App when skipping the splash.
 */
class SkipNotifier implements Runnable {
    private final SplashAdController presenter;

    SkipNotifier(SplashAdController splashAdController) {
        this.presenter = splashAdController;
    }

    @Override
    public void run() {
        presenter.interactionListener.onAdSkip();
    }
}

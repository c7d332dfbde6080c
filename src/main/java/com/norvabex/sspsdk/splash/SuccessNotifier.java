/*
 * The loader's notifyLoaded posts this Runnable to its main-looper handler, which passes the
 * loaded controller to the app's onSplashAdLoad. Any exception from the app's callback is logged
 * rather than passed on.
 */
package com.norvabex.sspsdk.splash;

import com.norvabex.sspsdk.util.Logger;

class SuccessNotifier implements Runnable {
    private final SplashLoader manager;
    private final SplashAdController ad;

    SuccessNotifier(SplashLoader manager, SplashAdController splashAdController) {
        this.manager = manager;
        this.ad = splashAdController;
    }

    @Override
    public void run() {
        try {
            manager.listener.onSplashAdLoad(ad);
        } catch (Exception e) {
            Logger.logError("ssp_splash_manager", "splash callbackSuccess: ", e);
        }
    }
}

/*
 * Holds the SplashLoader that SplashAdController.onClickStatus reaches by casting its load
 * callback to this class.
 */
package com.norvabex.sspsdk.splash;

class ManagerCallback implements SplashAdController.LoadCallback {
    final SplashLoader manager;

    ManagerCallback(SplashLoader splashLoader) {
        this.manager = splashLoader;
    }
}

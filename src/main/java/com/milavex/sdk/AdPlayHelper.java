/*
 * Wraps an ad event listener and runs one AdTimerController for the unit being played, but only
 * when that listener also implements ControllerListener2. openController starts the timer at most
 * once, and closeController cancels and clears it so that a later open can start a fresh one.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;

public class AdPlayHelper extends BaseAdAdapter {

    /**
     * 只有监听实现此接口时才会创建计时控制器
     */
    public interface ControllerListener2 extends AdListeners.AdEventListener, AdListeners.ShowListener {
        void onAdStart();

        void onAdEnd();

        void onAdPause();
    }

    public final AdListeners.AdEventListener listener;
    public AdTimerController controller;

    public AdPlayHelper(AdListeners.AdEventListener listener) {
        this.listener = listener;
    }

    public void openController(MilavexAdUnit unit) {
        // A second open while a controller exists does nothing, so the first unit's timer keeps
        // running.
        if (this.controller == null && listener instanceof ControllerListener2) {
            this.controller = new AdTimerController((ControllerListener2) listener, unit.getUuid());
            this.controller.start();
        }
    }

    public void closeController(MilavexAdUnit unit) {
        if (this.controller != null) {
            this.controller.cancel();
            this.controller = null;
        }
    }
}

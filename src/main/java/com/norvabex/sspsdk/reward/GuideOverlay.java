package com.norvabex.sspsdk.reward;

/**
 * Lifecycle of a guide hint layered over the ad view.
 */
interface GuideOverlay {

    interface Listener {
    }

    void destroy();

    void hide();

    void reset();

    void setListener(Listener listener);

    void show();
}

package com.norvabex.sspsdk.ssp.callback;

/**
 * Player state and progress, passed from the player's overlay to the ad layout.
 */
public interface PlayCallback {
    void onPlayerState(int state);

    void onPlayProgress(int millis);
}

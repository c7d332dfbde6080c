/*
 * A volume command posted to the engine's work looper that sets both channels to 1.0 for any
 * non-zero level and to 0.0 for zero, so 0.3 becomes 1.0.
 */
package com.norvabex.sspsdk.player;

import com.norvabex.sspsdk.util.Logger;

class VolumeTask implements Runnable {

    public final PlayerEngine owner;
    public final float volume;

    public VolumeTask(PlayerEngine playerEngine, float volume) {
        this.owner = playerEngine;
        this.volume = volume;
    }

    @Override
    public void run() {
        try {
            float realV = 0.0f;
            if (volume != 0.0f) {
                realV = 1.0f;
            }
            // Runs after any earlier queued commands. A null or released player throws here, and
            // that is logged and sent to the listener as a -1 error through onError.
            PlayerEngine.getMediaPlayer(owner).setVolume(realV, realV);
        } catch (Exception e) {
            Logger.logError("ssp_media", PlayerEngine.getPlayerId(owner) + ", start: ", e);
            owner.onError(PlayerEngine.getMediaPlayer(owner), -1, 0);
        }
    }
}

package com.norvabex.sspsdk.player;

import com.norvabex.sspsdk.ad.info.AdInfo;

/**
 * @hide
 */
public interface PlayerListener {
    /**
     * on play start
     *
     * @param info the current ad info
     */
    void onPlayStart(AdInfo info);

    /**
     * on complete
     *
     * @param info the current ad info
     */
    void onCompletion(AdInfo info);

    /**
     * on progress changed
     *
     * @param info          the current ad info
     * @param realDuration     video duration
     * @param realPosition current played position
     */
    void onProgress(AdInfo info, long realDuration, long realPosition);

    /**
     * on play pause
     *
     * @param info the current ad info
     */
    void onPause(AdInfo info);

    /**
     * on stop
     *
     * @param info the current ad info
     */
    void onStop(AdInfo info);

    /**
     * on rate changed
     *
     * @param info the current ad info
     * @param rate current play rate
     */
    void onRateChanged(AdInfo info, float rate);

    /**
     * on prepared
     *
     * @param info the current ad info
     */
    void onPrepared(AdInfo info);

    /**
     * on error
     *
     * @param info        the current ad info
     * @param errorModule the error module
     * @param errorCode   the error code
     */
    void onError(AdInfo info, int errorModule, int errorCode);

    /** Playback went on after a pause; listeners that do not track pauses ignore it. */
    default void onResume(AdInfo info) {
    }
}

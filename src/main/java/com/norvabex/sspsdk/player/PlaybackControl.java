package com.norvabex.sspsdk.player;

import com.norvabex.sspsdk.ssp.callback.PlayCallback;

/**
 * What a player view's controller may ask of the player (TextureVideoPlayer).
 */
public interface PlaybackControl {
    boolean isIdle();

    boolean isPreparing();

    boolean isPlaying();

    boolean isPaused();

    boolean isBuffering();

    boolean isWaiting();

    boolean isCompleted();

    boolean isReplaying();

    void pause();

    void resume();

    void release();

    void setVolume(float left, float right);

    PlayCallback getPlayCallback();
}

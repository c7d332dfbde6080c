package com.norvabex.sspsdk.player;

import com.norvabex.sspsdk.constant.AdEvent;

/**
 * Callbacks of PlayerEngine (player package) to its owner. Buffering and info notices are only
 * informational, so owners may leave them out.
 */
public interface PlayerCallbacks {
    void onBuffering(int position, int duration);

    void onCompletion();

    void onError(PlayerEngine player, int what, int extra);

    void onPrepared(PlayerEngine player);

    void onSizeChanged(int width, int height);

    void onLoadError(AdEvent error);

    default void onBufferingUpdate() {
    }

    default void onInfo(int what) {
    }
}

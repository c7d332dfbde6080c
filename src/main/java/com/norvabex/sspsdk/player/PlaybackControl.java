package com.norvabex.sspsdk.player;

/**
 * What a player view can be asked to do by its controller.
 */
public interface PlaybackControl {
}

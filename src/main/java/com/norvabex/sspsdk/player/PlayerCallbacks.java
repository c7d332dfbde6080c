package com.norvabex.sspsdk.player;

/**
 * Callbacks of PlayerEngine (player package) to its owner.
 */
public interface PlayerCallbacks {
}

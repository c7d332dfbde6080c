package com.norvabex.sspsdk.player2;

/**
 * Owner of a player2 PlayerEngine (a VideoAdView.VideoPlayerHolder).
 */
public interface PlayerController {
}

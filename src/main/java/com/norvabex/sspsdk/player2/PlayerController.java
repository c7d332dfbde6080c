package com.norvabex.sspsdk.player2;

/**
 * Owner of a player2 PlayerEngine.
 */
public interface PlayerController {
}

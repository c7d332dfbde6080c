package com.norvabex.sspsdk.player2;

import com.norvabex.sspsdk.ad.info.AdInfo2;

/**
 * Defines callbacks for player.
 *
 */
public interface PlayerListener {

  /**
   * Each callback receives the ad whose playback raised the event.
   */
  void onStart(AdInfo2 adInfo2);

  void onPause(AdInfo2 adInfo2);

  void onStop(AdInfo2 adInfo2);

  void onPrepared(AdInfo2 adInfo2);

  void onComplete(AdInfo2 adInfo2);

  /**
   * Carries the new video width and height reported by the player.
   */
  void onSizeChanged(AdInfo2 adInfo2, int width, int height);

  /**
   * The player progress has changed.
   */
  void onProgress(AdInfo2 adInfo2, long timePosition, long buffered);

  void onResume(AdInfo2 adInfo2);

  void onRelease(AdInfo2 adInfo2);

  void onSpeedChanged(AdInfo2 adInfo2, float speed);

  /**
   * Emitted when the player state changed.
   *
   * @param playerState The player state.
   */
  void onStateChanged(AdInfo2 adInfo2, int playerState);

  /**
   * Emitted when player position changed.
   *
   * @param timePosition The new player timePosition.
   * @param duration     The length of the playing media.
   */
  void onPositionChanged(AdInfo2 adInfo2, long timePosition, long duration);

}

package com.norvabex.sspsdk.player2;

import com.norvabex.sspsdk.ad.info.AdInfo;

/**
 * Defines callbacks for player.
 *
 */
public interface PlayerListener {

  /**
   * Each callback receives the ad whose playback raised the event.
   */
  void onStart(AdInfo adInfo2);

  void onPause(AdInfo adInfo2);

  void onStop(AdInfo adInfo2);

  void onPrepared(AdInfo adInfo2);

  void onComplete(AdInfo adInfo2);

  /**
   * Carries the new video width and height reported by the player.
   */
  void onSizeChanged(AdInfo adInfo2, int width, int height);

  /**
   * The player progress has changed.
   */
  void onProgress(AdInfo adInfo2, long timePosition, long buffered);

  void onResume(AdInfo adInfo2);

  void onRelease(AdInfo adInfo2);

  void onSpeedChanged(AdInfo adInfo2, float speed);

  /**
   * Emitted when the player state changed.
   *
   * @param playerState The player state.
   */
  void onStateChanged(AdInfo adInfo2, int playerState);

  /**
   * Emitted when player position changed.
   *
   * @param timePosition The new player timePosition.
   * @param duration     The length of the playing media.
   */
  void onPositionChanged(AdInfo adInfo2, long timePosition, long duration);

}

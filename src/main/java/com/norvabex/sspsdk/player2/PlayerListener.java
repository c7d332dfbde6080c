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
  void onStart(AdInfo adInfo);

  void onPause(AdInfo adInfo);

  void onStop(AdInfo adInfo);

  void onPrepared(AdInfo adInfo);

  void onComplete(AdInfo adInfo);

  /**
   * Carries the new video width and height reported by the player.
   */
  void onSizeChanged(AdInfo adInfo, int width, int height);

  /**
   * The player progress has changed.
   */
  void onProgress(AdInfo adInfo, long timePosition, long buffered);

  void onResume(AdInfo adInfo);

  void onRelease(AdInfo adInfo);

  void onSpeedChanged(AdInfo adInfo, float speed);

  /**
   * Emitted when the player state changed.
   *
   * @param playerState The player state.
   */
  void onStateChanged(AdInfo adInfo, int playerState);

  /**
   * Emitted when player position changed.
   *
   * @param timePosition The new player timePosition.
   * @param duration     The length of the playing media.
   */
  void onPositionChanged(AdInfo adInfo, long timePosition, long duration);

}

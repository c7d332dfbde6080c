/*
 * Binds the camera_enhanced_video_player_controller layout: three ImageViews, a speed text, start
 * and end time texts, a progress SeekBar and a RelativeLayout button row, plus the root as its own
 * LinearLayout field. Each inflate routes through bind, which checks eight children in a fixed
 * order and throws on the first one absent. Only when all eight are present is the holder built,
 * and callers then read its public final fields directly.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraEnhancedVideoPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView ivMediaFullScreen;

  @NonNull
  public final ImageView ivMediaMute;

  @NonNull
  public final ImageView ivMediaPlay;

  @NonNull
  public final TextView ivMediaSpeedPlay;

  @NonNull
  public final SeekBar mediaControllerProgress;

  @NonNull
  public final RelativeLayout rlVideoOperaBtns;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final LinearLayout videoOperaLl;

  /**
   * Private, so bind is the only way in, and every field is already known to be non-null when it
   * is set.
   */
  private CameraEnhancedVideoPlayerControllerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endTime, @NonNull ImageView ivMediaFullScreen,
      @NonNull ImageView ivMediaMute, @NonNull ImageView ivMediaPlay,
      @NonNull TextView ivMediaSpeedPlay, @NonNull SeekBar mediaControllerProgress,
      @NonNull RelativeLayout rlVideoOperaBtns, @NonNull TextView startTime,
      @NonNull LinearLayout videoOperaLl) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.ivMediaFullScreen = ivMediaFullScreen;
    this.ivMediaMute = ivMediaMute;
    this.ivMediaPlay = ivMediaPlay;
    this.ivMediaSpeedPlay = ivMediaSpeedPlay;
    this.mediaControllerProgress = mediaControllerProgress;
    this.rlVideoOperaBtns = rlVideoOperaBtns;
    this.startTime = startTime;
    this.videoOperaLl = videoOperaLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraEnhancedVideoPlayerControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraEnhancedVideoPlayerControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so the root takes layout params from parent without being
    // added; the manual addView then appends it as the parent's last child, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.camera_enhanced_video_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraEnhancedVideoPlayerControllerBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report the id that was not found.
    int id;
    // Lookups run in field order, and the first failure ends the block; if both end_time and
    // start_time were missing, only end_time would be reported.
    missingId: {
      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.iv_media_full_screen;
      ImageView ivMediaFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_media_mute;
      ImageView ivMediaMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaMute == null) {
        break missingId;
      }

      id = R.id.iv_media_play;
      ImageView ivMediaPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPlay == null) {
        break missingId;
      }

      id = R.id.iv_media_speed_play;
      TextView ivMediaSpeedPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaSpeedPlay == null) {
        break missingId;
      }

      id = R.id.media_controller_progress;
      SeekBar mediaControllerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerProgress == null) {
        break missingId;
      }

      id = R.id.rl_video_opera_btns;
      RelativeLayout rlVideoOperaBtns = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoOperaBtns == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // videoOperaLl is the root itself, so it and getRoot refer to one object; this cast is
      // reached only after all eight lookups succeed.
      LinearLayout videoOperaLl = (LinearLayout) rootView;

      return new CameraEnhancedVideoPlayerControllerBinding((LinearLayout) rootView, endTime,
          ivMediaFullScreen, ivMediaMute, ivMediaPlay, ivMediaSpeedPlay, mediaControllerProgress,
          rlVideoOperaBtns, startTime, videoOperaLl);
    }
    // getResourceName gives the id in its full package:id/name form for the message; the exception
    // type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * Holds the views of screen_camera_opera_layout. The device controls (volume, clarity, video on/off) of a screen-camera call.
 */
public final class ScreenCameraOperaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivScreenCamOperaPlay;

  @NonNull
  public final ImageView ivScreenCamOperaVolume;

  @NonNull
  public final TouchSeekBar sbScreenCamOperaVolume;

  @NonNull
  public final TextView tvScreenCamOperaClarity;

  @NonNull
  public final TextView tvScreenCamOperaPlay;

  private ScreenCameraOperaLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivScreenCamOperaPlay, @NonNull ImageView ivScreenCamOperaVolume, @NonNull TouchSeekBar sbScreenCamOperaVolume, @NonNull TextView tvScreenCamOperaClarity, @NonNull TextView tvScreenCamOperaPlay) {
    this.rootView = rootView;
    this.ivScreenCamOperaPlay = ivScreenCamOperaPlay;
    this.ivScreenCamOperaVolume = ivScreenCamOperaVolume;
    this.sbScreenCamOperaVolume = sbScreenCamOperaVolume;
    this.tvScreenCamOperaClarity = tvScreenCamOperaClarity;
    this.tvScreenCamOperaPlay = tvScreenCamOperaPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCameraOperaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCameraOperaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_camera_opera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCameraOperaLayoutBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view, whose id is reported.
    int id;
    missingId: {
      id = R.id.iv_screen_cam_opera_play;
      ImageView ivScreenCamOperaPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamOperaPlay == null) {
        break missingId;
      }

      id = R.id.iv_screen_cam_opera_volume;
      ImageView ivScreenCamOperaVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamOperaVolume == null) {
        break missingId;
      }

      id = R.id.sb_screen_cam_opera_volume;
      TouchSeekBar sbScreenCamOperaVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbScreenCamOperaVolume == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_opera_clarity;
      TextView tvScreenCamOperaClarity = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamOperaClarity == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_opera_play;
      TextView tvScreenCamOperaPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamOperaPlay == null) {
        break missingId;
      }

      return new ScreenCameraOperaLayoutBinding((LinearLayout) rootView, ivScreenCamOperaPlay, ivScreenCamOperaVolume, sbScreenCamOperaVolume, tvScreenCamOperaClarity, tvScreenCamOperaPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

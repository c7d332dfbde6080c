package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * Holds the views of screen_camera_mobile_window. The small window of the phone camera in a screen-camera call.
 */
public final class ScreenCameraMobileWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivScreenCamMobileAvatar;

  @NonNull
  public final ImageView ivScreenCamMobileChange;

  @NonNull
  public final Monitor ivScreenCamMobileView;

  @NonNull
  public final ImageView ivScreenCamMobileWindowDefault;

  private ScreenCameraMobileWindowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivScreenCamMobileAvatar, @NonNull ImageView ivScreenCamMobileChange, @NonNull Monitor ivScreenCamMobileView, @NonNull ImageView ivScreenCamMobileWindowDefault) {
    this.rootView = rootView;
    this.ivScreenCamMobileAvatar = ivScreenCamMobileAvatar;
    this.ivScreenCamMobileChange = ivScreenCamMobileChange;
    this.ivScreenCamMobileView = ivScreenCamMobileView;
    this.ivScreenCamMobileWindowDefault = ivScreenCamMobileWindowDefault;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCameraMobileWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCameraMobileWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_camera_mobile_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCameraMobileWindowBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view, whose id is reported.
    int id;
    missingId: {
      id = R.id.iv_screen_cam_mobile_avatar;
      ImageView ivScreenCamMobileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamMobileAvatar == null) {
        break missingId;
      }

      id = R.id.iv_screen_cam_mobile_change;
      ImageView ivScreenCamMobileChange = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamMobileChange == null) {
        break missingId;
      }

      id = R.id.iv_screen_cam_mobile_view;
      Monitor ivScreenCamMobileView = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamMobileView == null) {
        break missingId;
      }

      id = R.id.iv_screen_cam_mobile_window_default;
      ImageView ivScreenCamMobileWindowDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamMobileWindowDefault == null) {
        break missingId;
      }

      return new ScreenCameraMobileWindowBinding((RelativeLayout) rootView, ivScreenCamMobileAvatar, ivScreenCamMobileChange, ivScreenCamMobileView, ivScreenCamMobileWindowDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

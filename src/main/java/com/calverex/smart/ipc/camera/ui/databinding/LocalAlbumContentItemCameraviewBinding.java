package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SeekBar;

/**
 * Typed handles onto local_album_content_item_cameraview (a merge layout): the album video's
 * surface, loading state, play button and the time bar.
 */
public final class LocalAlbumContentItemCameraviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLocalCameraPlay;

  @NonNull
  public final LinearLayout localCameraControlLayout;

  @NonNull
  public final TextView localCameraCurrentTime;

  @NonNull
  public final LoadingImageView localCameraLoadingImg;

  @NonNull
  public final SeekBar localCameraSeekBar;

  @NonNull
  public final TextView localCameraTotalTime;

  @NonNull
  public final ThingCameraView localCameraView;

  private LocalAlbumContentItemCameraviewBinding(@NonNull View rootView, @NonNull ImageView ivLocalCameraPlay,
      @NonNull LinearLayout localCameraControlLayout, @NonNull TextView localCameraCurrentTime,
      @NonNull LoadingImageView localCameraLoadingImg, @NonNull SeekBar localCameraSeekBar,
      @NonNull TextView localCameraTotalTime, @NonNull ThingCameraView localCameraView) {
    this.rootView = rootView;
    this.ivLocalCameraPlay = ivLocalCameraPlay;
    this.localCameraControlLayout = localCameraControlLayout;
    this.localCameraCurrentTime = localCameraCurrentTime;
    this.localCameraLoadingImg = localCameraLoadingImg;
    this.localCameraSeekBar = localCameraSeekBar;
    this.localCameraTotalTime = localCameraTotalTime;
    this.localCameraView = localCameraView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAlbumContentItemCameraviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.local_album_content_item_cameraview, parent);
    return bind(parent);
  }

  @NonNull
  public static LocalAlbumContentItemCameraviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_local_camera_play;
      ImageView ivLocalCameraPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalCameraPlay == null) {
        break missingId;
      }

      id = R.id.local_camera_control_layout;
      LinearLayout localCameraControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (localCameraControlLayout == null) {
        break missingId;
      }

      id = R.id.local_camera_current_time;
      TextView localCameraCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (localCameraCurrentTime == null) {
        break missingId;
      }

      id = R.id.local_camera_loading_img;
      LoadingImageView localCameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (localCameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.local_camera_seek_bar;
      SeekBar localCameraSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (localCameraSeekBar == null) {
        break missingId;
      }

      id = R.id.local_camera_total_time;
      TextView localCameraTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (localCameraTotalTime == null) {
        break missingId;
      }

      id = R.id.local_camera_view;
      ThingCameraView localCameraView = ViewBindings.findChildViewById(rootView, id);
      if (localCameraView == null) {
        break missingId;
      }

      return new LocalAlbumContentItemCameraviewBinding(rootView, ivLocalCameraPlay, localCameraControlLayout,
          localCameraCurrentTime, localCameraLoadingImg, localCameraSeekBar, localCameraTotalTime, localCameraView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

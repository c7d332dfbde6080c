package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;

/**
 * Typed handles onto camera_activity_pic_message_new: the zoomable message picture and the cloud-video button.
 */
public final class CameraActivityPicMessageNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomableDraweeView ivPic;

  @NonNull
  public final TextView ivVideoToCloud;

  @NonNull
  public final FrameLayout rvPic;

  private CameraActivityPicMessageNewBinding(@NonNull ConstraintLayout rootView, @NonNull ZoomableDraweeView ivPic,
      @NonNull TextView ivVideoToCloud, @NonNull FrameLayout rvPic) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivVideoToCloud = ivVideoToCloud;
    this.rvPic = rvPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityPicMessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_pic_message_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityPicMessageNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_pic;
      ZoomableDraweeView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_video_to_cloud;
      TextView ivVideoToCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoToCloud == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      FrameLayout rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      return new CameraActivityPicMessageNewBinding((ConstraintLayout) rootView, ivPic, ivVideoToCloud, rvPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

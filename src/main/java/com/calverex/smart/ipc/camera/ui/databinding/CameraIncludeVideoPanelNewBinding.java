/*
 * Binds the camera_include_video_panel_new layout: a camera video view with loading and stop
 * images, a pull-error group, a download status row with progress and cancel texts, a speed
 * container, a play bar and an EnhancedVideoPlayerController. bind resolves thirteen children by
 * id in a fixed order and stops at the first gap with an exception naming it. videoPanel is not
 * looked up; it is the ConstraintLayout root. Both inflate overloads feed bind, so every path
 * yields either a fully populated holder or an exception.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.videoplayer.EnhancedVideoPlayerController;

public final class CameraIncludeVideoPanelNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final ImageView cameraStopImg;

  @NonNull
  public final RelativeLayout cameraVideoRl;

  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final ConstraintLayout clPlayBar;

  @NonNull
  public final ConstraintLayout clVideoPullError;

  @NonNull
  public final ImageView ivVideoPullError;

  @NonNull
  public final TextView ivVideoToCloud;

  @NonNull
  public final LinearLayout llDownloadStatus;

  @NonNull
  public final LinearLayout llVideoMsgViewSpeedContainer;

  @NonNull
  public final TextView tvDownloadCancel;

  @NonNull
  public final TextView tvDownloadProgress;

  /**
   * Same object as the root, kept as a named field alongside getRoot.
   */
  @NonNull
  public final ConstraintLayout videoPanel;

  @NonNull
  public final EnhancedVideoPlayerController videoPlayerController;

  /**
   * Takes the fifteen views in declaration order. bind is the sole caller, so adding a view means
   * extending this list and the bind lookups together.
   */
  private CameraIncludeVideoPanelNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingImageView cameraLoadingImg, @NonNull ImageView cameraStopImg,
      @NonNull RelativeLayout cameraVideoRl, @NonNull ThingCameraView cameraVideoView,
      @NonNull ConstraintLayout clPlayBar, @NonNull ConstraintLayout clVideoPullError,
      @NonNull ImageView ivVideoPullError, @NonNull TextView ivVideoToCloud,
      @NonNull LinearLayout llDownloadStatus, @NonNull LinearLayout llVideoMsgViewSpeedContainer,
      @NonNull TextView tvDownloadCancel, @NonNull TextView tvDownloadProgress,
      @NonNull ConstraintLayout videoPanel,
      @NonNull EnhancedVideoPlayerController videoPlayerController) {
    this.rootView = rootView;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraStopImg = cameraStopImg;
    this.cameraVideoRl = cameraVideoRl;
    this.cameraVideoView = cameraVideoView;
    this.clPlayBar = clPlayBar;
    this.clVideoPullError = clVideoPullError;
    this.ivVideoPullError = ivVideoPullError;
    this.ivVideoToCloud = ivVideoToCloud;
    this.llDownloadStatus = llDownloadStatus;
    this.llVideoMsgViewSpeedContainer = llVideoMsgViewSpeedContainer;
    this.tvDownloadCancel = tvDownloadCancel;
    this.tvDownloadProgress = tvDownloadProgress;
    this.videoPanel = videoPanel;
    this.videoPlayerController = videoPlayerController;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraIncludeVideoPanelNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraIncludeVideoPanelNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent build the root's layout params; the
    // addView below is the only attach, and it needs a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_include_video_panel_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraIncludeVideoPanelNewBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report the id that was not found.
    int id;
    missingId: {
      id = R.id.camera_loading_img;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of another class under this id fails with ClassCastException rather than with the
      // missing-view message.
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_stop_img;
      ImageView cameraStopImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraStopImg == null) {
        break missingId;
      }

      id = R.id.camera_video_rl;
      RelativeLayout cameraVideoRl = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoRl == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.cl_play_bar;
      ConstraintLayout clPlayBar = ViewBindings.findChildViewById(rootView, id);
      if (clPlayBar == null) {
        break missingId;
      }

      id = R.id.cl_video_pull_error;
      ConstraintLayout clVideoPullError = ViewBindings.findChildViewById(rootView, id);
      if (clVideoPullError == null) {
        break missingId;
      }

      id = R.id.iv_video_pull_error;
      ImageView ivVideoPullError = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPullError == null) {
        break missingId;
      }

      id = R.id.iv_video_to_cloud;
      TextView ivVideoToCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoToCloud == null) {
        break missingId;
      }

      id = R.id.ll_download_status;
      LinearLayout llDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadStatus == null) {
        break missingId;
      }

      id = R.id.ll_video_msg_view_speed_container;
      LinearLayout llVideoMsgViewSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVideoMsgViewSpeedContainer == null) {
        break missingId;
      }

      id = R.id.tv_download_cancel;
      TextView tvDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCancel == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      // The root cast sits between the download-progress and controller lookups, so a root that is
      // not a ConstraintLayout fails here only after the first twelve children are found.
      ConstraintLayout videoPanel = (ConstraintLayout) rootView;

      id = R.id.video_player_controller;
      // Last lookup: with every other child present and this one absent, id is
      // R.id.video_player_controller when the block exits, and the message names it.
      EnhancedVideoPlayerController videoPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerController == null) {
        break missingId;
      }

      // All thirteen lookups passed; the root is cast again for the rootView parameter, which
      // succeeds because the same cast already passed for videoPanel.
      return new CameraIncludeVideoPanelNewBinding((ConstraintLayout) rootView, cameraLoadingImg,
          cameraStopImg, cameraVideoRl, cameraVideoView, clPlayBar, clVideoPullError, ivVideoPullError,
          ivVideoToCloud, llDownloadStatus, llVideoMsgViewSpeedContainer, tvDownloadCancel,
          tvDownloadProgress, videoPanel, videoPlayerController);
    }
    // Reached only by a break; the thrown NullPointerException carries the resource name of the
    // one id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

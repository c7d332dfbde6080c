package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * Holds the views of activity_screen_camera_panel. The screen-camera call page: device video, call controls and the two included parts.
 */
public final class ActivityScreenCameraPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NewUIPTZControlView cameraFullPtz;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final ImageView cameraVideoClose;

  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final LinearLayout llScreenCamControl;

  @NonNull
  public final RelativeLayout rlCameraView;

  @NonNull
  public final RelativeLayout rlScreenCamControl;

  @NonNull
  public final RelativeLayout rlScreenCamPtzControl;

  @NonNull
  public final TextView screenIpcCallTip;

  @NonNull
  public final ScreenCameraMobileWindowBinding screenIpcMobileWindow;

  @NonNull
  public final ScreenCameraOperaLayoutBinding screenIpcOpera;

  @NonNull
  public final ImageView screenIpcPtz;

  @NonNull
  public final ImageView screenIpcPtzClose;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RelativeLayout toolbarTopView;

  @NonNull
  public final TextView tvScreenCamCamera;

  @NonNull
  public final TextView tvScreenCamClose;

  @NonNull
  public final TextView tvScreenCamMic;

  @NonNull
  public final TextView tvScreenCamSpeaker;

  @NonNull
  public final TextView tvScreenCamVideoAnswer;

  @NonNull
  public final TextView tvScreenCamVoiceAnswer;

  private ActivityScreenCameraPanelBinding(@NonNull RelativeLayout rootView, @NonNull NewUIPTZControlView cameraFullPtz, @NonNull LoadingImageView cameraLoadingImg, @NonNull ImageView cameraVideoClose, @NonNull ThingCameraView cameraVideoView, @NonNull LinearLayout llScreenCamControl, @NonNull RelativeLayout rlCameraView, @NonNull RelativeLayout rlScreenCamControl, @NonNull RelativeLayout rlScreenCamPtzControl, @NonNull TextView screenIpcCallTip, @NonNull ScreenCameraMobileWindowBinding screenIpcMobileWindow, @NonNull ScreenCameraOperaLayoutBinding screenIpcOpera, @NonNull ImageView screenIpcPtz, @NonNull ImageView screenIpcPtzClose, @NonNull TextView toolbarTitle, @NonNull RelativeLayout toolbarTopView, @NonNull TextView tvScreenCamCamera, @NonNull TextView tvScreenCamClose, @NonNull TextView tvScreenCamMic, @NonNull TextView tvScreenCamSpeaker, @NonNull TextView tvScreenCamVideoAnswer, @NonNull TextView tvScreenCamVoiceAnswer) {
    this.rootView = rootView;
    this.cameraFullPtz = cameraFullPtz;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraVideoClose = cameraVideoClose;
    this.cameraVideoView = cameraVideoView;
    this.llScreenCamControl = llScreenCamControl;
    this.rlCameraView = rlCameraView;
    this.rlScreenCamControl = rlScreenCamControl;
    this.rlScreenCamPtzControl = rlScreenCamPtzControl;
    this.screenIpcCallTip = screenIpcCallTip;
    this.screenIpcMobileWindow = screenIpcMobileWindow;
    this.screenIpcOpera = screenIpcOpera;
    this.screenIpcPtz = screenIpcPtz;
    this.screenIpcPtzClose = screenIpcPtzClose;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvScreenCamCamera = tvScreenCamCamera;
    this.tvScreenCamClose = tvScreenCamClose;
    this.tvScreenCamMic = tvScreenCamMic;
    this.tvScreenCamSpeaker = tvScreenCamSpeaker;
    this.tvScreenCamVideoAnswer = tvScreenCamVideoAnswer;
    this.tvScreenCamVoiceAnswer = tvScreenCamVoiceAnswer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenCameraPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenCameraPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_screen_camera_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenCameraPanelBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view, whose id is reported.
    int id;
    missingId: {
      id = R.id.camera_full_ptz;
      NewUIPTZControlView cameraFullPtz = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullPtz == null) {
        break missingId;
      }

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_video_close;
      ImageView cameraVideoClose = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoClose == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.ll_screen_cam_control;
      LinearLayout llScreenCamControl = ViewBindings.findChildViewById(rootView, id);
      if (llScreenCamControl == null) {
        break missingId;
      }

      id = R.id.rl_camera_view;
      RelativeLayout rlCameraView = ViewBindings.findChildViewById(rootView, id);
      if (rlCameraView == null) {
        break missingId;
      }

      id = R.id.rl_screen_cam_control;
      RelativeLayout rlScreenCamControl = ViewBindings.findChildViewById(rootView, id);
      if (rlScreenCamControl == null) {
        break missingId;
      }

      id = R.id.rl_screen_cam_ptz_control;
      RelativeLayout rlScreenCamPtzControl = ViewBindings.findChildViewById(rootView, id);
      if (rlScreenCamPtzControl == null) {
        break missingId;
      }

      id = R.id.screen_ipc_call_tip;
      TextView screenIpcCallTip = ViewBindings.findChildViewById(rootView, id);
      if (screenIpcCallTip == null) {
        break missingId;
      }

      id = R.id.screen_ipc_mobile_window;
      View screenIpcMobileWindowView = ViewBindings.findChildViewById(rootView, id);
      if (screenIpcMobileWindowView == null) {
        break missingId;
      }
      ScreenCameraMobileWindowBinding screenIpcMobileWindow = ScreenCameraMobileWindowBinding.bind(screenIpcMobileWindowView);

      id = R.id.screen_ipc_opera;
      View screenIpcOperaView = ViewBindings.findChildViewById(rootView, id);
      if (screenIpcOperaView == null) {
        break missingId;
      }
      ScreenCameraOperaLayoutBinding screenIpcOpera = ScreenCameraOperaLayoutBinding.bind(screenIpcOperaView);

      id = R.id.screen_ipc_ptz;
      ImageView screenIpcPtz = ViewBindings.findChildViewById(rootView, id);
      if (screenIpcPtz == null) {
        break missingId;
      }

      id = R.id.screen_ipc_ptz_close;
      ImageView screenIpcPtzClose = ViewBindings.findChildViewById(rootView, id);
      if (screenIpcPtzClose == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      RelativeLayout toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_camera;
      TextView tvScreenCamCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamCamera == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_close;
      TextView tvScreenCamClose = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamClose == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_mic;
      TextView tvScreenCamMic = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamMic == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_speaker;
      TextView tvScreenCamSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_video_answer;
      TextView tvScreenCamVideoAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamVideoAnswer == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_voice_answer;
      TextView tvScreenCamVoiceAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamVoiceAnswer == null) {
        break missingId;
      }

      return new ActivityScreenCameraPanelBinding((RelativeLayout) rootView, cameraFullPtz, cameraLoadingImg, cameraVideoClose, cameraVideoView, llScreenCamControl, rlCameraView, rlScreenCamControl, rlScreenCamPtzControl, screenIpcCallTip, screenIpcMobileWindow, screenIpcOpera, screenIpcPtz, screenIpcPtzClose, toolbarTitle, toolbarTopView, tvScreenCamCamera, tvScreenCamClose, tvScreenCamMic, tvScreenCamSpeaker, tvScreenCamVideoAnswer, tvScreenCamVoiceAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

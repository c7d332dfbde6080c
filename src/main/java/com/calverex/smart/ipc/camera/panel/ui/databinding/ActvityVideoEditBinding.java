/*
 * Holds typed references to the video edit layout, a RelativeLayout root whose required children
 * include TextViews, ImageViews, two LinearLayouts, a ConstraintLayout, a FrameLayout, a Toolbar,
 * a RecyclerView and the custom MarqueeText, PlayVideoController and PlayVideoView views. inflate
 * builds the view tree and hands its root to bind, and bind can also be called on a tree built
 * elsewhere. bind resolves fifteen of the sixteen public fields by ID lookup under the root and
 * fills the remaining one with the root itself. The binding is built only after every lookup
 * succeeds; otherwise bind throws with the name of the first missing view.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.MarqueeText;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.PlayVideoController;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.PlayVideoView;

public final class ActvityVideoEditBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; rlVideoEdit refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSelectOverlayAudio;

  @NonNull
  public final ConstraintLayout controlPlayBar;

  @NonNull
  public final ImageView ivMediaController;

  @NonNull
  public final ImageView ivSelectOverlayAudioClose;

  /**
   * Typed TextView, and bind looks it up as a TextView, so code using this field must treat it as
   * one.
   */
  @NonNull
  public final TextView ivVideoEdit;

  @NonNull
  public final LinearLayout llVideoEditDownloadTips;

  @NonNull
  public final LinearLayout llVideoEditOverlayAudioContainer;

  /**
   * Filled by bind with the root itself rather than a child found by ID.
   */
  @NonNull
  public final RelativeLayout rlVideoEdit;

  @NonNull
  public final TextView tbTitleView;

  @NonNull
  public final FrameLayout titleFl;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final MarqueeText tvSelectOverlayAudio;

  /**
   * Typed ImageView, and bind looks it up as an ImageView, so the layout must declare an ImageView
   * or a subclass under this ID.
   */
  @NonNull
  public final ImageView tvTitleDownload;

  @NonNull
  public final RecyclerView videoEditRvVideoEffect;

  /**
   * The lookup result is assigned to PlayVideoController, so the view under this ID must be that
   * class or a subclass or bind throws ClassCastException.
   */
  @NonNull
  public final PlayVideoController videoPlayerController;

  /**
   * As with the controller, the layout must place a PlayVideoView or a subclass under this ID.
   */
  @NonNull
  public final PlayVideoView videoView;

  private ActvityVideoEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSelectOverlayAudio, @NonNull ConstraintLayout controlPlayBar,
      @NonNull ImageView ivMediaController, @NonNull ImageView ivSelectOverlayAudioClose,
      @NonNull TextView ivVideoEdit, @NonNull LinearLayout llVideoEditDownloadTips,
      @NonNull LinearLayout llVideoEditOverlayAudioContainer, @NonNull RelativeLayout rlVideoEdit,
      @NonNull TextView tbTitleView, @NonNull FrameLayout titleFl, @NonNull Toolbar toolbarTopView,
      @NonNull MarqueeText tvSelectOverlayAudio, @NonNull ImageView tvTitleDownload,
      @NonNull RecyclerView videoEditRvVideoEffect,
      @NonNull PlayVideoController videoPlayerController, @NonNull PlayVideoView videoView) {
    this.rootView = rootView;
    this.btnSelectOverlayAudio = btnSelectOverlayAudio;
    this.controlPlayBar = controlPlayBar;
    this.ivMediaController = ivMediaController;
    this.ivSelectOverlayAudioClose = ivSelectOverlayAudioClose;
    this.ivVideoEdit = ivVideoEdit;
    this.llVideoEditDownloadTips = llVideoEditDownloadTips;
    this.llVideoEditOverlayAudioContainer = llVideoEditOverlayAudioContainer;
    this.rlVideoEdit = rlVideoEdit;
    this.tbTitleView = tbTitleView;
    this.titleFl = titleFl;
    this.toolbarTopView = toolbarTopView;
    this.tvSelectOverlayAudio = tvSelectOverlayAudio;
    this.tvTitleDownload = tvTitleDownload;
    this.videoEditRvVideoEffect = videoEditRvVideoEffect;
    this.videoPlayerController = videoPlayerController;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout parameters are not generated from any container, and the
    // attach step is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvityVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent shape the root's
    // layout parameters while leaving the decision to attach to the branch below.
    View root = inflater.inflate(R.layout.actvity_video_edit, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvityVideoEditBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // The ID is assigned before each lookup so a break leaves the failing ID in id; reordering
      // these two steps would report the wrong view.
      id = R.id.btn_select_overlay_audio;
      TextView btnSelectOverlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectOverlayAudio == null) {
        break missingId;
      }

      id = R.id.control_play_bar;
      ConstraintLayout controlPlayBar = ViewBindings.findChildViewById(rootView, id);
      if (controlPlayBar == null) {
        break missingId;
      }

      id = R.id.iv_media_controller;
      ImageView ivMediaController = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaController == null) {
        break missingId;
      }

      id = R.id.iv_select_overlay_audio_close;
      ImageView ivSelectOverlayAudioClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectOverlayAudioClose == null) {
        break missingId;
      }

      id = R.id.iv_video_edit;
      TextView ivVideoEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoEdit == null) {
        break missingId;
      }

      id = R.id.ll_video_edit_download_tips;
      LinearLayout llVideoEditDownloadTips = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEditDownloadTips == null) {
        break missingId;
      }

      id = R.id.ll_video_edit_overlay_audio_container;
      LinearLayout llVideoEditOverlayAudioContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEditOverlayAudioContainer == null) {
        break missingId;
      }

      // Seven lookups run before this cast; a root that is not a RelativeLayout then throws
      // ClassCastException here, and the constructor call casts the same object again.
      RelativeLayout rlVideoEdit = (RelativeLayout) rootView;

      id = R.id.tb_title_view;
      TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }

      id = R.id.title_fl;
      FrameLayout titleFl = ViewBindings.findChildViewById(rootView, id);
      if (titleFl == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_select_overlay_audio;
      // The result is assigned to MarqueeText, so the view under this ID must be that class or a
      // subclass.
      MarqueeText tvSelectOverlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOverlayAudio == null) {
        break missingId;
      }

      id = R.id.tv_title_download;
      ImageView tvTitleDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDownload == null) {
        break missingId;
      }

      id = R.id.video_edit_rv_video_effect;
      RecyclerView videoEditRvVideoEffect = ViewBindings.findChildViewById(rootView, id);
      if (videoEditRvVideoEffect == null) {
        break missingId;
      }

      id = R.id.video_player_controller;
      PlayVideoController videoPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerController == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Only reached when all fifteen lookups returned non-null, which is what lets every field
      // keep its @NonNull mark.
      return new ActvityVideoEditBinding((RelativeLayout) rootView, btnSelectOverlayAudio,
          controlPlayBar, ivMediaController, ivSelectOverlayAudioClose, ivVideoEdit,
          llVideoEditDownloadTips, llVideoEditOverlayAudioContainer, rlVideoEdit, tbTitleView,
          titleFl, toolbarTopView, tvSelectOverlayAudio, tvTitleDownload, videoEditRvVideoEffect,
          videoPlayerController, videoView);
    }
    // If btn_select_overlay_audio is absent, the first check breaks with id still set to it, no
    // later lookup runs, and this resolves that ID to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the checks stop at the first gap, a layout missing several views reports only the
    // earliest one in this order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

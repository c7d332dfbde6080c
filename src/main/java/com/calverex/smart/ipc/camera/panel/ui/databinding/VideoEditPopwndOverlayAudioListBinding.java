/*
 * Binds the video_edit_popwnd_overlay_audio_list layout, whose LinearLayout root contains a
 * ConstraintLayout container, a RecyclerView, an error TextView, several label TextViews and an
 * outside view. Both inflate overloads delegate to bind, which finds all eight children and passes
 * them to the private constructor. A returned binding therefore has every field set. The
 * RecyclerView is exposed as found; no adapter or layout manager is set here, so the caller must
 * supply them.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditPopwndOverlayAudioListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout llCloudDlgSpeedContainer;

  @NonNull
  public final TextView overlayAudioListOriginAudio;

  @NonNull
  public final TextView overlayAudioListOverlayAudio;

  @NonNull
  public final RecyclerView overlayAudioListRvList;

  @NonNull
  public final TextView overlayAudioListSetVolume;

  @NonNull
  public final TextView overlayAudioListTvError;

  @NonNull
  public final View overlayAudioListVOutside;

  @NonNull
  public final TextView tvTitle;

  private VideoEditPopwndOverlayAudioListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout llCloudDlgSpeedContainer,
      @NonNull TextView overlayAudioListOriginAudio, @NonNull TextView overlayAudioListOverlayAudio,
      @NonNull RecyclerView overlayAudioListRvList, @NonNull TextView overlayAudioListSetVolume,
      @NonNull TextView overlayAudioListTvError, @NonNull View overlayAudioListVOutside,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llCloudDlgSpeedContainer = llCloudDlgSpeedContainer;
    this.overlayAudioListOriginAudio = overlayAudioListOriginAudio;
    this.overlayAudioListOverlayAudio = overlayAudioListOverlayAudio;
    this.overlayAudioListRvList = overlayAudioListRvList;
    this.overlayAudioListSetVolume = overlayAudioListSetVolume;
    this.overlayAudioListTvError = overlayAudioListTvError;
    this.overlayAudioListVOutside = overlayAudioListVOutside;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditPopwndOverlayAudioListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditPopwndOverlayAudioListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params matching the
    // parent's type, while the check below does any attaching.
    View root = inflater.inflate(R.layout.video_edit_popwnd_overlay_audio_list, parent, false);
    // An attachToParent of true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditPopwndOverlayAudioListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookup begins with the container, so if it and tv_title are both missing, the container's
      // ID is the one reported, because the block is left at the first failure.
      id = R.id.ll_cloud_dlg_speed_container;
      ConstraintLayout llCloudDlgSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCloudDlgSpeedContainer == null) {
        break missingId;
      }

      id = R.id.overlay_audio_list_origin_audio;
      TextView overlayAudioListOriginAudio = ViewBindings.findChildViewById(rootView, id);
      if (overlayAudioListOriginAudio == null) {
        break missingId;
      }

      id = R.id.overlay_audio_list_overlay_audio;
      TextView overlayAudioListOverlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (overlayAudioListOverlayAudio == null) {
        break missingId;
      }

      id = R.id.overlay_audio_list_rv_list;
      RecyclerView overlayAudioListRvList = ViewBindings.findChildViewById(rootView, id);
      if (overlayAudioListRvList == null) {
        break missingId;
      }

      id = R.id.overlay_audio_list_set_volume;
      TextView overlayAudioListSetVolume = ViewBindings.findChildViewById(rootView, id);
      if (overlayAudioListSetVolume == null) {
        break missingId;
      }

      id = R.id.overlay_audio_list_tv_error;
      TextView overlayAudioListTvError = ViewBindings.findChildViewById(rootView, id);
      if (overlayAudioListTvError == null) {
        break missingId;
      }

      id = R.id.overlay_audio_list_v_outside;
      View overlayAudioListVOutside = ViewBindings.findChildViewById(rootView, id);
      if (overlayAudioListVOutside == null) {
        break missingId;
      }

      // IDs are matched only among the root's descendants, so the root view itself can never
      // satisfy this or any other lookup in bind.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // eight lookups succeeded.
      return new VideoEditPopwndOverlayAudioListBinding((LinearLayout) rootView,
          llCloudDlgSpeedContainer, overlayAudioListOriginAudio, overlayAudioListOverlayAudio,
          overlayAudioListRvList, overlayAudioListSetVolume, overlayAudioListTvError,
          overlayAudioListVOutside, tvTitle);
    }
    // The id variable still holds the failed lookup's ID, and getResourceName converts it to its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

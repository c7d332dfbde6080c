/*
 * Binds the views of the video_edit_popwnd_audio_volume layout into final fields. The layout has a
 * LinearLayout root holding two SeekBar and TextView groups named for origin and overlay audio
 * volume, a title, an outside view and a ConstraintLayout container. Both inflate overloads end in
 * bind, which finds every required child under the root and passes them all to the private
 * constructor. An instance therefore exists only when all eleven children were found. Callers read
 * the public fields directly and get the root from getRoot, and the class holds no state beyond
 * these references.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditPopwndAudioVolumeBinding implements ViewBinding {
  /**
   * Kept private and typed LinearLayout because bind casts the root to LinearLayout; callers reach
   * it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar audioVolumeSeekbarOriginAudioVolume;

  @NonNull
  public final SeekBar audioVolumeSeekbarOverlayAudioVolume;

  @NonNull
  public final TextView audioVolumeTvOriginAudioVolume;

  @NonNull
  public final TextView audioVolumeTvOriginAudioVolumeValue;

  @NonNull
  public final TextView audioVolumeTvOverlayAudioVolume;

  @NonNull
  public final TextView audioVolumeTvOverlayAudioVolumeValue;

  @NonNull
  public final TextView audioVolumeTvTitle;

  /**
   * Declared as TextView although its ID names it a view; bind assigns the lookup result to this
   * type, so a different widget type in the layout fails with ClassCastException inside bind.
   */
  @NonNull
  public final TextView audioVolumeViewOriginAudioVolume;

  @NonNull
  public final View audioVolumeViewOutside;

  @NonNull
  public final TextView audioVolumeViewOverlayAudioVolume;

  @NonNull
  public final ConstraintLayout llCloudDlgSpeedContainer;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so each field is
   * non-null for the life of the object.
   */
  private VideoEditPopwndAudioVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar audioVolumeSeekbarOriginAudioVolume,
      @NonNull SeekBar audioVolumeSeekbarOverlayAudioVolume,
      @NonNull TextView audioVolumeTvOriginAudioVolume,
      @NonNull TextView audioVolumeTvOriginAudioVolumeValue,
      @NonNull TextView audioVolumeTvOverlayAudioVolume,
      @NonNull TextView audioVolumeTvOverlayAudioVolumeValue,
      @NonNull TextView audioVolumeTvTitle, @NonNull TextView audioVolumeViewOriginAudioVolume,
      @NonNull View audioVolumeViewOutside,
      @NonNull TextView audioVolumeViewOverlayAudioVolume,
      @NonNull ConstraintLayout llCloudDlgSpeedContainer) {
    this.rootView = rootView;
    this.audioVolumeSeekbarOriginAudioVolume = audioVolumeSeekbarOriginAudioVolume;
    this.audioVolumeSeekbarOverlayAudioVolume = audioVolumeSeekbarOverlayAudioVolume;
    this.audioVolumeTvOriginAudioVolume = audioVolumeTvOriginAudioVolume;
    this.audioVolumeTvOriginAudioVolumeValue = audioVolumeTvOriginAudioVolumeValue;
    this.audioVolumeTvOverlayAudioVolume = audioVolumeTvOverlayAudioVolume;
    this.audioVolumeTvOverlayAudioVolumeValue = audioVolumeTvOverlayAudioVolumeValue;
    this.audioVolumeTvTitle = audioVolumeTvTitle;
    this.audioVolumeViewOriginAudioVolume = audioVolumeViewOriginAudioVolume;
    this.audioVolumeViewOutside = audioVolumeViewOutside;
    this.audioVolumeViewOverlayAudioVolume = audioVolumeViewOverlayAudioVolume;
    this.llCloudDlgSpeedContainer = llCloudDlgSpeedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditPopwndAudioVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and is not
    // attached; the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditPopwndAudioVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params that match the parent's type;
    // attaching is always false here and is left to the addView step below.
    View root = inflater.inflate(R.layout.video_edit_popwnd_audio_volume, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditPopwndAudioVolumeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if both SeekBars are missing, this origin one
      // is named, because the block breaks here before the overlay lookup runs.
      id = R.id.audio_volume_seekbar_origin_audio_volume;
      SeekBar audioVolumeSeekbarOriginAudioVolume = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeSeekbarOriginAudioVolume == null) {
        break missingId;
      }

      id = R.id.audio_volume_seekbar_overlay_audio_volume;
      SeekBar audioVolumeSeekbarOverlayAudioVolume = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeSeekbarOverlayAudioVolume == null) {
        break missingId;
      }

      id = R.id.audio_volume_tv_origin_audio_volume;
      TextView audioVolumeTvOriginAudioVolume = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeTvOriginAudioVolume == null) {
        break missingId;
      }

      id = R.id.audio_volume_tv_origin_audio_volume_value;
      TextView audioVolumeTvOriginAudioVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeTvOriginAudioVolumeValue == null) {
        break missingId;
      }

      id = R.id.audio_volume_tv_overlay_audio_volume;
      TextView audioVolumeTvOverlayAudioVolume = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeTvOverlayAudioVolume == null) {
        break missingId;
      }

      id = R.id.audio_volume_tv_overlay_audio_volume_value;
      TextView audioVolumeTvOverlayAudioVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeTvOverlayAudioVolumeValue == null) {
        break missingId;
      }

      id = R.id.audio_volume_tv_title;
      TextView audioVolumeTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeTvTitle == null) {
        break missingId;
      }

      id = R.id.audio_volume_view_origin_audio_volume;
      TextView audioVolumeViewOriginAudioVolume = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeViewOriginAudioVolume == null) {
        break missingId;
      }

      id = R.id.audio_volume_view_outside;
      View audioVolumeViewOutside = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeViewOutside == null) {
        break missingId;
      }

      id = R.id.audio_volume_view_overlay_audio_volume;
      TextView audioVolumeViewOverlayAudioVolume = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeViewOverlayAudioVolume == null) {
        break missingId;
      }

      id = R.id.ll_cloud_dlg_speed_container;
      ConstraintLayout llCloudDlgSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCloudDlgSpeedContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, even though every child lookup passed.
      return new VideoEditPopwndAudioVolumeBinding((LinearLayout) rootView,
          audioVolumeSeekbarOriginAudioVolume, audioVolumeSeekbarOverlayAudioVolume,
          audioVolumeTvOriginAudioVolume, audioVolumeTvOriginAudioVolumeValue,
          audioVolumeTvOverlayAudioVolume, audioVolumeTvOverlayAudioVolumeValue, audioVolumeTvTitle,
          audioVolumeViewOriginAudioVolume, audioVolumeViewOutside,
          audioVolumeViewOverlayAudioVolume, llCloudDlgSpeedContainer);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null;
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

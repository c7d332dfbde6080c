/*
 * Binds the video_edit_video_player_controller layout, a LinearLayout root with start and end time
 * TextViews and a progress SeekBar. Both inflate overloads delegate to bind, which looks up the
 * three children by ID. Bind reuses the root itself as videoOperaLl, so that field and getRoot
 * return the same object. A binding is returned only when all three lookups succeed and the root
 * is a LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditVideoPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final SeekBar mediaControllerProgress;

  @NonNull
  public final TextView startTime;

  /**
   * Same object as rootView: bind assigns the cast root here instead of finding a child view.
   */
  @NonNull
  public final LinearLayout videoOperaLl;

  private VideoEditVideoPlayerControllerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endTime, @NonNull SeekBar mediaControllerProgress,
      @NonNull TextView startTime, @NonNull LinearLayout videoOperaLl) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.mediaControllerProgress = mediaControllerProgress;
    this.startTime = startTime;
    this.videoOperaLl = videoOperaLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditVideoPlayerControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent layout params; the caller must attach getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditVideoPlayerControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params, with attachment handled by the check that follows.
    View root = inflater.inflate(R.layout.video_edit_video_player_controller, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditVideoPlayerControllerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Order matters for the error: with both end_time and start_time missing, end_time is the ID
      // reported.
      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.media_controller_progress;
      SeekBar mediaControllerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerProgress == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // Not looked up, since findChildViewById searches only beneath rootView and would never
      // match the root's own ID; the root is cast directly, and a non-LinearLayout root throws
      // ClassCastException here.
      LinearLayout videoOperaLl = (LinearLayout) rootView;

      return new VideoEditVideoPlayerControllerBinding((LinearLayout) rootView, endTime,
          mediaControllerProgress, startTime, videoOperaLl);
    }
    // Only the three looked-up children can fail, so id holds one of their IDs, turned into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

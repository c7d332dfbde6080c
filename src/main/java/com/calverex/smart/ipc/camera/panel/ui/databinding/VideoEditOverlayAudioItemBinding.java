/*
 * Binds a LinearLayout item layout that holds two TextViews, one under an index id and one under a
 * name id. inflate creates the tree from R.layout.video_edit_overlay_audio_item and passes the
 * root to bind. bind finds both TextViews and throws a NullPointerException naming the first
 * missing id. The three-argument inflate lets the item take layout params from a parent without
 * being attached to it.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditOverlayAudioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoEditRvItemTvIndex;

  @NonNull
  public final TextView videoEditRvItemTvName;

  /**
   * Private; only bind calls it, after both TextViews have been found.
   */
  private VideoEditOverlayAudioItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView videoEditRvItemTvIndex, @NonNull TextView videoEditRvItemTvName) {
    this.rootView = rootView;
    this.videoEditRvItemTvIndex = videoEditRvItemTvIndex;
    this.videoEditRvItemTvName = videoEditRvItemTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditOverlayAudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is dereferenced
   * to add the root.
   */
  @NonNull
  public static VideoEditOverlayAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_edit_overlay_audio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditOverlayAudioItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view for the error.
    int id;
    // The index view is looked up before the name view, so if both are absent, the error names
    // video_edit_rv_item_tv_index.
    missingId: {
      id = R.id.video_edit_rv_item_tv_index;
      TextView videoEditRvItemTvIndex = ViewBindings.findChildViewById(rootView, id);
      if (videoEditRvItemTvIndex == null) {
        break missingId;
      }

      id = R.id.video_edit_rv_item_tv_name;
      TextView videoEditRvItemTvName = ViewBindings.findChildViewById(rootView, id);
      if (videoEditRvItemTvName == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after both lookups succeed.
      return new VideoEditOverlayAudioItemBinding((LinearLayout) rootView, videoEditRvItemTvIndex,
          videoEditRvItemTvName);
    }
    // The reported name has the full package:type/entry form, ending in :id/ followed by the
    // missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the video-edit progress dialog layout: a close icon and a CircularProgressBar inside a
 * FrameLayout root. inflate creates the tree from R.layout.video_edit_dialog_progress_layout and
 * passes the root to bind. bind finds both children by id and throws a NullPointerException naming
 * the first missing one, so a returned binding has both set.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.panelimpl.dialog.view.CircularProgressBar;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditDialogProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CircularProgressBar progressbar;

  /**
   * Private; only bind calls it, once both children have been found.
   */
  private VideoEditDialogProgressLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivClose, @NonNull CircularProgressBar progressbar) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditDialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is dereferenced
   * to add the root.
   */
  @NonNull
  public static VideoEditDialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_edit_dialog_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditDialogProgressLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view for the error.
    int id;
    // iv_close is checked before progressbar, so if both are absent, the message names iv_close.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progressbar;
      CircularProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The FrameLayout cast comes after both lookups; a root of another class throws
      // ClassCastException only once both children have been found.
      return new VideoEditDialogProgressLayoutBinding((FrameLayout) rootView, ivClose, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

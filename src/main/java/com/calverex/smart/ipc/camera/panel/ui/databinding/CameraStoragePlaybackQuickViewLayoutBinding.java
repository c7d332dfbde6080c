/*
 * Binds a layout with a LinearLayout root that holds three ImageViews. The inflate overloads
 * inflate the layout detached, optionally add it to a parent, and hand it to bind. bind finds the
 * center, left and right images by ID in that order and throws a NullPointerException naming the
 * first one not found.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStoragePlaybackQuickViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  /**
   * Private, so instances exist only after bind has found all three images.
   */
  private CameraStoragePlaybackQuickViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView centerImage, @NonNull ImageView leftImage, @NonNull ImageView rightImage) {
    this.rootView = rootView;
    this.centerImage = centerImage;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStoragePlaybackQuickViewLayoutBinding inflate(@NonNull LayoutInflater inflater
      ) {
    // Inflates with no parent, so the root's own layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStoragePlaybackQuickViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the returned view is the layout root even when a
    // parent is supplied; the parent is used only to build layout params.
    View root = inflater.inflate(R.layout.camera_storage_playback_quick_view_layout, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStoragePlaybackQuickViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds that child's ID.
    int id;
    missingId: {
      // If center_image is missing, the block exits at once; left_image and right_image are never
      // checked, and only center_image appears in the error.
      id = R.id.center_image;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups, so a root of another type
      // throws ClassCastException here.
      return new CameraStoragePlaybackQuickViewLayoutBinding((LinearLayout) rootView, centerImage,
          leftImage, rightImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

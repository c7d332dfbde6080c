/*
 * Binds the video_edit_video_player layout, which is inflated straight into a parent the caller
 * supplies, not into a root of its own. The parent becomes the binding's root, and bind finds the
 * FrameLayout and TextureView beneath it. After inflation the parent must therefore hold both
 * views.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditVideoPlayerBinding implements ViewBinding {
  /**
   * Typed View, not a layout class, because it is whatever parent the caller supplied; no cast is
   * made on it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flVideoView;

  @NonNull
  public final TextureView mgVideoView;

  private VideoEditVideoPlayerBinding(@NonNull View rootView, @NonNull FrameLayout flVideoView,
      @NonNull TextureView mgVideoView) {
    this.rootView = rootView;
    this.flVideoView = flVideoView;
    this.mgVideoView = mgVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null argument at runtime, so this check fails fast with
    // NullPointerException before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the inflated views to parent, so no detached form exists, and each call
    // adds another copy of the layout's views to parent.
    inflater.inflate(R.layout.video_edit_video_player, parent);
    // The parent is passed to bind because the inflated views now live under it, so getRoot
    // returns the caller's parent.
    return bind(parent);
  }

  @NonNull
  public static VideoEditVideoPlayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fl_video_view;
      FrameLayout flVideoView = ViewBindings.findChildViewById(rootView, id);
      if (flVideoView == null) {
        break missingId;
      }

      id = R.id.mg_video_view;
      TextureView mgVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoView == null) {
        break missingId;
      }

      return new VideoEditVideoPlayerBinding(rootView, flVideoView, mgVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

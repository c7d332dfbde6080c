/*
 * Wraps the video_edit_video_effect_item layout, a LinearLayout root holding one ImageView.
 * Inflate builds the view tree, and bind looks up the ImageView, returning a binding only when it
 * is present. The root itself is checked only by the LinearLayout cast.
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

public final class VideoEditVideoEffectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView videoEditRvItemIvContent;

  private VideoEditVideoEffectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView videoEditRvItemIvContent) {
    this.rootView = rootView;
    this.videoEditRvItemIvContent = videoEditRvItemIvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditVideoEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditVideoEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; the view is attached afterwards when requested.
    View root = inflater.inflate(R.layout.video_edit_video_effect_item, parent, false);
    // Passing true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditVideoEffectItemBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.video_edit_rv_item_iv_content;
      ImageView videoEditRvItemIvContent = ViewBindings.findChildViewById(rootView, id);
      if (videoEditRvItemIvContent == null) {
        break missingId;
      }

      // The ImageView was found, so the only remaining failure is a root that is not a
      // LinearLayout, which throws ClassCastException.
      return new VideoEditVideoEffectItemBinding((LinearLayout) rootView, videoEditRvItemIvContent);
    }
    // Converts the ImageView's ID to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

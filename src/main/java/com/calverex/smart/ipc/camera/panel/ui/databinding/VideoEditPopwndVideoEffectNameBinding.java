/*
 * Wraps the video_edit_popwnd_video_effect_name layout, a LinearLayout root with a single name
 * TextView, so callers reach that TextView without their own lookup. Both inflate overloads end in
 * bind, which throws NullPointerException naming the ID when the TextView is absent.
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

public final class VideoEditPopwndVideoEffectNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoEditRvItemTvName;

  private VideoEditPopwndVideoEffectNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView videoEditRvItemTvName) {
    this.rootView = rootView;
    this.videoEditRvItemTvName = videoEditRvItemTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditPopwndVideoEffectNameBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller attaches getRoot where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditPopwndVideoEffectNameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attachment happens separately below.
    View root = inflater.inflate(R.layout.video_edit_popwnd_video_effect_name, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditPopwndVideoEffectNameBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.video_edit_rv_item_tv_name;
      TextView videoEditRvItemTvName = ViewBindings.findChildViewById(rootView, id);
      if (videoEditRvItemTvName == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new VideoEditPopwndVideoEffectNameBinding((LinearLayout) rootView,
          videoEditRvItemTvName);
    }
    // Only the name TextView can be missing at this point, so id always holds its ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

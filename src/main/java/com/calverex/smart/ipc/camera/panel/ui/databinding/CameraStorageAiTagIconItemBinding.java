/*
 * Gives typed access to a layout made of one SimpleDraweeView, which serves as both the root and
 * the ivTagIcon field. inflate builds the view and may add it to a parent, then hands it to bind.
 * bind rejects null and casts the root, so both fields refer to the same object.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageAiTagIconItemBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  @NonNull
  public final SimpleDraweeView ivTagIcon;

  private CameraStorageAiTagIconItemBinding(@NonNull SimpleDraweeView rootView,
      @NonNull SimpleDraweeView ivTagIcon) {
    this.rootView = rootView;
    this.ivTagIcon = ivTagIcon;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageAiTagIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageAiTagIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the view is added afterwards
    // with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.camera_storage_ai_tag_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageAiTagIconItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root directly means a layout whose root is not a SimpleDraweeView fails here
    // with ClassCastException, not with the missing-view error used by the other bindings.
    SimpleDraweeView ivTagIcon = (SimpleDraweeView) rootView;

    return new CameraStorageAiTagIconItemBinding((SimpleDraweeView) rootView, ivTagIcon);
  }
}

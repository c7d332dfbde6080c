/*
 * Wraps a layout whose root is a single SimpleDraweeView and gives typed access to it, both as the
 * root and as ivTagIcon. Callers either inflate the layout, optionally attaching it to a parent,
 * or bind a view that is already inflated. Both paths end in bind, which checks and casts the root
 * and builds the instance.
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

public final class CameraAiTagIconItemBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  @NonNull
  public final SimpleDraweeView ivTagIcon;

  private CameraAiTagIconItemBinding(@NonNull SimpleDraweeView rootView,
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
  public static CameraAiTagIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAiTagIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params;
    // attaching is done by hand below, so passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_ai_tag_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAiTagIconItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the icon itself, so both fields end up holding
    // the same view object.
    SimpleDraweeView ivTagIcon = (SimpleDraweeView) rootView;

    return new CameraAiTagIconItemBinding((SimpleDraweeView) rootView, ivTagIcon);
  }
}

/*
 * Binds the camera_newui_recycle_item_space layout; the binding exposes no child views and holds
 * just the inflated root, so bind does no id lookups.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemSpaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CameraNewuiRecycleItemSpaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but attached only by the addView below, which needs a
    // parent.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemSpaceBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a null root can still arrive here, where it is rejected
    // with an exception whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CameraNewuiRecycleItemSpaceBinding(rootView);
  }
}

/*
 * Wraps the camera_storage_top_tool_bar_layout layout, whose root must itself be a
 * CameraStorageTopToolBar; unlike the other holders it looks up no child views, so bind only
 * checks for null and casts the root.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageTopToolBar;

public final class CameraStorageTopToolBarLayoutBinding implements ViewBinding {
  @NonNull
  private final CameraStorageTopToolBar rootView;

  private CameraStorageTopToolBarLayoutBinding(@NonNull CameraStorageTopToolBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CameraStorageTopToolBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageTopToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageTopToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_storage_top_tool_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageTopToolBarLayoutBinding bind(@NonNull View rootView) {
    // Rejects a null root up front, since casting null would succeed and leave getRoot returning
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other View type throws ClassCastException here.
    return new CameraStorageTopToolBarLayoutBinding((CameraStorageTopToolBar) rootView);
  }
}

/*
 * Binds the camera_storage_top_toobar_layout layout to a typed holder whose root is a
 * RelativeLayout and whose one child field is the back TextView. Both inflate overloads end in
 * bind, which looks that view up by id and throws if it is absent, so each holder returned has its
 * TextView set.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageTopToobarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCameraStorageToolbarBack;

  private CameraStorageTopToobarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCameraStorageToolbarBack) {
    this.rootView = rootView;
    this.tvCameraStorageToolbarBack = tvCameraStorageToolbarBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageTopToobarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageTopToobarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params from it, while
    // the addView below does the attaching; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_storage_top_toobar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageTopToobarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_camera_storage_toolbar_back;
      TextView tvCameraStorageToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraStorageToolbarBack == null) {
        break missingId;
      }

      return new CameraStorageTopToobarLayoutBinding((RelativeLayout) rootView,
          tvCameraStorageToolbarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

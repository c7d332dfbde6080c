/*
 * Binds a layout with a LinearLayout root and one RecyclerView child. The inflate overloads
 * inflate the layout detached, attach it if asked, and pass it to bind. bind performs a single ID
 * lookup, because the container field is the root itself.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageTimeScaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTimeScaleContainer;

  @NonNull
  public final RecyclerView rvTimeScale;

  /**
   * Private, so bind is the only way to build an instance; it passes the root twice, as rootView
   * and as llTimeScaleContainer.
   */
  private CameraStorageTimeScaleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTimeScaleContainer, @NonNull RecyclerView rvTimeScale) {
    this.rootView = rootView;
    this.llTimeScaleContainer = llTimeScaleContainer;
    this.rvTimeScale = rvTimeScale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageTimeScaleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageTimeScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout root; parent, when given, only
    // provides layout params.
    View root = inflater.inflate(R.layout.camera_storage_time_scale, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageTimeScaleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds that child's ID.
    int id;
    missingId: {
      // No lookup here: the container is the root cast to LinearLayout, so a root of another type
      // throws ClassCastException before rv_time_scale is searched.
      LinearLayout llTimeScaleContainer = (LinearLayout) rootView;

      id = R.id.rv_time_scale;
      // The only child that can be missing; a null result leads to the exception below, naming
      // rv_time_scale.
      RecyclerView rvTimeScale = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeScale == null) {
        break missingId;
      }

      return new CameraStorageTimeScaleBinding((LinearLayout) rootView, llTimeScaleContainer,
          rvTimeScale);
    }
    // id is only assigned before the rv_time_scale lookup, so that is the sole ID this message can
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

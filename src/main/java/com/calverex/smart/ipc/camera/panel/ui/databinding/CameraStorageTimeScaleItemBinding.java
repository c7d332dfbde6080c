/*
 * Binds a layout whose root is itself a TextView, so there are no children to look up. The inflate
 * overloads inflate the layout detached, attach it if asked, and pass it to bind. bind checks the
 * root for null and uses it for both fields.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageTimeScaleItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvStorageTimeScale;

  /**
   * rootView and tvStorageTimeScale receive the same object from bind.
   */
  private CameraStorageTimeScaleItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvStorageTimeScale) {
    this.rootView = rootView;
    this.tvStorageTimeScale = tvStorageTimeScale;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageTimeScaleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageTimeScaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the TextView root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.camera_storage_time_scale_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageTimeScaleItemBinding bind(@NonNull View rootView) {
    // With no child lookups, the only failure bind reports itself is a null root, signalled by a
    // NullPointerException with message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a TextView.
    TextView tvStorageTimeScale = (TextView) rootView;

    return new CameraStorageTimeScaleItemBinding((TextView) rootView, tvStorageTimeScale);
  }
}

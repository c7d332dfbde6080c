/*
 * Wraps the camera_view layout, whose root is a PlayView, as a view binding: both inflate
 * overloads build the view and hand it to bind, which checks and casts it; only the root is
 * exposed.
 */
package com.example.module_multi_ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.module_multi_ipc.R;
import com.example.module_multi_ipc.view.PlayView;

public final class CameraViewBinding implements ViewBinding {
  @NonNull
  public final PlayView rootView;

  public CameraViewBinding(@NonNull PlayView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PlayView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself rather than the parent, so bind
    // receives the PlayView.
    View root = inflater.inflate(R.layout.camera_view, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CameraViewBinding((PlayView) rootView);
  }
}

/*
 * Wraps the camera_view2 layout, whose root is a Play2View, as a view binding: both inflate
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
import com.example.module_multi_ipc.view.Play2View;

public final class CameraView2Binding implements ViewBinding {
  @NonNull
  public final Play2View rootView;

  public CameraView2Binding(@NonNull Play2View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Play2View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself rather than the parent, so bind
    // receives the Play2View.
    View root = inflater.inflate(R.layout.camera_view2, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraView2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a Play2View.
    return new CameraView2Binding((Play2View) rootView);
  }
}

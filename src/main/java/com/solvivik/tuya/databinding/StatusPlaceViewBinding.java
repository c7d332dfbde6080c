/*
 * Wraps the status_place_view layout in a binding whose root and only placeholder are the same
 * view. The inflate methods build the view from the layout, optionally attach it, then pass it to
 * bind, which does no child lookup.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.tuya.R;

public final class StatusPlaceViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View placeholderView;

  public StatusPlaceViewBinding(@NonNull View rootView, @NonNull View placeholderView) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusPlaceViewBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a null root is turned into an exception here
    // that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and placeholder are the same object, so there is no child to look up and no
    // missing-view error is possible.
    return new StatusPlaceViewBinding(rootView, rootView);
  }

  @NonNull
  public static StatusPlaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusPlaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.status_place_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

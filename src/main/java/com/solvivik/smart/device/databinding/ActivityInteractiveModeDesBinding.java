/*
 * Binds the activity_interactive_mode_des layout, which has no required child views, so the holder
 * carries only its LinearLayout root.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;

public final class ActivityInteractiveModeDesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivityInteractiveModeDesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteractiveModeDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteractiveModeDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_interactive_mode_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteractiveModeDesBinding bind(@NonNull View rootView) {
    // An explicit check is needed because @NonNull is not enforced at runtime. Casting null would
    // succeed and leave the holder with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root's type is the only thing verified here, through this cast.
    return new ActivityInteractiveModeDesBinding((LinearLayout) rootView);
  }
}

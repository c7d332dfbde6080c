/*
 * Binds the call module activity layout, whose root FrameLayout also serves as the layout
 * container, so both fields refer to the same view.
 */
package com.calverex.smart.call.centercontrol.tactic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.call.centercontrol.tactic.R;

public final class CalverexActivityCallModuleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutContainer;

  private CalverexActivityCallModuleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutContainer) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalverexActivityCallModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalverexActivityCallModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the check below is the only place where attaching is decided.
    View root = inflater.inflate(R.layout.calverex_activity_call_module, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView is called on null and throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalverexActivityCallModuleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container; a root that is not a FrameLayout makes this cast throw
    // ClassCastException.
    FrameLayout layoutContainer = (FrameLayout) rootView;

    return new CalverexActivityCallModuleBinding((FrameLayout) rootView, layoutContainer);
  }
}

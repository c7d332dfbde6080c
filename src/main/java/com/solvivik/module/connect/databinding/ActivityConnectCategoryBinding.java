/*
 * Gives typed access to the activity_connect_category layout, whose root is a ConstraintLayout
 * with no other bound child. inflate builds the view tree, optionally adds it to a parent, and
 * hands the root to bind, which wraps it in this object.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.connect.R;

public final class ActivityConnectCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityConnectCategoryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root take layout parameters from that
    // container; when attachToParent is true, addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_connect_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectCategoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityConnectCategoryBinding((ConstraintLayout) rootView);
  }
}

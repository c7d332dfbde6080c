/*
 * Binds the duration-select screen, whose one required child is a NormalListItemView. inflate
 * inflates detached, optionally adds the view to parent, and calls bind, which returns the binding
 * or throws a NullPointerException naming the missing id.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.device.R;
import com.solvivik.smart.view.NormalListItemView;

public final class ActivityDurationSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalListItemView listItem;

  public ActivityDurationSelectBinding(@NonNull LinearLayout rootView,
      @NonNull NormalListItemView listItem) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDurationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDurationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand below only when requested, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_duration_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDurationSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so if anything is missing the error always names listItem.
      id = R.id.listItem;
      NormalListItemView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityDurationSelectBinding((LinearLayout) rootView, listItem);
    }
    // Reached only through the break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the device-info screen's list item view and its update button. bind checks the list item
 * first and then the button, and throws a NullPointerException naming the first one that is
 * absent. inflate passes the newly inflated root to bind.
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

import com.google.android.material.button.MaterialButton;
import com.solvivik.smart.device.R;
import com.solvivik.smart.view.NormalListItemView;

public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalListItemView listItem;

  /**
   * Found under the tvUpdate id even though the field is named updateButton, so the layout must
   * give that id to a MaterialButton.
   */
  @NonNull
  public final MaterialButton updateButton;

  public ActivityDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull NormalListItemView listItem, @NonNull MaterialButton updateButton) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only on request; a null parent with attachToParent
    // true is not allowed.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If listItem is missing, id still holds its value when the block is left, so the error
      // names listItem and tvUpdate is never looked up.
      id = R.id.listItem;
      NormalListItemView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new ActivityDeviceInfoBinding((LinearLayout) rootView, listItem, updateButton);
    }
    // Reached only when one lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

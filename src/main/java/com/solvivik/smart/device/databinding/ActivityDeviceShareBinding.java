/*
 * Binds the device-share screen's add-share button and its RecyclerView. bind looks up the button
 * first and then the list, and throws a NullPointerException naming the first id it cannot find.
 * Each inflate overload inflates activity_device_share detached and passes it to bind.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvivik.smart.device.R;

public final class ActivityDeviceShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton addShareButton;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityDeviceShareBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addShareButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addShareButton = addShareButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a parentless, unattached tree; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView is called afterwards only on request, so parent must not
    // be null in that case.
    View root = inflater.inflate(R.layout.activity_device_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShareBinding bind(@NonNull View rootView) {
    int id;
    // If addShareButton is missing, id still holds its value at the break and recyclerView is
    // never looked up.
    missingId: {
      id = R.id.addShareButton;
      MaterialButton addShareButton = ViewBindings.findChildViewById(rootView, id);
      if (addShareButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root assumes activity_device_share has a LinearLayout at its top.
      return new ActivityDeviceShareBinding((LinearLayout) rootView, addShareButton, recyclerView);
    }
    // The numeric id is turned into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

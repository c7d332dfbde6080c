/*
 * Binds the item_device_head layout, a LinearLayout root with ivSetting and tvName, to final
 * fields. bind builds the object once both ids are found under the root and otherwise throws a
 * NullPointerException naming the missing one.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.home.R;

public final class ItemDeviceHeadBinding implements ViewBinding {
  /**
   * The root view inflated by this binding.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * View by ID: ivSetting
   */
  @NonNull
  public final ImageView ivSetting;

  /**
   * View by ID: tvName
   */
  @NonNull
  public final TextView tvName;

  public ItemDeviceHeadBinding(@NonNull LinearLayout root, @NonNull ImageView ivSetting,
      @NonNull TextView tvName) {
    this.root = root;
    this.ivSetting = ivSetting;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDeviceHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout root that bind searches; attaching is
    // done by hand below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_device_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // ivSetting is resolved first, so if neither view exists ivSetting is the id reported.
      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root element in item_device_head.
      return new ItemDeviceHeadBinding((LinearLayout) rootView, ivSetting, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

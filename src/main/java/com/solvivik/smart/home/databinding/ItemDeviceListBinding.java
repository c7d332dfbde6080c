/*
 * Binds the item_device_list layout, a RelativeLayout root with ivLogo, tvName and tvStatus, to
 * final fields. Its shape matches ItemDeviceGridBinding, but it inflates its own layout resource,
 * so edits to one layout do not reach the other. bind resolves the ids in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.home.R;

public final class ItemDeviceListBinding implements ViewBinding {
  /**
   * The root view inflated by this binding.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * View by ID: ivLogo
   */
  @NonNull
  public final ImageView ivLogo;

  /**
   * View by ID: tvName
   */
  @NonNull
  public final TextView tvName;

  /**
   * View by ID: tvStatus
   */
  @NonNull
  public final TextView tvStatus;

  /**
   * Stores the views unchecked; the non-null values come from bind's lookups.
   */
  public ItemDeviceListBinding(@NonNull RelativeLayout root, @NonNull ImageView ivLogo,
      @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.root = root;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root not yet in any ViewGroup, so the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the return value is this layout's root; parent, when given, only
    // informs the root's layout params.
    View root = inflater.inflate(R.layout.item_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; a mismatch throws ClassCastException after the
      // three lookups pass.
      return new ItemDeviceListBinding((RelativeLayout) rootView, ivLogo, tvName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

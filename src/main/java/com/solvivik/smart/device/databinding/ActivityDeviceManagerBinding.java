/*
 * Binds the device manager screen: two RecyclerViews, recyclerView and rvNotSort, and three text
 * views. bind requires all five children and checks them in field order, stopping at the first one
 * missing. It then throws a NullPointerException with that id's resource name. The inflate
 * overloads inflate activity_device_manager detached and pass it to bind, adding it to parent
 * afterwards when asked.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.device.R;

public final class ActivityDeviceManagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvNotSort;

  @NonNull
  public final TextView tvAddDes;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDes;

  public ActivityDeviceManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvNotSort,
      @NonNull TextView tvAddDes, @NonNull TextView tvDelete, @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rvNotSort = rvNotSort;
    this.tvAddDes = tvAddDes;
    this.tvDelete = tvDelete;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is a detached tree the caller must attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent must not be null if attachToParent is true, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManagerBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, the id left after a break always names the absent
    // view; with only tvDelete missing, the error reports tvDelete and tvDes is never checked.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvNotSort;
      RecyclerView rvNotSort = ViewBindings.findChildViewById(rootView, id);
      if (rvNotSort == null) {
        break missingId;
      }

      id = R.id.tvAddDes;
      TextView tvAddDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDes == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; all five children passed here are
      // known to be non-null.
      return new ActivityDeviceManagerBinding((LinearLayout) rootView, recyclerView, rvNotSort,
          tvAddDes, tvDelete, tvDes);
    }
    // getResourceName converts the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

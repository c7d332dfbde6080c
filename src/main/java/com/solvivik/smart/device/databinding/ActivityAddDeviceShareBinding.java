/*
 * Binds the add-device-share screen's views: an account text field and a region row that gets its
 * own nested ItemTitleNormalBinding. bind looks up each required child by id and builds the
 * binding, or throws an error naming the first id it cannot find. Both inflate overloads inflate
 * the layout and pass its root to bind.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.device.R;
import com.solvivik.tuya.databinding.ItemTitleNormalBinding;

public final class ActivityAddDeviceShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final ItemTitleNormalBinding regionBinding;

  public ActivityAddDeviceShareBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAccount, @NonNull ItemTitleNormalBinding regionBinding) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.regionBinding = regionBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached means bind always gets the layout's own root; the view is then added by
    // hand, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_device_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceShareBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it pointing at the absent view; if the
    // account field is found but the region row is not, the message names llRegion.
    missingId: {
      id = R.id.etAccount;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.llRegion;
      View llRegion = ViewBindings.findChildViewById(rootView, id);
      if (llRegion == null) {
        break missingId;
      }
      // The region row becomes a nested binding, so its inner views are reached through
      // regionBinding and not from this class.
      ItemTitleNormalBinding regionBinding = ItemTitleNormalBinding.bind(llRegion);

      return new ActivityAddDeviceShareBinding((LinearLayout) rootView, etAccount, regionBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

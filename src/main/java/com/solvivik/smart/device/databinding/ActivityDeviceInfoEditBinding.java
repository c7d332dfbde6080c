/*
 * Binds the device-info edit screen: a done button, a name field and a FlowTagLayout. bind finds
 * the three children in that order and returns the binding, or throws a NullPointerException
 * naming the first id it cannot find. Both inflate overloads end in bind, so they fail the same
 * way.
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

import com.google.android.material.button.MaterialButton;
import com.solvivik.smart.device.R;
import com.solvivik.smart.view.tag.FlowTagLayout;

public final class ActivityDeviceInfoEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final EditText etName;

  @NonNull
  public final FlowTagLayout tagLayout;

  public ActivityDeviceInfoEditBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull EditText etName,
      @NonNull FlowTagLayout tagLayout) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etName = etName;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a view tree with no parent, so the caller has to attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that bind receives the layout's root; when attachToParent is
    // true the caller must supply a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null; with btnDone and etName present but no tagLayout, id is left
    // at tagLayout for the message.
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      FlowTagLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // The root view has to be a LinearLayout for this cast to succeed.
      return new ActivityDeviceInfoEditBinding((LinearLayout) rootView, btnDone, etName,
          tagLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_input_connect_password layout: a LinearLayout root holding a
 * MaterialButton, a CustomEditText and an EditText, two images, two plain Views and two texts.
 * inflate creates the tree, and bind resolves all nine children by ID in a fixed order. It throws
 * with the resource name of the first missing view, so no field of a built object is null.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.connect.R;
import com.solvivik.smart.view.CustomEditText;

public final class ActivityInputConnectPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final CustomEditText passwordInput;

  /**
   * Typed as a plain EditText, unlike passwordInput, which uses the module's CustomEditText.
   */
  @NonNull
  public final EditText wifiNameInput;

  @NonNull
  public final ImageView changeWifiIcon;

  @NonNull
  public final ImageView ivTip;

  /**
   * Held as a bare View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View passwordLine;

  @NonNull
  public final TextView startDescriptionText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final View wifiLine;

  /**
   * Parameter order matches the field order and the order in which bind passes the views; swapping
   * two arguments of the same type, such as ivTip and changeWifiIcon, would still compile but
   * would bind the wrong views.
   */
  public ActivityInputConnectPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton button, @NonNull CustomEditText passwordInput, @NonNull EditText wifiNameInput,
      @NonNull ImageView changeWifiIcon, @NonNull ImageView ivTip, @NonNull View passwordLine,
      @NonNull TextView startDescriptionText, @NonNull TextView errorText, @NonNull View wifiLine) {
    this.rootView = rootView;
    this.button = button;
    this.passwordInput = passwordInput;
    this.wifiNameInput = wifiNameInput;
    this.changeWifiIcon = changeWifiIcon;
    this.ivTip = ivTip;
    this.passwordLine = passwordLine;
    this.startDescriptionText = startDescriptionText;
    this.errorText = errorText;
    this.wifiLine = wifiLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputConnectPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputConnectPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_input_connect_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputConnectPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it still holds the ID
    // of the view that was missing.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      // The lookup result is assigned to the declared type, so a view of another class under this
      // ID fails with ClassCastException rather than the missing-view error.
      CustomEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.wifiNameInput;
      EditText wifiNameInput = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameInput == null) {
        break missingId;
      }

      id = R.id.changeWifiIcon;
      ImageView changeWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeWifiIcon == null) {
        break missingId;
      }

      id = R.id.ivTip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.passwordLine;
      View passwordLine = ViewBindings.findChildViewById(rootView, id);
      if (passwordLine == null) {
        break missingId;
      }

      id = R.id.startDescriptionText;
      TextView startDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (startDescriptionText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.wifiLine;
      View wifiLine = ViewBindings.findChildViewById(rootView, id);
      if (wifiLine == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the root itself is cast to
      // LinearLayout.
      return new ActivityInputConnectPasswordBinding((LinearLayout) rootView, button, passwordInput, wifiNameInput,
          changeWifiIcon, ivTip, passwordLine, startDescriptionText, errorText, wifiLine);
    }
    // Example: a layout lacking both errorText and wifiLine reports the name of errorText, because
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

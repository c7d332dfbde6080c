/*
 * Gives typed access to the activity_scan_expire layout: a LinearLayout root with a cancel text, a
 * ButtonView and a tip text. inflate creates the tree, optionally adds it to a parent, and passes
 * the root to bind. bind resolves the three children or throws, naming the first one that is
 * missing.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.connect.R;
import com.solvivik.smart.view.ButtonView;

public final class ActivityScanExpireBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  /**
   * Typed as the module's ButtonView, so the view at confirm_button in the layout must be that
   * class or bind fails with a cast error.
   */
  @NonNull
  public final ButtonView confirmButton;

  @NonNull
  public final TextView loginTipText;

  public ActivityScanExpireBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull ButtonView confirmButton, @NonNull TextView loginTipText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.confirmButton = confirmButton;
    this.loginTipText = loginTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanExpireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root take layout parameters suited to that
    // container.
    View root = inflater.inflate(R.layout.activity_scan_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanExpireBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // These IDs use underscores in the layout while the fields use camel case; bind is the one
      // place that maps one to the other.
      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ButtonView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.login_tip_text;
      TextView loginTipText = ViewBindings.findChildViewById(rootView, id);
      if (loginTipText == null) {
        break missingId;
      }

      return new ActivityScanExpireBinding((LinearLayout) rootView, cancelText, confirmButton,
          loginTipText);
    }
    // Only reached by a break, when id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

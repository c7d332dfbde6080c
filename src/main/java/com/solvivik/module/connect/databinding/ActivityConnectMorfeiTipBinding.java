/*
 * Gives typed access to the activity_connect_morfei_tip layout: a LinearLayout root holding a
 * MaterialButton, a tip image and a help LinearLayout. inflate builds the tree and passes its root
 * to bind, which looks up each required child by ID and throws as soon as one is absent.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.connect.R;

public final class ActivityConnectMorfeiTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LinearLayout helpLayout;

  public ActivityConnectMorfeiTipBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton button, @NonNull ImageView ivTip, @NonNull LinearLayout helpLayout) {
    this.rootView = rootView;
    this.button = button;
    this.ivTip = ivTip;
    this.helpLayout = helpLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectMorfeiTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectMorfeiTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given here only for layout parameters; attaching happens below when
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_connect_morfei_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectMorfeiTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the ID currently being looked up, so after a break it names the missing view
    // for the error message.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.ivTip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root is cast, so a root that is not a
      // LinearLayout throws ClassCastException.
      return new ActivityConnectMorfeiTipBinding((LinearLayout) rootView, button, ivTip, helpLayout);
    }
    // getResourceName turns the numeric ID into a readable name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

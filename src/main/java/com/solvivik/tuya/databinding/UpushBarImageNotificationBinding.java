/*
 * Binds the upush_bar_image_notification layout: a LinearLayout root and one ImageView found by
 * ID. The inflate overloads build the tree with attachment deferred, add it to the parent when
 * asked, and pass the root to bind, which throws a NullPointerException naming the resource if the
 * image is missing.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.tuya.R;

public final class UpushBarImageNotificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView notificationImage;

  public UpushBarImageNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView notificationImage) {
    this.rootView = rootView;
    this.notificationImage = notificationImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpushBarImageNotificationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // The labeled block lets a failed lookup jump straight to the shared error with id still set
    // to the ID that was not found.
    missingId: {
      id = R.id.notification_bar_image;
      ImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      return new UpushBarImageNotificationBinding((LinearLayout) rootView, notificationImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UpushBarImageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params at inflation time and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpushBarImageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upush_bar_image_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

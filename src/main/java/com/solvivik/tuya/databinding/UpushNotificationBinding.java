/*
 * Binds the upush_notification layout, a RelativeLayout root holding two large icons, a title, a
 * text and two nested RelativeLayouts, all found by ID. bind resolves the six children in a fixed
 * order and either returns a binding with every field non-null or throws naming the first missing
 * ID. The inflate overloads create the tree and always finish through bind, so callers reach each
 * view through the public final fields without further lookups.
 */
package com.solvivik.tuya.databinding;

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

import com.solvivik.tuya.R;

public final class UpushNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView notificationLargeIcon1;

  @NonNull
  public final ImageView notificationLargeIcon2;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final RelativeLayout upushNotification1;

  @NonNull
  public final RelativeLayout upushNotification2;

  public UpushNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView notificationLargeIcon1, @NonNull ImageView notificationLargeIcon2,
      @NonNull TextView notificationText, @NonNull TextView notificationTitle,
      @NonNull RelativeLayout upushNotification1, @NonNull RelativeLayout upushNotification2) {
    this.rootView = rootView;
    this.notificationLargeIcon1 = notificationLargeIcon1;
    this.notificationLargeIcon2 = notificationLargeIcon2;
    this.notificationText = notificationText;
    this.notificationTitle = notificationTitle;
    this.upushNotification1 = upushNotification1;
    this.upushNotification2 = upushNotification2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpushNotificationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // Six lookups run in order and the first null leaves the block. If both icons and the text are
    // found but notification_title is not, id equals R.id.notification_title at the break and the
    // message names it; the two containers after it are never searched.
    missingId: {
      id = R.id.notification_large_icon1;
      ImageView notificationLargeIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (notificationLargeIcon1 == null) {
        break missingId;
      }

      id = R.id.notification_large_icon2;
      ImageView notificationLargeIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (notificationLargeIcon2 == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.upush_notification1;
      RelativeLayout upushNotification1 = ViewBindings.findChildViewById(rootView, id);
      if (upushNotification1 == null) {
        break missingId;
      }

      id = R.id.upush_notification2;
      RelativeLayout upushNotification2 = ViewBindings.findChildViewById(rootView, id);
      if (upushNotification2 == null) {
        break missingId;
      }

      // Every local here is non-null, since each null case broke out earlier; the root cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new UpushNotificationBinding((RelativeLayout) rootView, notificationLargeIcon1,
          notificationLargeIcon2, notificationText, notificationTitle, upushNotification1,
          upushNotification2);
    }
    // getResourceName turns the numeric ID back into its resource name for the message, and throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UpushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root parent layout params; addView below does the
    // attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.upush_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

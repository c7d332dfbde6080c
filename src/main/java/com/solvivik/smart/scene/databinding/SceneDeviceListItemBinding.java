/*
 * Inflates scene_device_list_item and holds its RelativeLayout root with an arrow image, a device
 * image held by a Fresco SimpleDraweeView, and title and subtitle texts. Both inflate overloads
 * pass the new root to bind, which looks up iv_arrow, sdv_device, tv_subtitle and tv_title in that
 * order and throws on the first one absent.
 */
package com.solvivik.smart.scene.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvivik.smart.scene.R;

public final class SceneDeviceListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final SimpleDraweeView deviceImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public SceneDeviceListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowImage, @NonNull SimpleDraweeView deviceImage,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.deviceImage = deviceImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attaching happens in the
    // next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDeviceListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.sdv_device;
      // The lookup is typed by the variable, so sdv_device must be a SimpleDraweeView in the
      // layout; a plain image view under that id would fail with a ClassCastException rather than
      // reach the null check.
      SimpleDraweeView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SceneDeviceListItemBinding((RelativeLayout) rootView, arrowImage, deviceImage,
          subtitleText, titleText);
    }
    // id still holds whichever lookup failed, for example tv_subtitle when the arrow and device
    // images were found, so the message gives that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_flash layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind. bind looks up seven required child views by id and passes them, with
 * the root, to the constructor. A layout missing any of those ids makes bind throw rather than
 * return a partial binding, so every field is non-null once an instance exists.
 */
package com.solvivik.smart.mifei.databinding;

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

import com.solvivik.smart.mifei.R;

public final class ActivityFlashBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final RelativeLayout logoLayout;

  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final RelativeLayout csAdLayout;

  /**
   * Refers to the same RelativeLayout as root, because bind passes the cast rootView for both
   * arguments.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final TextView versionNameText;

  public ActivityFlashBinding(@NonNull RelativeLayout root, @NonNull ImageView bgImage,
      @NonNull RelativeLayout logoLayout, @NonNull RelativeLayout adLayout,
      @NonNull RelativeLayout csAdLayout, @NonNull RelativeLayout rootLayout,
      @NonNull TextView loginText, @NonNull TextView registerText,
      @NonNull TextView versionNameText) {
    this.root = root;
    this.bgImage = bgImage;
    this.logoLayout = logoLayout;
    this.adLayout = adLayout;
    this.csAdLayout = csAdLayout;
    this.rootLayout = rootLayout;
    this.loginText = loginText;
    this.registerText = registerText;
    this.versionNameText = versionNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // The view built here has no parent and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater create layout params for the parent's
    // type without attaching the view; attaching is done by hand below. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the message below names the first view not found. For example, if iv_bg is found but logo
    // is not, id is R.id.logo.
    missingId: {
      id = R.id.iv_bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.logo;
      RelativeLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.rlAd;
      RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.rlCsAd;
      RelativeLayout csAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (csAdLayout == null) {
        break missingId;
      }

      // This is a cast, not a lookup: rootView itself must be a RelativeLayout or a
      // ClassCastException is thrown here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvLogin;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView versionNameText = ViewBindings.findChildViewById(rootView, id);
      if (versionNameText == null) {
        break missingId;
      }

      return new ActivityFlashBinding((RelativeLayout) rootView, bgImage, logoLayout, adLayout,
          csAdLayout, rootLayout, loginText, registerText, versionNameText);
    }
    // Reached only through a break. It turns the numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

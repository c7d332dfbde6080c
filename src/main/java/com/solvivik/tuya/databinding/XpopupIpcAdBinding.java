/*
 * Binds the _xpopup_ipc_ad layout: a LinearLayout root with an ImageView and a close view, both
 * found by ID. bind checks the image first and the close view second and throws naming whichever
 * is missing first; the inflate overloads create the tree, optionally attach it, and return bind's
 * result.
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

public final class XpopupIpcAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView adImage;

  /**
   * Typed as plain View, so bind accepts any view class with this ID.
   */
  @NonNull
  public final View closeView;

  public XpopupIpcAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView adImage,
      @NonNull View closeView) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpopupIpcAdBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      // Reached only after the image was found; if viewClose is absent, id is R.id.viewClose at
      // the break and that name goes into the error.
      id = R.id.viewClose;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      return new XpopupIpcAdBinding((LinearLayout) rootView, adImage, closeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static XpopupIpcAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupIpcAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._xpopup_ipc_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the Bluetooth device row layout: a LinearLayout root with a loading ImageView and two
 * TextViews. inflate inflates the layout without attaching, optionally adds it to the parent, then
 * hands it to bind, which resolves each child by ID in turn and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.connect.R;

public final class ItemBlueBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final LinearLayout blueItem;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvBlue;

  @NonNull
  public final TextView tvBlueAddr;

  public ItemBlueBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout blueItem,
      @NonNull ImageView ivLoading, @NonNull TextView tvBlue, @NonNull TextView tvBlueAddr) {
    this.rootView = rootView;
    this.blueItem = blueItem;
    this.ivLoading = ivLoading;
    this.tvBlue = tvBlue;
    this.tvBlueAddr = tvBlueAddr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below instead of by the inflater, so a null parent with
    // attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.item_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlueBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out of this labelled block with id set to that child's ID; only
    // when all three are found does control reach the return.
    missingId: {
      LinearLayout blueItem = (LinearLayout) rootView;

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_blue;
      TextView tvBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlue == null) {
        break missingId;
      }

      id = R.id.tv_blue_addr;
      TextView tvBlueAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueAddr == null) {
        break missingId;
      }

      return new ItemBlueBinding((LinearLayout) rootView, blueItem, ivLoading, tvBlue, tvBlueAddr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_shop_empty layout, whose RelativeLayout root is its only bound view: bind does no
 * id lookups and keeps the root under two names, rootView and emptyLayout.
 */
package com.solvivik.smart.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.shop.R;

public final class ItemShopEmptyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout emptyLayout;

  public ItemShopEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptyLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shop_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopEmptyBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message rootView; with no child
    // lookups, this and the cast below are the only ways bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // emptyLayout and rootView are one object; a root of another type throws ClassCastException.
    RelativeLayout emptyLayout = (RelativeLayout) rootView;

    return new ItemShopEmptyBinding((RelativeLayout) rootView, emptyLayout);
  }
}

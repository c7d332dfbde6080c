/*
 * Binds the item_shop_empty layout, which exposes no child views, only its root. inflate builds
 * the view and hands it to bind, which casts the root to RelativeLayout and stores it in both
 * fields.
 */
package com.solvivik.smart.mifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.mifei.R;

public final class ItemShopEmptyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout rootLayout;

  public ItemShopEmptyBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout rootLayout) {
    this.root = root;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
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
    // This explicit check makes a null root fail with a NullPointerException naming rootView, even
    // though the parameter is annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView itself must be a RelativeLayout, or this cast throws ClassCastException. root and
    // rootLayout end up as the same object.
    RelativeLayout rootLayout = (RelativeLayout) rootView;

    return new ItemShopEmptyBinding((RelativeLayout) rootView, rootLayout);
  }
}

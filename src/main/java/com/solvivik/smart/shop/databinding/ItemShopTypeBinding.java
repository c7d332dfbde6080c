/*
 * Binds the item_shop_type layout, a LinearLayout root holding an image and three text views for a
 * product's name, price and price unit. inflate creates the layout and passes the root to bind.
 * bind finds the four children in order and builds the binding, or throws a NullPointerException
 * naming the first one that is absent. The resulting object only holds these references for
 * callers to fill.
 */
package com.solvivik.smart.shop.databinding;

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

import com.solvivik.smart.shop.R;

public final class ItemShopTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivShopShow;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopPrice;

  @NonNull
  public final TextView tvShopPriceUnit;

  public ItemShopTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShopShow,
      @NonNull TextView tvShopName, @NonNull TextView tvShopPrice,
      @NonNull TextView tvShopPriceUnit) {
    this.rootView = rootView;
    this.ivShopShow = ivShopShow;
    this.tvShopName = tvShopName;
    this.tvShopPrice = tvShopPrice;
    this.tvShopPriceUnit = tvShopPriceUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-based layout parameters and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below so bind receives the inflated root; a true flag with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_shop_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopTypeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Example: with iv_shop_show and tv_shop_name present but tv_shop_price absent, the third
    // check breaks with id equal to R.id.tv_shop_price, and tv_shop_price_unit is never searched.
    missingId: {
      id = R.id.iv_shop_show;
      ImageView ivShopShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShopShow == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_shop_price;
      TextView tvShopPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvShopPrice == null) {
        break missingId;
      }

      id = R.id.tv_shop_price_unit;
      TextView tvShopPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvShopPriceUnit == null) {
        break missingId;
      }

      // The root cast comes last, after all four lookups succeed; a root that is not a
      // LinearLayout throws ClassCastException.
      return new ItemShopTypeBinding((LinearLayout) rootView, ivShopShow, tvShopName, tvShopPrice,
          tvShopPriceUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

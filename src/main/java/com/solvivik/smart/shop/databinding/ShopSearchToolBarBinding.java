/*
 * Binds the shop_search_tool_bar layout: a LinearLayout root holding a search EditText, four image
 * views and a LinearLayout, ll_select_nation. inflate creates the view tree and calls bind. bind
 * looks up the six children in a fixed order, stops at the first one missing and reports it by
 * resource name in a NullPointerException. On success the root is stored twice, as rootView and
 * containerLayout, and the binding holds the references for callers.
 */
package com.solvivik.smart.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.shop.R;

public final class ShopSearchToolBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearText;

  @NonNull
  public final ImageView ivNation;

  @NonNull
  public final ImageView ivNationArrow;

  @NonNull
  public final LinearLayout llSelectNation;

  /**
   * Not looked up: bind fills it with the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout containerLayout;

  public ShopSearchToolBarBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivClearText, @NonNull ImageView ivNation,
      @NonNull ImageView ivNationArrow, @NonNull LinearLayout llSelectNation,
      @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClearText = ivClearText;
    this.ivNation = ivNation;
    this.ivNationArrow = ivNationArrow;
    this.llSelectNation = llSelectNation;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopSearchToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSearchToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root rather than the parent; the
    // parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.shop_search_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSearchToolBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Example: if ivClearText is absent, etSearch and ivBack are found, the third check breaks
    // with id set to R.id.ivClearText, and the message names that id.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClearText;
      ImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.iv_nation;
      ImageView ivNation = ViewBindings.findChildViewById(rootView, id);
      if (ivNation == null) {
        break missingId;
      }

      id = R.id.iv_nation_arrow;
      ImageView ivNationArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNationArrow == null) {
        break missingId;
      }

      id = R.id.ll_select_nation;
      LinearLayout llSelectNation = ViewBindings.findChildViewById(rootView, id);
      if (llSelectNation == null) {
        break missingId;
      }

      // The cast happens only after all six lookups succeed, so a missing child is reported before
      // a root of the wrong type throws ClassCastException.
      LinearLayout containerLayout = (LinearLayout) rootView;

      return new ShopSearchToolBarBinding((LinearLayout) rootView, etSearch, ivBack, ivClearText,
          ivNation, ivNationArrow, llSelectNation, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

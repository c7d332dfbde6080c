/*
 * Holds typed references to the views of the item_limit_buy layout: a product image, name, price
 * and discount price, discount text, and text views for a day count and hour, minute and second
 * values, grouped in several LinearLayouts. The inflate overloads create the layout and pass its
 * root to bind. bind looks up each required child by id and either builds the binding or throws,
 * naming the first view that is absent. After that the object only keeps the references, and
 * callers read its public final fields or getRoot.
 */
package com.solvivik.smart.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.shop.R;

/**
 * All fields are final and set once in the constructor, so a binding stays tied to the single view
 * tree it was built from.
 */
public final class ItemLimitBuyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivShopShow;

  @NonNull
  public final LinearLayout llDay;

  @NonNull
  public final LinearLayout llHms;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final LinearLayout llLimitTime;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayUnit;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountPercent;

  @NonNull
  public final TextView tvLimitHour;

  @NonNull
  public final TextView tvLimitMinute;

  @NonNull
  public final TextView tvLimitSecond;

  @NonNull
  public final TextView tvLimitType;

  @NonNull
  public final TextView tvShopDiscountPrice;

  @NonNull
  public final TextView tvShopDiscountPriceUnit;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopPrice;

  /**
   * Stores the arguments without checks; bind passes the root twice, as rootView and as
   * containerLayout.
   */
  public ItemLimitBuyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivShopShow,
      @NonNull LinearLayout llDay, @NonNull LinearLayout llHms,
      @NonNull RelativeLayout containerLayout, @NonNull LinearLayout llLimitTime,
      @NonNull LinearLayout llPrice, @NonNull TextView tvDay, @NonNull TextView tvDayUnit,
      @NonNull TextView tvDiscount, @NonNull TextView tvDiscountPercent,
      @NonNull TextView tvLimitHour, @NonNull TextView tvLimitMinute,
      @NonNull TextView tvLimitSecond, @NonNull TextView tvLimitType,
      @NonNull TextView tvShopDiscountPrice, @NonNull TextView tvShopDiscountPriceUnit,
      @NonNull TextView tvShopName, @NonNull TextView tvShopPrice) {
    this.rootView = rootView;
    this.ivShopShow = ivShopShow;
    this.llDay = llDay;
    this.llHms = llHms;
    this.containerLayout = containerLayout;
    this.llLimitTime = llLimitTime;
    this.llPrice = llPrice;
    this.tvDay = tvDay;
    this.tvDayUnit = tvDayUnit;
    this.tvDiscount = tvDiscount;
    this.tvDiscountPercent = tvDiscountPercent;
    this.tvLimitHour = tvLimitHour;
    this.tvLimitMinute = tvLimitMinute;
    this.tvLimitSecond = tvLimitSecond;
    this.tvLimitType = tvLimitType;
    this.tvShopDiscountPrice = tvShopDiscountPrice;
    this.tvShopDiscountPriceUnit = tvShopDiscountPriceUnit;
    this.tvShopName = tvShopName;
    this.tvShopPrice = tvShopPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // ViewBinding asks for the outermost view; here it is the same RelativeLayout held in
    // containerLayout.
    return rootView;
  }

  @NonNull
  public static ItemLimitBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it; attachToRoot
    // stays false so the inflater returns the new root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.item_limit_buy, parent, false);
    // Attaching is done by hand here; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimitBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-based layout parameters and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimitBuyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Lookups run in this fixed order and stop at the first failure, so if both tv_day and
    // tv_shop_name are absent only tv_day is reported.
    missingId: {
      id = R.id.iv_shop_show;
      // A view with this id but a different class fails with ClassCastException at the assignment,
      // not with the missing-view error below.
      ImageView ivShopShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShopShow == null) {
        break missingId;
      }

      id = R.id.ll_day;
      LinearLayout llDay = ViewBindings.findChildViewById(rootView, id);
      if (llDay == null) {
        break missingId;
      }

      id = R.id.ll_hms;
      LinearLayout llHms = ViewBindings.findChildViewById(rootView, id);
      if (llHms == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, but only after the
      // three lookups above succeed, so a missing iv_shop_show, ll_day or ll_hms is reported
      // first.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.ll_limit_time;
      LinearLayout llLimitTime = ViewBindings.findChildViewById(rootView, id);
      if (llLimitTime == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_unit;
      TextView tvDayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDayUnit == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_discount_percent;
      TextView tvDiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPercent == null) {
        break missingId;
      }

      id = R.id.tv_limit_hour;
      TextView tvLimitHour = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitHour == null) {
        break missingId;
      }

      id = R.id.tv_limit_minute;
      TextView tvLimitMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitMinute == null) {
        break missingId;
      }

      id = R.id.tv_limit_second;
      TextView tvLimitSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitSecond == null) {
        break missingId;
      }

      id = R.id.tv_limit_type;
      TextView tvLimitType = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitType == null) {
        break missingId;
      }

      id = R.id.tv_shop_discount_price;
      TextView tvShopDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_shop_discount_price_unit;
      TextView tvShopDiscountPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDiscountPriceUnit == null) {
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

      // The second cast of rootView gives the same object already stored in containerLayout.
      return new ItemLimitBuyBinding((RelativeLayout) rootView, ivShopShow, llDay, llHms,
          containerLayout, llLimitTime, llPrice, tvDay, tvDayUnit, tvDiscount, tvDiscountPercent,
          tvLimitHour, tvLimitMinute, tvLimitSecond, tvLimitType, tvShopDiscountPrice,
          tvShopDiscountPriceUnit, tvShopName, tvShopPrice);
    }
    // Reached only through a break. getResourceName turns the int id into a name of the form
    // package:id/ll_price, so the message names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a layout that lacks a required view; it surfaces at bind time,
    // before any field can be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

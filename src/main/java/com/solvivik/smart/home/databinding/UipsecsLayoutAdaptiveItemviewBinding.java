/*
 * Binds an item layout rooted in a RelativeLayout that holds a circle image, two arrow images and
 * a short and a long title/subtitle text pair, exposing each view as a final field. Both inflate
 * methods end in bind, and callers can also call bind on a view they already inflated from the
 * same layout. bind looks up every child by id and throws on the first one it cannot find, so a
 * binding it returns never holds a null view.
 */
package com.solvivik.smart.home.databinding;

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

import com.solvivik.smart.home.R;

public final class UipsecsLayoutAdaptiveItemviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivLongArrow;

  @NonNull
  public final ImageView ivShortArrow;

  @NonNull
  public final TextView tvLongSubtitle;

  @NonNull
  public final TextView tvLongTitle;

  @NonNull
  public final TextView tvShortSubtitle;

  @NonNull
  public final TextView tvShortTitle;

  /**
   * Only stores the views and performs no lookup, so a caller building it directly must supply the
   * matching children itself.
   */
  public UipsecsLayoutAdaptiveItemviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCircle, @NonNull ImageView ivLongArrow,
      @NonNull ImageView ivShortArrow, @NonNull TextView tvLongSubtitle,
      @NonNull TextView tvLongTitle, @NonNull TextView tvShortSubtitle,
      @NonNull TextView tvShortTitle) {
    this.rootView = rootView;
    this.ivCircle = ivCircle;
    this.ivLongArrow = ivLongArrow;
    this.ivShortArrow = ivShortArrow;
    this.tvLongSubtitle = tvLongSubtitle;
    this.tvLongTitle = tvLongTitle;
    this.tvShortSubtitle = tvShortSubtitle;
    this.tvShortTitle = tvShortTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UipsecsLayoutAdaptiveItemviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-supplied layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UipsecsLayoutAdaptiveItemviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the returned view is the layout
    // root rather than the parent, and the root is added by hand below; passing true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.uipsecs_layout_adaptive_itemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UipsecsLayoutAdaptiveItemviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break out of this labelled block leaves id naming the
    // first child not found, checked in field order.
    missingId: {
      id = R.id.iv_circle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_long_arrow;
      ImageView ivLongArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLongArrow == null) {
        break missingId;
      }

      id = R.id.iv_short_arrow;
      ImageView ivShortArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivShortArrow == null) {
        break missingId;
      }

      id = R.id.tv_long_subtitle;
      TextView tvLongSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLongSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_long_title;
      TextView tvLongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLongTitle == null) {
        break missingId;
      }

      id = R.id.tv_short_subtitle;
      TextView tvShortSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShortSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_short_title;
      TextView tvShortTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShortTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new UipsecsLayoutAdaptiveItemviewBinding((RelativeLayout) rootView, ivCircle,
          ivLongArrow, ivShortArrow, tvLongSubtitle, tvLongTitle, tvShortSubtitle, tvShortTitle);
    }
    // getResourceName turns the int id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

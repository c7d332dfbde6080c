/*
 * Binds the tool_bar layout, a LinearLayout root with back and right icons, an unread-status icon
 * and two text views, into one object of final fields. bind looks up each child in a fixed order
 * and stops at the first one missing; the inflate overloads only create the view tree and delegate
 * to bind. rootLayoutAlias is not looked up: it is the root itself under a second name.
 */
package com.solvivik.tuya.databinding;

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

import com.solvivik.tuya.R;

public final class ToolBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivUnreadStatus;

  /**
   * Same object as rootView; bind assigns it from the root, not from a lookup.
   */
  @NonNull
  public final LinearLayout rootLayoutAlias;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView titleText;

  public ToolBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRight, @NonNull ImageView ivUnreadStatus,
      @NonNull LinearLayout rootLayoutAlias, @NonNull TextView rightText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.ivUnreadStatus = ivUnreadStatus;
    this.rootLayoutAlias = rootLayoutAlias;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // Lookups run in the order back icon, right icon, unread icon, right text, title, and id is
    // reassigned before each, so the error reports the first missing view. For example, if ivBack
    // and ivRight are found but iv_unread_status is not, id still holds R.id.iv_unread_status when
    // control leaves the block.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_unread_status;
      ImageView ivUnreadStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivUnreadStatus == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break out; it only casts the root, which throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rootLayoutAlias = (LinearLayout) rootView;

      id = R.id.tvRight;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ToolBarBinding((LinearLayout) rootView, ivBack, ivRight, ivUnreadStatus,
          rootLayoutAlias, rightText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment happens through addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

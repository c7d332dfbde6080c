/*
 * Binds a toolbar layout rooted in a FrameLayout holding a Toolbar, title and left-title text
 * views, a PagerTab, several menu icons, cancel and right-colour text views and a divider view.
 * Both inflate methods end in bind, which resolves each child by id in field order and throws on
 * the first one absent. A binding returned by bind holds the root twice, as rootView and as
 * rootFrame, both set from the same view object.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.solvivik.smart.home.R;

public final class UispecsToolbarTopViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivMenuFirst;

  @NonNull
  public final ImageView ivMenuIpc;

  @NonNull
  public final ImageView ivMenuLeft1;

  @NonNull
  public final ImageView ivMenuLeft2;

  @NonNull
  public final ImageView ivMenuPlaceholder;

  @NonNull
  public final ImageView ivMenuSecond;

  @NonNull
  public final ImageView ivMenuSecurity;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView tvToolbarLeftTitle;

  @NonNull
  public final PagerTab toolbarPb;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRightColor;

  @NonNull
  public final View vTitleDownLine;

  /**
   * When called from bind, rootView and rootFrame receive the same object.
   */
  public UispecsToolbarTopViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMenuFirst, @NonNull ImageView ivMenuIpc, @NonNull ImageView ivMenuLeft1,
      @NonNull ImageView ivMenuLeft2, @NonNull ImageView ivMenuPlaceholder,
      @NonNull ImageView ivMenuSecond, @NonNull ImageView ivMenuSecurity,
      @NonNull FrameLayout rootFrame, @NonNull TextView tvToolbarLeftTitle,
      @NonNull PagerTab toolbarPb, @NonNull TextView toolbarTitle, @NonNull Toolbar toolbarTopView,
      @NonNull TextView tvCancel, @NonNull TextView tvRightColor, @NonNull View vTitleDownLine) {
    this.rootView = rootView;
    this.ivMenuFirst = ivMenuFirst;
    this.ivMenuIpc = ivMenuIpc;
    this.ivMenuLeft1 = ivMenuLeft1;
    this.ivMenuLeft2 = ivMenuLeft2;
    this.ivMenuPlaceholder = ivMenuPlaceholder;
    this.ivMenuSecond = ivMenuSecond;
    this.ivMenuSecurity = ivMenuSecurity;
    this.rootFrame = rootFrame;
    this.tvToolbarLeftTitle = tvToolbarLeftTitle;
    this.toolbarPb = toolbarPb;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.tvRightColor = tvRightColor;
    this.vTitleDownLine = vTitleDownLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UispecsToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no parent-supplied layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UispecsToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it; attaching happens
    // separately so that the root itself, not the parent, reaches bind, and a true attachToParent
    // needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.uispecs_toolbar_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UispecsToolbarTopViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that after a break it still holds the failing id;
    // for example, if iv_menu_placeholder is absent, the first four icon lookups succeed and the
    // exception names iv_menu_placeholder.
    missingId: {
      id = R.id.iv_menu_first;
      ImageView ivMenuFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuFirst == null) {
        break missingId;
      }

      id = R.id.iv_menu_ipc;
      ImageView ivMenuIpc = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIpc == null) {
        break missingId;
      }

      id = R.id.iv_menu_left_1;
      ImageView ivMenuLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft1 == null) {
        break missingId;
      }

      id = R.id.iv_menu_left_2;
      ImageView ivMenuLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft2 == null) {
        break missingId;
      }

      id = R.id.iv_menu_placeholder;
      ImageView ivMenuPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_menu_second;
      ImageView ivMenuSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSecond == null) {
        break missingId;
      }

      id = R.id.iv_menu_security;
      ImageView ivMenuSecurity = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSecurity == null) {
        break missingId;
      }

      // rootFrame is the root itself, cast rather than looked up, because findChildViewById
      // searches only below the root; the cast throws ClassCastException when the root is not a
      // FrameLayout.
      FrameLayout rootFrame = (FrameLayout) rootView;

      // The field is named tvToolbarLeftTitle, but the layout id it is found under is
      // toolbar_left_title.
      id = R.id.toolbar_left_title;
      TextView tvToolbarLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarLeftTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_pb;
      // The result is cast to PagerTab on assignment, so a view of another type under this id
      // fails with ClassCastException here, not at the null check.
      PagerTab toolbarPb = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPb == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_right_color;
      TextView tvRightColor = ViewBindings.findChildViewById(rootView, id);
      if (tvRightColor == null) {
        break missingId;
      }

      id = R.id.v_title_down_line;
      // Typed as plain View, so any view class under this id is accepted.
      View vTitleDownLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleDownLine == null) {
        break missingId;
      }

      return new UispecsToolbarTopViewBinding((FrameLayout) rootView, ivMenuFirst, ivMenuIpc,
          ivMenuLeft1, ivMenuLeft2, ivMenuPlaceholder, ivMenuSecond, ivMenuSecurity, rootFrame,
          tvToolbarLeftTitle, toolbarPb, toolbarTitle, toolbarTopView, tvCancel, tvRightColor,
          vTitleDownLine);
    }
    // Reached only through a break, and the message carries the full resource name of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

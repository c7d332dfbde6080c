/*
 * Binds the navigation bar layout, whose LinearLayout root holds a back ImageButton, two
 * SimpleDraweeView images, a divider, a ProgressBar, a title TextView and a LinearLayout named
 * gzlLayoutProgressText. Both inflate overloads create the layout and call bind. bind searches six
 * children by id, one after another, and treats the root itself as
 * gzlNavigationbarLayoutContainer. The binding is built only if every search succeeds; the first
 * failure throws with that child's resource name, so a layout that renames or drops any of these
 * ids fails at bind time rather than later at use.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.R;

public final class ViewGzlNavigationbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so if the layout's view with id gzl_layout_progress_text has another
   * type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout gzlLayoutProgressText;

  @NonNull
  public final ImageButton gzlNavigationbarBtnBack;

  @NonNull
  public final SimpleDraweeView gzlNavigationbarBtnHome;

  @NonNull
  public final View gzlNavigationbarDivider;

  @NonNull
  public final SimpleDraweeView gzlNavigationbarIvLeft;

  /**
   * Refers to the root layout, the same object getRoot returns, not a nested child.
   */
  @NonNull
  public final LinearLayout gzlNavigationbarLayoutContainer;

  @NonNull
  public final ProgressBar gzlNavigationbarProgressBar;

  @NonNull
  public final TextView gzlNavigationbarTvTitle;

  private ViewGzlNavigationbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout gzlLayoutProgressText, @NonNull ImageButton gzlNavigationbarBtnBack,
      @NonNull SimpleDraweeView gzlNavigationbarBtnHome, @NonNull View gzlNavigationbarDivider,
      @NonNull SimpleDraweeView gzlNavigationbarIvLeft,
      @NonNull LinearLayout gzlNavigationbarLayoutContainer,
      @NonNull ProgressBar gzlNavigationbarProgressBar,
      @NonNull TextView gzlNavigationbarTvTitle) {
    this.rootView = rootView;
    this.gzlLayoutProgressText = gzlLayoutProgressText;
    this.gzlNavigationbarBtnBack = gzlNavigationbarBtnBack;
    this.gzlNavigationbarBtnHome = gzlNavigationbarBtnHome;
    this.gzlNavigationbarDivider = gzlNavigationbarDivider;
    this.gzlNavigationbarIvLeft = gzlNavigationbarIvLeft;
    this.gzlNavigationbarLayoutContainer = gzlNavigationbarLayoutContainer;
    this.gzlNavigationbarProgressBar = gzlNavigationbarProgressBar;
    this.gzlNavigationbarTvTitle = gzlNavigationbarTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root received by bind.
    return rootView;
  }

  @NonNull
  public static ViewGzlNavigationbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout attributes on the root cannot become LayoutParams; whoever adds the
    // root later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGzlNavigationbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, then adds the root with addView; a null parent with
    // attachToParent true makes that call throw.
    View root = inflater.inflate(R.layout.view_gzl_navigationbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGzlNavigationbarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.gzl_layout_progress_text;
      // Lookups follow field order: progress text, back, home, divider, left image, progress bar,
      // title. If both back and title are absent, the message names gzl_navigationbar_btn_back.
      LinearLayout gzlLayoutProgressText = ViewBindings.findChildViewById(rootView, id);
      if (gzlLayoutProgressText == null) {
        break missingId;
      }

      id = R.id.gzl_navigationbar_btn_back;
      ImageButton gzlNavigationbarBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (gzlNavigationbarBtnBack == null) {
        break missingId;
      }

      id = R.id.gzl_navigationbar_btn_home;
      SimpleDraweeView gzlNavigationbarBtnHome = ViewBindings.findChildViewById(rootView, id);
      if (gzlNavigationbarBtnHome == null) {
        break missingId;
      }

      id = R.id.gzl_navigationbar_divider;
      View gzlNavigationbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (gzlNavigationbarDivider == null) {
        break missingId;
      }

      id = R.id.gzl_navigationbar_iv_left;
      SimpleDraweeView gzlNavigationbarIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (gzlNavigationbarIvLeft == null) {
        break missingId;
      }

      // The container is not searched for; it is the root cast to LinearLayout, so it cannot be
      // missing and no id is set for it.
      LinearLayout gzlNavigationbarLayoutContainer = (LinearLayout) rootView;

      id = R.id.gzl_navigationbar_progress_bar;
      ProgressBar gzlNavigationbarProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gzlNavigationbarProgressBar == null) {
        break missingId;
      }

      id = R.id.gzl_navigationbar_tv_title;
      TextView gzlNavigationbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (gzlNavigationbarTvTitle == null) {
        break missingId;
      }

      return new ViewGzlNavigationbarBinding((LinearLayout) rootView, gzlLayoutProgressText,
          gzlNavigationbarBtnBack, gzlNavigationbarBtnHome, gzlNavigationbarDivider,
          gzlNavigationbarIvLeft, gzlNavigationbarLayoutContainer, gzlNavigationbarProgressBar,
          gzlNavigationbarTvTitle);
    }
    // Reached only through a break; id then holds the last id assigned, which is the one whose
    // lookup returned null, for example R.id.gzl_navigationbar_tv_title when only the title is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

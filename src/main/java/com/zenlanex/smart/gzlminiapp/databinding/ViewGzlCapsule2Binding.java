/*
 * Binds the capsule layout variant with a FrameLayout root holding a divider, an exit control of
 * type CustomLongClickView, a more button and a view named gzlCapsuleRedBot. Creation always runs
 * through bind, either directly or after one of the inflate methods. bind resolves the four
 * children in a fixed order and either returns a binding holding all of them or throws with the
 * first id it could not find. The fields are final and set once, so a binding always holds the
 * views found at bind time.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.CustomLongClickView;

public final class ViewGzlCapsule2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * divider and gzlCapsuleRedBot are typed only as View, so code that needs a more specific type
   * has to cast them.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomLongClickView gzlCapsuleBtnExit;

  @NonNull
  public final AppCompatImageButton gzlCapsuleBtnMore;

  @NonNull
  public final View gzlCapsuleRedBot;

  private ViewGzlCapsule2Binding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull CustomLongClickView gzlCapsuleBtnExit,
      @NonNull AppCompatImageButton gzlCapsuleBtnMore, @NonNull View gzlCapsuleRedBot) {
    this.rootView = rootView;
    this.divider = divider;
    this.gzlCapsuleBtnExit = gzlCapsuleBtnExit;
    this.gzlCapsuleBtnMore = gzlCapsuleBtnMore;
    this.gzlCapsuleRedBot = gzlCapsuleRedBot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGzlCapsule2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from its layout attributes until
    // it is added with its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGzlCapsule2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build LayoutParams for that
    // parent type while leaving the single attach to addView below.
    View root = inflater.inflate(R.layout.view_gzl_capsule2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGzlCapsule2Binding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.divider;
      // Checks run divider, exit, more, then gzl_capsule_red_bot; with exit and more both missing,
      // only gzl_capsule_btn_exit appears in the message.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gzl_capsule_btn_exit;
      CustomLongClickView gzlCapsuleBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleBtnExit == null) {
        break missingId;
      }

      id = R.id.gzl_capsule_btn_more;
      AppCompatImageButton gzlCapsuleBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleBtnMore == null) {
        break missingId;
      }

      id = R.id.gzl_capsule_red_bot;
      View gzlCapsuleRedBot = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleRedBot == null) {
        break missingId;
      }

      return new ViewGzlCapsule2Binding((FrameLayout) rootView, divider, gzlCapsuleBtnExit,
          gzlCapsuleBtnMore, gzlCapsuleRedBot);
    }
    // id still holds the id of the failed lookup, because each step assigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the capsule layout with a LinearLayout root, holding an exit control of type
 * CustomLongClickView, a more button, and two plain views, gzlCapsuleRedBot and gzlCapsuleTop.
 * Both inflation paths end in bind, which looks up four children by id and reuses the root itself
 * as gzlCapsuleLayoutAction. Unlike ViewGzlCapsule2Binding, this variant has a LinearLayout root
 * and a gzlCapsuleTop view but no divider, so code that works with both bindings cannot rely on
 * the same set of fields.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.CustomLongClickView;

public final class ViewGzlCapsuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomLongClickView gzlCapsuleBtnExit;

  @NonNull
  public final AppCompatImageButton gzlCapsuleBtnMore;

  /**
   * Same object as getRoot(); it is the root layout, not a separate child.
   */
  @NonNull
  public final LinearLayout gzlCapsuleLayoutAction;

  @NonNull
  public final View gzlCapsuleRedBot;

  @NonNull
  public final View gzlCapsuleTop;

  private ViewGzlCapsuleBinding(@NonNull LinearLayout rootView,
      @NonNull CustomLongClickView gzlCapsuleBtnExit,
      @NonNull AppCompatImageButton gzlCapsuleBtnMore,
      @NonNull LinearLayout gzlCapsuleLayoutAction, @NonNull View gzlCapsuleRedBot,
      @NonNull View gzlCapsuleTop) {
    this.rootView = rootView;
    this.gzlCapsuleBtnExit = gzlCapsuleBtnExit;
    this.gzlCapsuleBtnMore = gzlCapsuleBtnMore;
    this.gzlCapsuleLayoutAction = gzlCapsuleLayoutAction;
    this.gzlCapsuleRedBot = gzlCapsuleRedBot;
    this.gzlCapsuleTop = gzlCapsuleTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGzlCapsuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGzlCapsuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce LayoutParams; attachToParent true requires a non-null
    // parent because addView is called on it.
    View root = inflater.inflate(R.layout.view_gzl_capsule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGzlCapsuleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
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

      // No lookup or null check here, since this is the root view itself; if the root is not a
      // LinearLayout, the cast throws ClassCastException instead of the missing-view exception.
      LinearLayout gzlCapsuleLayoutAction = (LinearLayout) rootView;

      id = R.id.gzl_capsule_red_bot;
      View gzlCapsuleRedBot = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleRedBot == null) {
        break missingId;
      }

      // gzl_capsule_top is checked last, so it is reported only when all three earlier lookups
      // succeeded.
      id = R.id.gzl_capsule_top;
      View gzlCapsuleTop = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleTop == null) {
        break missingId;
      }

      return new ViewGzlCapsuleBinding((LinearLayout) rootView, gzlCapsuleBtnExit,
          gzlCapsuleBtnMore, gzlCapsuleLayoutAction, gzlCapsuleRedBot, gzlCapsuleTop);
    }
    // Runs only after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

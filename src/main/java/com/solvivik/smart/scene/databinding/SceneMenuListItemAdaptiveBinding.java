/*
 * Binds the scene_menu_list_item_adaptive layout to typed fields. The layout has a LinearLayout
 * root that holds an AdaptiveItemView and an ImageView. Both inflate variants inflate the layout
 * detached, add it to the parent only when asked, and pass the root to bind. bind looks up each
 * child by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.solvivik.smart.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.solvivik.smart.scene.R;

public final class SceneMenuListItemAdaptiveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AdaptiveItemView adaptiveMenu;

  @NonNull
  public final ImageView disableActionRightIcon;

  public SceneMenuListItemAdaptiveBinding(@NonNull LinearLayout rootView,
      @NonNull AdaptiveItemView adaptiveMenu, @NonNull ImageView disableActionRightIcon) {
    this.rootView = rootView;
    this.adaptiveMenu = adaptiveMenu;
    this.disableActionRightIcon = disableActionRightIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneMenuListItemAdaptiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneMenuListItemAdaptiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout params. The root is added to the
    // parent by the step below, only when attachToParent is set, and before binding.
    View root = inflater.inflate(R.layout.scene_menu_list_item_adaptive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneMenuListItemAdaptiveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so it names the missing view on failure.
    int id;
    missingId: {
      id = R.id.aiv_menu;
      // The lookups run in field order, so when both views are missing the message names aiv_menu.
      AdaptiveItemView adaptiveMenu = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveMenu == null) {
        break missingId;
      }

      id = R.id.iv_disable_action_right;
      ImageView disableActionRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (disableActionRightIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new SceneMenuListItemAdaptiveBinding((LinearLayout) rootView, adaptiveMenu,
          disableActionRightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

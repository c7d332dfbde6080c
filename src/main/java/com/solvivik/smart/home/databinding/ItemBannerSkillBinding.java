/*
 * Binds the item_banner_skill layout, a LinearLayout root holding an ImageView ivLogo and a
 * TextView tvName, so callers reach both without searching the tree. bind builds the object only
 * when both ids resolve.
 */
package com.solvivik.smart.home.databinding;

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

import com.solvivik.smart.home.R;

public final class ItemBannerSkillBinding implements ViewBinding {
  /**
   * The root view inflated by this binding.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * View by ID: ivLogo
   */
  @NonNull
  public final ImageView ivLogo;

  /**
   * View by ID: tvName
   */
  @NonNull
  public final TextView tvName;

  public ItemBannerSkillBinding(@NonNull LinearLayout root, @NonNull ImageView ivLogo,
      @NonNull TextView tvName) {
    this.root = root;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBannerSkillBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps the returned view the layout root while still sizing
    // its params for parent. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_banner_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerSkillBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // ivLogo is checked before tvName, so if both are missing the message names ivLogo.
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new ItemBannerSkillBinding((LinearLayout) rootView, ivLogo, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

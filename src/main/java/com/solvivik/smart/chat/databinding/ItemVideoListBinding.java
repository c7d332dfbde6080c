/*
 * Binds the item_video_list layout, a LinearLayout root holding one ImageView and one TextView.
 * Both inflate overloads inflate the layout and call bind. bind resolves the two ids in order and
 * returns the binding, or it throws a NullPointerException naming the first id that is absent.
 */
package com.solvivik.smart.chat.databinding;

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

import com.solvivik.smart.chat.R;

public final class ItemVideoListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivVideoImage;

  @NonNull
  public final TextView tvVideoName;

  public ItemVideoListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVideoImage,
      @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.ivVideoImage = ivVideoImage;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params without attaching it. A true
    // attachToParent needs a non-null parent for the add below.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout must declare the id ivVidoeImage. The view found under it is stored in the
      // field ivVideoImage, so only the field name is what callers see.
      id = R.id.ivVidoeImage;
      ImageView ivVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoImage == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      // This cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after both lookups have already succeeded.
      return new ItemVideoListBinding((LinearLayout) rootView, ivVideoImage, tvVideoName);
    }
    // At this point id holds whichever lookup failed first. If both views are absent, only
    // ivVidoeImage is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

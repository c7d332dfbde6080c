/*
 * Binds the scene_recycler_item_place_view layout to typed fields. The layout has a LinearLayout
 * root that holds two TextViews, a section header and a city name. The inflate overloads inflate
 * the layout detached, attach it only on request, and then call bind. bind resolves each child by
 * id and, for the first one it cannot find, throws a NullPointerException carrying that id's
 * resource name.
 */
package com.solvivik.smart.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.scene.R;

public final class SceneRecyclerItemPlaceViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView sectionTextView;

  @NonNull
  public final TextView tvCityName;

  public SceneRecyclerItemPlaceViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sectionTextView, @NonNull TextView tvCityName) {
    this.rootView = rootView;
    this.sectionTextView = sectionTextView;
    this.tvCityName = tvCityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneRecyclerItemPlaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneRecyclerItemPlaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the manual addView below attaches the root when
    // the flag asks for it.
    View root = inflater.inflate(R.layout.scene_recycler_item_place_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneRecyclerItemPlaceViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so it names the missing view on failure.
    int id;
    missingId: {
      id = R.id.sectionTextView;
      // sectionTextView is checked before tv_city_name, so it is the one reported if both are
      // absent.
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose root is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new SceneRecyclerItemPlaceViewBinding((LinearLayout) rootView, sectionTextView,
          tvCityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

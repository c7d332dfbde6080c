package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.user.R;
import com.solvivik.smart.shop.databinding.ShopSearchToolBarBinding;

/**
 * Holds the views of activity_time_zone: the search bar and the zone list.
 */
public final class ActivityTimeZoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShopSearchToolBarBinding timeZoneTop;

  public ActivityTimeZoneBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ShopSearchToolBarBinding timeZoneTop) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.timeZoneTop = timeZoneTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeZoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.time_zone_top;
      View timeZoneTop = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTop == null) {
        break missingId;
      }
      ShopSearchToolBarBinding binding_timeZoneTop = ShopSearchToolBarBinding.bind(timeZoneTop);

      return new ActivityTimeZoneBinding((LinearLayout) rootView, recyclerView, binding_timeZoneTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

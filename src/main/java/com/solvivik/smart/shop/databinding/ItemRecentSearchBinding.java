package com.solvivik.smart.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.shop.R;

/**
 * Binds item_recent_search. rootView and recentLayout refer to the same LinearLayout.
 */
public final class ItemRecentSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClearHistory;

  @NonNull
  public final LinearLayout recentLayout;

  @NonNull
  public final RecyclerView recentRecyclerView;

  public ItemRecentSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClearHistory,
      @NonNull LinearLayout recentLayout, @NonNull RecyclerView recentRecyclerView) {
    this.rootView = rootView;
    this.btnClearHistory = btnClearHistory;
    this.recentLayout = recentLayout;
    this.recentRecyclerView = recentRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done by hand so bind gets the item root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recent_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentSearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    missingId: {
      id = R.id.btnClearHistory;
      ImageView btnClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
        break missingId;
      }

      // The root is the container, so it is cast, not looked up. A root that is not a LinearLayout
      // throws ClassCastException here, but only after btnClearHistory was found.
      LinearLayout recentLayout = (LinearLayout) rootView;

      id = R.id.recent_recyclerView;
      RecyclerView recentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentRecyclerView == null) {
        break missingId;
      }

      return new ItemRecentSearchBinding((LinearLayout) rootView, btnClearHistory, recentLayout,
          recentRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

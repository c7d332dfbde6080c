/*
 * View binding for activity_limit_shop, whose root view is itself a MySwipeRefreshLayout holding
 * the RecyclerView. Both inflate overloads end in bind, which looks up the RecyclerView by id. If
 * that view is absent, bind throws a NullPointerException that names the missing resource.
 */
package com.solvivik.smart.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.shop.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

public final class ActivityLimitShopBinding implements ViewBinding {
  @NonNull
  public final MySwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MySwipeRefreshLayout swipeRefreshLayout;

  public ActivityLimitShopBinding(@NonNull MySwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull MySwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLimitShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLimitShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params; the view is
    // added to the parent in the next step, and only when requested.
    View root = inflater.inflate(R.layout.activity_limit_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLimitShopBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each lookup, so breaking out of this block leaves the failing id
    // in place for the error message.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is the refresh layout, so rootView and swipeRefreshLayout hold the same object; a
      // root of any other type fails this cast with ClassCastException.
      MySwipeRefreshLayout swipeRefreshLayout = (MySwipeRefreshLayout) rootView;

      return new ActivityLimitShopBinding((MySwipeRefreshLayout) rootView, recyclerView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for activity_shop_search: a LinearLayout root holding three included layouts (empty
 * state, recent searches and search toolbar) and the results RecyclerView. bind finds each of them
 * by id in a fixed order. Each included view is wrapped in its own binding class through that
 * class's bind. A layout that lacks any of these ids fails at the first missing one with a
 * NullPointerException naming it. The inflate overloads only inflate the layout, optionally add it
 * to a parent and then call bind.
 */
package com.solvivik.smart.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.shop.R;

public final class ActivityShopSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemShopSearchEmptyBinding emptyBinding;

  @NonNull
  public final ItemRecentSearchBinding recentSearchBinding;

  @NonNull
  public final ShopSearchToolBarBinding toolBarBinding;

  @NonNull
  public final RecyclerView searchRecyclerView;

  public ActivityShopSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ItemShopSearchEmptyBinding emptyBinding,
      @NonNull ItemRecentSearchBinding recentSearchBinding,
      @NonNull ShopSearchToolBarBinding toolBarBinding,
      @NonNull RecyclerView searchRecyclerView) {
    this.rootView = rootView;
    this.emptyBinding = emptyBinding;
    this.recentSearchBinding = recentSearchBinding;
    this.toolBarBinding = toolBarBinding;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shop_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before the lookup so that a break reports this id; the included layout's own bind
      // then checks the views inside it.
      id = R.id.empty_binding;
      View emptyBinding = ViewBindings.findChildViewById(rootView, id);
      if (emptyBinding == null) {
        break missingId;
      }
      ItemShopSearchEmptyBinding binding_includeEmpty = ItemShopSearchEmptyBinding.bind(emptyBinding);

      id = R.id.recent_search_binding;
      View recentSearchBinding = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchBinding == null) {
        break missingId;
      }
      ItemRecentSearchBinding binding_includeRecent = ItemRecentSearchBinding.bind(recentSearchBinding);

      id = R.id.tool_bar_binding;
      View toolBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolBarBinding == null) {
        break missingId;
      }
      ShopSearchToolBarBinding binding_includeShopSearch = ShopSearchToolBarBinding.bind(toolBarBinding);

      id = R.id.searchRecyclerView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a root of that type, even after
      // every lookup has succeeded.
      return new ActivityShopSearchBinding((LinearLayout) rootView, binding_includeEmpty,
          binding_includeRecent, binding_includeShopSearch, searchRecyclerView);
    }
    // Reached only through a break; getResourceName turns the failing id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for fragment_shop, a RelativeLayout root that holds an app bar, a banner and its
 * layout, two image views, three linear layouts, a tab indicator with a ViewPager, a refresh
 * layout and a RecyclerView, two text views, a top view and an included empty-state layout. bind
 * looks up these sixteen children by id in the order of its checks and wraps the included view in
 * ItemShopEmptyBinding. The first id that cannot be found ends the lookup with a
 * NullPointerException naming that resource, so a binding is either complete or never built. The
 * inflate overloads inflate the layout, optionally add it to a parent and hand the root to bind.
 */
package com.solvivik.smart.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ItemShopEmptyBinding shopEmptyBinding;

  @NonNull
  public final ImageView nationImage;

  @NonNull
  public final ImageView selectNationImage;

  @NonNull
  public final LinearLayout llScrool;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout selectNationLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found as a child by id, unlike activity_limit_shop, whose root view is itself the refresh
   * layout.
   */
  @NonNull
  public final MySwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewTop;

  /**
   * Stores the views as given; bind is the path that checks that none of them is missing before
   * calling this.
   */
  public FragmentShopBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Banner banner,
      @NonNull ItemShopEmptyBinding shopEmptyBinding, @NonNull ImageView nationImage,
      @NonNull ImageView selectNationImage, @NonNull LinearLayout llScrool,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout selectNationLayout,
      @NonNull RecyclerView recyclerView, @NonNull MySwipeRefreshLayout refreshLayout,
      @NonNull RelativeLayout bannerLayout, @NonNull MagicIndicator tabIndicator, @NonNull TextView limitText,
      @NonNull TextView searchText, @NonNull ViewPager viewPager, @NonNull View viewTop) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.shopEmptyBinding = shopEmptyBinding;
    this.nationImage = nationImage;
    this.selectNationImage = selectNationImage;
    this.llScrool = llScrool;
    this.llSearch = llSearch;
    this.selectNationLayout = selectNationLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.bannerLayout = bannerLayout;
    this.tabIndicator = tabIndicator;
    this.limitText = limitText;
    this.searchText = searchText;
    this.viewPager = viewPager;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; when attachToParent
    // is true the view is added afterwards, exactly once.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned just before its lookup, so a break leaves the failing id in place for
    // the error message after the block.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // An included layout: the view found by this id is passed to ItemShopEmptyBinding.bind,
      // which checks the views inside it.
      id = R.id.shop_empty_binding;
      View shopEmptyBinding = ViewBindings.findChildViewById(rootView, id);
      if (shopEmptyBinding == null) {
        break missingId;
      }
      ItemShopEmptyBinding binding_includeShop = ItemShopEmptyBinding.bind(shopEmptyBinding);

      id = R.id.nation_image;
      ImageView nationImage = ViewBindings.findChildViewById(rootView, id);
      if (nationImage == null) {
        break missingId;
      }

      id = R.id.select_nation_image;
      ImageView selectNationImage = ViewBindings.findChildViewById(rootView, id);
      if (selectNationImage == null) {
        break missingId;
      }

      id = R.id.ll_scrool;
      LinearLayout llScrool = ViewBindings.findChildViewById(rootView, id);
      if (llScrool == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.select_nation_layout;
      LinearLayout selectNationLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectNationLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      MySwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      RelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.limit_text;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Typed as a plain View, so a view of any type with this id is accepted.
      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of another type throws ClassCastException here
      // even when all sixteen lookups succeeded.
      return new FragmentShopBinding((RelativeLayout) rootView, appBarLayout, banner,
          binding_includeShop, nationImage, selectNationImage, llScrool, llSearch, selectNationLayout,
          recyclerView, refreshLayout, bannerLayout, tabIndicator, limitText, searchText, viewPager, viewTop);
    }
    // Reached only through a break; getResourceName resolves the id of the first missing view for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

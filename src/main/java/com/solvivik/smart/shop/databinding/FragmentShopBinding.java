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

/**
 * Binding for fragment_shop. It holds sixteen required child views under a RelativeLayout root,
 * and binding fails if any is absent.
 */
public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final Banner banner;

  /**
   * Holds the include's binding, not the raw included view.
   */
  @NonNull
  public final ItemShopEmptyBinding includeShop;

  @NonNull
  public final ImageView ivNation;

  @NonNull
  public final ImageView ivSelectNation;

  @NonNull
  public final LinearLayout llScrool;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSelectNation;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MySwipeRefreshLayout refresh;

  @NonNull
  public final RelativeLayout rlBanner;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewTop;

  /**
   * Only stores references. bind is the path that checks every view exists.
   */
  public FragmentShopBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull Banner banner,
      @NonNull ItemShopEmptyBinding includeShop, @NonNull ImageView ivNation,
      @NonNull ImageView ivSelectNation, @NonNull LinearLayout llScrool,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llSelectNation,
      @NonNull RecyclerView recyclerView, @NonNull MySwipeRefreshLayout refresh,
      @NonNull RelativeLayout rlBanner, @NonNull MagicIndicator tabLayout, @NonNull TextView tvLimit,
      @NonNull TextView tvSearch, @NonNull ViewPager viewPager, @NonNull View viewTop) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.banner = banner;
    this.includeShop = includeShop;
    this.ivNation = ivNation;
    this.ivSelectNation = ivSelectNation;
    this.llScrool = llScrool;
    this.llSearch = llSearch;
    this.llSelectNation = llSelectNation;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.rlBanner = rlBanner;
    this.tabLayout = tabLayout;
    this.tvLimit = tvLimit;
    this.tvSearch = tvSearch;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, then added by hand. Passing attachToParent true with a
    // null parent is not allowed.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order. The first missing id stops the block, so views after it are not
    // checked.
    missingId: {
      id = R.id.appbarLayout;
      // findChildViewById searches below rootView, so views nested in other containers are found
      // from the root.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.include_shop;
      View includeShop = ViewBindings.findChildViewById(rootView, id);
      if (includeShop == null) {
        break missingId;
      }
      // The include root is wrapped in ItemShopEmptyBinding before the remaining lookups.
      ItemShopEmptyBinding binding_includeShop = ItemShopEmptyBinding.bind(includeShop);

      id = R.id.iv_nation;
      ImageView ivNation = ViewBindings.findChildViewById(rootView, id);
      if (ivNation == null) {
        break missingId;
      }

      id = R.id.iv_select_nation;
      ImageView ivSelectNation = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectNation == null) {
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

      id = R.id.ll_select_nation;
      LinearLayout llSelectNation = ViewBindings.findChildViewById(rootView, id);
      if (llSelectNation == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      MySwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rl_banner;
      RelativeLayout rlBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlBanner == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root type makes this cast throw.
      return new FragmentShopBinding((RelativeLayout) rootView, appbarLayout, banner,
          binding_includeShop, ivNation, ivSelectNation, llScrool, llSearch, llSelectNation,
          recyclerView, refresh, rlBanner, tabLayout, tvLimit, tvSearch, viewPager, viewTop);
    }
    // Reports only the first missing view, since the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_home layout, whose root is a MySwipeRefreshLayout holding a Banner, a
 * MagicIndicator, a RelativeLayout and a ViewPager. inflate passes the inflated root to bind. bind
 * finds each child by ID and exposes the root both as rootView and as swipeRefresh. Callers get
 * one immutable holder per inflated hierarchy.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;
import com.solvivik.smart.home.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final MySwipeRefreshLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout rlMore;

  /**
   * When built by bind, this is the same object as rootView.
   */
  @NonNull
  public final MySwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The argument order puts swipeRefresh before rlMore, unlike the field order. Their types
   * differ, so swapping them does not compile.
   */
  public FragmentHomeBinding(@NonNull MySwipeRefreshLayout rootView, @NonNull Banner banner,
      @NonNull MagicIndicator magicIndicator, @NonNull MySwipeRefreshLayout swipeRefresh,
      @NonNull RelativeLayout rlMore, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.banner = banner;
    this.magicIndicator = magicIndicator;
    this.swipeRefresh = swipeRefresh;
    this.rlMore = rlMore;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is forced to false in the inflater call so the layout root is returned and then added
   * by hand. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up banner, magicIndicator, rl_more and viewpager in that order. If both banner and
   * viewpager are missing, only banner is reported, because the block exits at the first null.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The root view itself is the swipe refresh layout
      MySwipeRefreshLayout swipeRefresh = (MySwipeRefreshLayout) rootView;

      // rl_more is looked up only after the root cast. A root of the wrong type therefore throws
      // ClassCastException before a missing rl_more would be reported.
      id = R.id.rl_more;
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentHomeBinding((MySwipeRefreshLayout) rootView, banner, magicIndicator,
          swipeRefresh, rlMore, viewpager);
    }
    // getResourceName gives the package:type/entry name of the failed ID, so the message names the
    // exact absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_device layout, whose root is a NestedScrollView. It contains a ViewPager, an
 * IndicatorView, two LinearLayouts, two RecyclerViews, a create TextView, an ATNativeView and a
 * native self-render sub-layout. inflate passes the inflated root to bind. bind resolves each
 * child by ID, wraps the self-render view in LayoutNativeSelfBinding and reuses the root itself as
 * jsScrollView. Every field is final, so one holder reflects exactly one inflated hierarchy.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.anythink.nativead.api.ATNativeView;
import com.solvivik.smart.home.R;
import com.solvivik.smart.view.IndicatorView;
import com.solvivik.tuya.databinding.LayoutNativeSelfBinding;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ATNativeView nativeAdView;

  /**
   * Same object as rootView when built by bind; the single cast of the root fills both fields.
   */
  @NonNull
  public final NestedScrollView jsScrollView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llMulti;

  /**
   * Nested binding for the view found under R.id.native_selfrender_view, which gives access to
   * that sub-layout's own children.
   */
  @NonNull
  public final LayoutNativeSelfBinding nativeSelfrenderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvSingleScreen;

  @NonNull
  public final ViewPager vpMulti;

  /**
   * Argument order is root, vpMulti, btnCreate, indicator, llEmpty, llMulti, nativeAdView,
   * nativeSelfrenderView, jsScrollView, recyclerView, rvSingleScreen. Swapping the two
   * RecyclerViews or the two LinearLayouts still compiles but binds the wrong views.
   */
  public FragmentDeviceBinding(@NonNull NestedScrollView rootView, @NonNull ViewPager vpMulti,
      @NonNull TextView btnCreate, @NonNull IndicatorView indicator,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llMulti,
      @NonNull ATNativeView nativeAdView, @NonNull LayoutNativeSelfBinding nativeSelfrenderView,
      @NonNull NestedScrollView jsScrollView, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvSingleScreen) {
    this.rootView = rootView;
    this.vpMulti = vpMulti;
    this.btnCreate = btnCreate;
    this.indicator = indicator;
    this.llEmpty = llEmpty;
    this.llMulti = llMulti;
    this.nativeAdView = nativeAdView;
    this.nativeSelfrenderView = nativeSelfrenderView;
    this.jsScrollView = jsScrollView;
    this.recyclerView = recyclerView;
    this.rvSingleScreen = rvSingleScreen;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is forced to false in the inflater call so the scroll view root, not the parent, is
   * returned and then added by hand. attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs are checked in the order VpMulti, btnCreate, indicator, llEmpty, llMulti, native_ad_view,
   * native_selfrender_view, recyclerView, rvSingleScreen. For example, if both llMulti and
   * recyclerView are missing, only llMulti is reported, because the block exits at the first null.
   */
  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ID is VpMulti with a capital V while the field is vpMulti, so renaming the ID
      // in the layout means changing this reference.
      id = R.id.VpMulti;
      ViewPager vpMulti = ViewBindings.findChildViewById(rootView, id);
      if (vpMulti == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llMulti;
      LinearLayout llMulti = ViewBindings.findChildViewById(rootView, id);
      if (llMulti == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      ATNativeView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.native_selfrender_view;
      View nativeSelfrenderView = ViewBindings.findChildViewById(rootView, id);
      if (nativeSelfrenderView == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it never receives null.
      LayoutNativeSelfBinding binding_nativeSelfrenderView = LayoutNativeSelfBinding.bind(nativeSelfrenderView);

      // The root view itself is the scroll view
      NestedScrollView jsScrollView = (NestedScrollView) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvSingleScreen;
      RecyclerView rvSingleScreen = ViewBindings.findChildViewById(rootView, id);
      if (rvSingleScreen == null) {
        break missingId;
      }

      // jsScrollView fills both the root slot and the jsScrollView slot, matching the
      // constructor's argument order.
      return new FragmentDeviceBinding(jsScrollView, vpMulti, btnCreate, indicator, llEmpty,
          llMulti, nativeAdView, binding_nativeSelfrenderView, jsScrollView, recyclerView,
          rvSingleScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

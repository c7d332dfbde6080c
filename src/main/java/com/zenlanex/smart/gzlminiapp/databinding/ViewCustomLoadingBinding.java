/*
 * Wraps the loading layout, a FrameLayout holding a Lottie animation view and a Fresco drawee
 * view, and exposes both as typed final fields. Callers either use one of the two inflate methods,
 * which always end in bind, or call bind directly on a root that is already inflated. bind
 * resolves each child once, so later code reads the fields instead of repeating lookups.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.R;

public final class ViewCustomLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView viewCustomLoadingLottie;

  @NonNull
  public final SimpleDraweeView viewCustomLoadingResource;

  private ViewCustomLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView viewCustomLoadingLottie,
      @NonNull SimpleDraweeView viewCustomLoadingResource) {
    this.rootView = rootView;
    this.viewCustomLoadingLottie = viewCustomLoadingLottie;
    this.viewCustomLoadingResource = viewCustomLoadingResource;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root is kept private and is reached only through this method; it is the view bind
    // received, cast to FrameLayout.
    return rootView;
  }

  @NonNull
  public static ViewCustomLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to turn the root's layout attributes into
    // LayoutParams, so they are missing until the root is added somewhere with its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and passes parent only so the root gets matching LayoutParams;
    // attaching is then done by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_custom_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomLoadingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.view_custom_loading_lottie;
      // Lookups run in field order, so when both children are missing the message names
      // view_custom_loading_lottie.
      LottieAnimationView viewCustomLoadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomLoadingLottie == null) {
        break missingId;
      }

      id = R.id.view_custom_loading_resource;
      SimpleDraweeView viewCustomLoadingResource = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomLoadingResource == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, for example when bind
      // is handed the root of a different layout.
      return new ViewCustomLoadingBinding((FrameLayout) rootView, viewCustomLoadingLottie,
          viewCustomLoadingResource);
    }
    // getResourceName turns the stored int id into its package:type/name string for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

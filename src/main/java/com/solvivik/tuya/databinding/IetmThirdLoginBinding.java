package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.tuya.R;

/**
 * The third-party login row (ietm_third_login); thirdLoginLayout is the root itself.
 */
public final class IetmThirdLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivThirdFirst;

  @NonNull
  public final ImageView ivThirdSecond;

  @NonNull
  public final ImageView ivThirdThird;

  @NonNull
  public final LinearLayout thirdLoginLayout;

  public IetmThirdLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThirdFirst,
      @NonNull ImageView ivThirdSecond, @NonNull ImageView ivThirdThird,
      @NonNull LinearLayout thirdLoginLayout) {
    this.rootView = rootView;
    this.ivThirdFirst = ivThirdFirst;
    this.ivThirdSecond = ivThirdSecond;
    this.ivThirdThird = ivThirdThird;
    this.thirdLoginLayout = thirdLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IetmThirdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ietm_third_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IetmThirdLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivThirdFirst;
      ImageView ivThirdFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdFirst == null) {
        break missingId;
      }

      id = R.id.ivThirdSecond;
      ImageView ivThirdSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdSecond == null) {
        break missingId;
      }

      id = R.id.ivThirdThird;
      ImageView ivThirdThird = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdThird == null) {
        break missingId;
      }

      LinearLayout thirdLoginLayout = (LinearLayout) rootView;
      return new IetmThirdLoginBinding((LinearLayout) rootView, ivThirdFirst, ivThirdSecond,
          ivThirdThird, thirdLoginLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_register_third layout, which has the same
 * set of IDs and view types as the first registration screen. Both inflate methods funnel into
 * bind, which resolves every child ID in order and fails fast with a named exception if any is
 * absent. A successfully built instance therefore holds only non-null views, and getRoot exposes
 * the outer RelativeLayout that contains them.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.CustomEditText;

public final class ActivityRegisterThirdBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomEditText etEmail;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llPri;

  @NonNull
  public final RelativeLayout rlCountry;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrivacy;

  public ActivityRegisterThirdBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomEditText etEmail, @NonNull ImageView ivAgree, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llPri, @NonNull RelativeLayout rlCountry, @NonNull TextView tvCountry,
      @NonNull TextView tvName, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.ivAgree = ivAgree;
    this.llInfo = llInfo;
    this.llPri = llPri;
    this.rlCountry = rlCountry;
    this.tvCountry = tvCountry;
    this.tvName = tvName;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides later where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent means layout params come from that container, but
    // adding the view stays under this method's control.
    View root = inflater.inflate(R.layout.activity_register_third, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterThirdBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the ID being searched. For example, a layout without tvCountry passes the first five
    // checks and then leaves with id equal to R.id.tvCountry.
    missingId: {
      id = R.id.etEmail;
      CustomEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ivAgree;
      ImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llPri;
      LinearLayout llPri = ViewBindings.findChildViewById(rootView, id);
      if (llPri == null) {
        break missingId;
      }

      id = R.id.rlCountry;
      RelativeLayout rlCountry = ViewBindings.findChildViewById(rootView, id);
      if (rlCountry == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; the field and getRoot rely on
      // that type.
      return new ActivityRegisterThirdBinding((RelativeLayout) rootView, etEmail, ivAgree, llInfo,
          llPri, rlCountry, tvCountry, tvName, tvPrivacy);
    }
    // getResourceName converts the ID left in id into its resource name so the exception states
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

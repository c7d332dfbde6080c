/*
 * Binds the views of the activity_register_first layout to typed final fields so callers can reach
 * them without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root to bind. bind checks each
 * required child in a fixed order and throws at the first one that is absent, so a returned
 * instance always holds non-null references. The instance keeps no other state, and getRoot
 * returns the same root that bind received.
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

public final class ActivityRegisterFirstBinding implements ViewBinding {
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

  public ActivityRegisterFirstBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityRegisterFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; parent is passed only so the root's layout params are
    // built for that container, and attaching is done by the lines below.
    View root = inflater.inflate(R.layout.activity_register_first, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterFirstBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so after a break id names the view that
    // was missing. For example, if etEmail and ivAgree resolve but ll_info does not, id holds
    // R.id.ll_info and no later view is searched.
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

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRegisterFirstBinding((RelativeLayout) rootView, etEmail, ivAgree, llInfo,
          llPri, rlCountry, tvCountry, tvName, tvPrivacy);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

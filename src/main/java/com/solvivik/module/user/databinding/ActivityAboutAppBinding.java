package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.user.R;

/**
 * Holds the views of activity_about_app: version rows, contact row, ad switch and the agreement links.
 */
public final class ActivityAboutAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final LinearLayout llAdSwitch;

  @NonNull
  public final LinearLayout llInformation;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvOldVersion;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final View viewRedTip;

  public ActivityAboutAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSwitch, @NonNull LinearLayout llAdSwitch, @NonNull LinearLayout llInformation, @NonNull LinearLayout llUpdate, @NonNull TextView tvNewVersion, @NonNull TextView tvOldVersion, @NonNull TextView tvPrivacy, @NonNull View viewRedTip) {
    this.rootView = rootView;
    this.ivSwitch = ivSwitch;
    this.llAdSwitch = llAdSwitch;
    this.llInformation = llInformation;
    this.llUpdate = llUpdate;
    this.tvNewVersion = tvNewVersion;
    this.tvOldVersion = tvOldVersion;
    this.tvPrivacy = tvPrivacy;
    this.viewRedTip = viewRedTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ll_ad_switch;
      LinearLayout llAdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llAdSwitch == null) {
        break missingId;
      }

      id = R.id.ll_information;
      LinearLayout llInformation = ViewBindings.findChildViewById(rootView, id);
      if (llInformation == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_old_version;
      TextView tvOldVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOldVersion == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.view_red_tip;
      View viewRedTip = ViewBindings.findChildViewById(rootView, id);
      if (viewRedTip == null) {
        break missingId;
      }

      return new ActivityAboutAppBinding((LinearLayout) rootView, ivSwitch, llAdSwitch, llInformation, llUpdate, tvNewVersion, tvOldVersion, tvPrivacy, viewRedTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

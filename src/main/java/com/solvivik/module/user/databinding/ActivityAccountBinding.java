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
 * Holds the views of activity_account: the profile rows and their values.
 */
public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfilePhoto;

  @NonNull
  public final LinearLayout rlAccountAndSecurity;

  @NonNull
  public final LinearLayout rlBirthday;

  @NonNull
  public final LinearLayout rlNickname;

  @NonNull
  public final LinearLayout rlProfilePhoto;

  @NonNull
  public final LinearLayout rlSex;

  @NonNull
  public final LinearLayout rlTemperatureUnit;

  @NonNull
  public final LinearLayout rlTimeZone;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvTemperatureUnit;

  @NonNull
  public final TextView tvTimeZone;

  public ActivityAccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProfilePhoto, @NonNull LinearLayout rlAccountAndSecurity, @NonNull LinearLayout rlBirthday, @NonNull LinearLayout rlNickname, @NonNull LinearLayout rlProfilePhoto, @NonNull LinearLayout rlSex, @NonNull LinearLayout rlTemperatureUnit, @NonNull LinearLayout rlTimeZone, @NonNull TextView tvAccount, @NonNull TextView tvBirthday, @NonNull TextView tvNickname, @NonNull TextView tvSex, @NonNull TextView tvTemperatureUnit, @NonNull TextView tvTimeZone) {
    this.rootView = rootView;
    this.ivProfilePhoto = ivProfilePhoto;
    this.rlAccountAndSecurity = rlAccountAndSecurity;
    this.rlBirthday = rlBirthday;
    this.rlNickname = rlNickname;
    this.rlProfilePhoto = rlProfilePhoto;
    this.rlSex = rlSex;
    this.rlTemperatureUnit = rlTemperatureUnit;
    this.rlTimeZone = rlTimeZone;
    this.tvAccount = tvAccount;
    this.tvBirthday = tvBirthday;
    this.tvNickname = tvNickname;
    this.tvSex = tvSex;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.tvTimeZone = tvTimeZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_profile_photo;
      ImageView ivProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePhoto == null) {
        break missingId;
      }

      id = R.id.rl_account_and_security;
      LinearLayout rlAccountAndSecurity = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountAndSecurity == null) {
        break missingId;
      }

      id = R.id.rl_birthday;
      LinearLayout rlBirthday = ViewBindings.findChildViewById(rootView, id);
      if (rlBirthday == null) {
        break missingId;
      }

      id = R.id.rl_nickname;
      LinearLayout rlNickname = ViewBindings.findChildViewById(rootView, id);
      if (rlNickname == null) {
        break missingId;
      }

      id = R.id.rl_profile_photo;
      LinearLayout rlProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (rlProfilePhoto == null) {
        break missingId;
      }

      id = R.id.rl_sex;
      LinearLayout rlSex = ViewBindings.findChildViewById(rootView, id);
      if (rlSex == null) {
        break missingId;
      }

      id = R.id.rl_temperature_unit;
      LinearLayout rlTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (rlTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.rl_time_zone;
      LinearLayout rlTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeZone == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_temperature_unit;
      TextView tvTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      TextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZone == null) {
        break missingId;
      }

      return new ActivityAccountBinding((LinearLayout) rootView, ivProfilePhoto, rlAccountAndSecurity, rlBirthday, rlNickname, rlProfilePhoto, rlSex, rlTemperatureUnit, rlTimeZone, tvAccount, tvBirthday, tvNickname, tvSex, tvTemperatureUnit, tvTimeZone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

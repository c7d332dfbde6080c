package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.connect.R;
import com.solvivik.smart.view.CustomEditText;

public final class ActivityInputConnectPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final CustomEditText etPwd;

  @NonNull
  public final EditText etWiFiName;

  @NonNull
  public final ImageView ivChangeWifi;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final View passwordLine;

  @NonNull
  public final TextView tvDesStart;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final View wifiLine;

  public ActivityInputConnectPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btn, @NonNull CustomEditText etPwd, @NonNull EditText etWiFiName,
      @NonNull ImageView ivChangeWifi, @NonNull ImageView ivTip, @NonNull View passwordLine,
      @NonNull TextView tvDesStart, @NonNull TextView tvErrorTip, @NonNull View wifiLine) {
    this.rootView = rootView;
    this.btn = btn;
    this.etPwd = etPwd;
    this.etWiFiName = etWiFiName;
    this.ivChangeWifi = ivChangeWifi;
    this.ivTip = ivTip;
    this.passwordLine = passwordLine;
    this.tvDesStart = tvDesStart;
    this.tvErrorTip = tvErrorTip;
    this.wifiLine = wifiLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputConnectPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputConnectPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_input_connect_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputConnectPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btn;
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.etPwd;
      CustomEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.etWiFiName;
      EditText etWiFiName = ViewBindings.findChildViewById(rootView, id);
      if (etWiFiName == null) {
        break missingId;
      }

      id = R.id.ivChangeWifi;
      ImageView ivChangeWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeWifi == null) {
        break missingId;
      }

      id = R.id.ivTip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.passwordLine;
      View passwordLine = ViewBindings.findChildViewById(rootView, id);
      if (passwordLine == null) {
        break missingId;
      }

      id = R.id.tvDesStart;
      TextView tvDesStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDesStart == null) {
        break missingId;
      }

      id = R.id.tvErrorTip;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.wifiLine;
      View wifiLine = ViewBindings.findChildViewById(rootView, id);
      if (wifiLine == null) {
        break missingId;
      }

      return new ActivityInputConnectPasswordBinding((LinearLayout) rootView, btn, etPwd, etWiFiName,
          ivChangeWifi, ivTip, passwordLine, tvDesStart, tvErrorTip, wifiLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

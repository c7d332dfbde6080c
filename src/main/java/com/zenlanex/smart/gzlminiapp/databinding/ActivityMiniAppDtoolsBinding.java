package com.zenlanex.smart.gzlminiapp.databinding;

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
import com.zenlanex.smart.gzlminiapp.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds R.layout.activity_mini_app_dtools: the developer tools' entries, each with the mark of its active setting.
 */
public final class ActivityMiniAppDtoolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dtoolsBtnJssdk;

  @NonNull
  public final ImageView ivJssdkSelected;

  @NonNull
  public final LinearLayout dtoolsBtnChangePre;

  @NonNull
  public final ImageView ivPreChangeSelected;

  @NonNull
  public final LinearLayout dtoolsBtnScan;

  @NonNull
  public final LinearLayout dtoolsBtnLink;

  @NonNull
  public final ImageView ivLinkSelected;

  @NonNull
  public final LinearLayout dtoolsBtnInfo;

  @NonNull
  public final LinearLayout dtoolsBtnSetting;

  @NonNull
  public final ImageView ivSettingSelected;

  @NonNull
  public final LinearLayout dtoolsBtnSmartApiTest;

  @NonNull
  public final TextView dtoolsClearAllSetting;

  private ActivityMiniAppDtoolsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dtoolsBtnJssdk, @NonNull ImageView ivJssdkSelected, @NonNull LinearLayout dtoolsBtnChangePre, @NonNull ImageView ivPreChangeSelected, @NonNull LinearLayout dtoolsBtnScan, @NonNull LinearLayout dtoolsBtnLink, @NonNull ImageView ivLinkSelected, @NonNull LinearLayout dtoolsBtnInfo, @NonNull LinearLayout dtoolsBtnSetting, @NonNull ImageView ivSettingSelected, @NonNull LinearLayout dtoolsBtnSmartApiTest, @NonNull TextView dtoolsClearAllSetting) {
    this.rootView = rootView;
    this.dtoolsBtnJssdk = dtoolsBtnJssdk;
    this.ivJssdkSelected = ivJssdkSelected;
    this.dtoolsBtnChangePre = dtoolsBtnChangePre;
    this.ivPreChangeSelected = ivPreChangeSelected;
    this.dtoolsBtnScan = dtoolsBtnScan;
    this.dtoolsBtnLink = dtoolsBtnLink;
    this.ivLinkSelected = ivLinkSelected;
    this.dtoolsBtnInfo = dtoolsBtnInfo;
    this.dtoolsBtnSetting = dtoolsBtnSetting;
    this.ivSettingSelected = ivSettingSelected;
    this.dtoolsBtnSmartApiTest = dtoolsBtnSmartApiTest;
    this.dtoolsClearAllSetting = dtoolsClearAllSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiniAppDtoolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiniAppDtoolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mini_app_dtools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiniAppDtoolsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dtools_btn_jssdk;
      LinearLayout dtoolsBtnJssdk = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnJssdk == null) {
        break missingId;
      }

      id = R.id.iv_jssdk_selected;
      ImageView ivJssdkSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivJssdkSelected == null) {
        break missingId;
      }

      id = R.id.dtools_btn_change_pre;
      LinearLayout dtoolsBtnChangePre = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnChangePre == null) {
        break missingId;
      }

      id = R.id.iv_pre_change_selected;
      ImageView ivPreChangeSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPreChangeSelected == null) {
        break missingId;
      }

      id = R.id.dtools_btn_scan;
      LinearLayout dtoolsBtnScan = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnScan == null) {
        break missingId;
      }

      id = R.id.dtools_btn_link;
      LinearLayout dtoolsBtnLink = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnLink == null) {
        break missingId;
      }

      id = R.id.iv_link_selected;
      ImageView ivLinkSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkSelected == null) {
        break missingId;
      }

      id = R.id.dtools_btn_info;
      LinearLayout dtoolsBtnInfo = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnInfo == null) {
        break missingId;
      }

      id = R.id.dtools_btn_setting;
      LinearLayout dtoolsBtnSetting = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnSetting == null) {
        break missingId;
      }

      id = R.id.iv_setting_selected;
      ImageView ivSettingSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingSelected == null) {
        break missingId;
      }

      id = R.id.dtools_btn_smart_api_test;
      LinearLayout dtoolsBtnSmartApiTest = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnSmartApiTest == null) {
        break missingId;
      }

      id = R.id.dtools_clear_all_setting;
      TextView dtoolsClearAllSetting = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsClearAllSetting == null) {
        break missingId;
      }

      return new ActivityMiniAppDtoolsBinding((LinearLayout) rootView, dtoolsBtnJssdk, ivJssdkSelected, dtoolsBtnChangePre, ivPreChangeSelected, dtoolsBtnScan, dtoolsBtnLink, ivLinkSelected, dtoolsBtnInfo, dtoolsBtnSetting, ivSettingSelected, dtoolsBtnSmartApiTest, dtoolsClearAllSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

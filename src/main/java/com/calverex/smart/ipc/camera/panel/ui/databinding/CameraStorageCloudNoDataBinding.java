/*
 * Binds a RelativeLayout screen holding two Buttons, a CardView, two LinearLayout groups, a
 * SimpleDraweeView and three TextViews, and exposes each of them as a public final field. inflate
 * builds the view tree and passes it to bind. bind resolves nine children by id in a fixed order,
 * takes rlCloudNoData from the root itself, and then returns an instance. If any child is absent,
 * no instance is created and the exception names the first missing id.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageCloudNoDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOpenNow;

  @NonNull
  public final CardView cardviewBuyCloud;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final LinearLayout emptyContentLl;

  @NonNull
  public final SimpleDraweeView ivNoSdcardBannerBg;

  @NonNull
  public final LinearLayout llBuyCloudStorage;

  @NonNull
  public final RelativeLayout rlCloudNoData;

  @NonNull
  public final Button storageOperaBtn;

  @NonNull
  public final TextView tvNoSdcardBannerDetail;

  @NonNull
  public final TextView tvNoSdcardBannerTitle;

  /**
   * Takes eleven views in field order. The same root object arrives twice, as rootView and as
   * rlCloudNoData, so code that changes either field's view changes the other.
   */
  private CameraStorageCloudNoDataBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOpenNow, @NonNull CardView cardviewBuyCloud,
      @NonNull TextView emptyContent, @NonNull LinearLayout emptyContentLl,
      @NonNull SimpleDraweeView ivNoSdcardBannerBg, @NonNull LinearLayout llBuyCloudStorage,
      @NonNull RelativeLayout rlCloudNoData, @NonNull Button storageOperaBtn,
      @NonNull TextView tvNoSdcardBannerDetail, @NonNull TextView tvNoSdcardBannerTitle) {
    this.rootView = rootView;
    this.btnOpenNow = btnOpenNow;
    this.cardviewBuyCloud = cardviewBuyCloud;
    this.emptyContent = emptyContent;
    this.emptyContentLl = emptyContentLl;
    this.ivNoSdcardBannerBg = ivNoSdcardBannerBg;
    this.llBuyCloudStorage = llBuyCloudStorage;
    this.rlCloudNoData = rlCloudNoData;
    this.storageOperaBtn = storageOperaBtn;
    this.tvNoSdcardBannerDetail = tvNoSdcardBannerDetail;
    this.tvNoSdcardBannerTitle = tvNoSdcardBannerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageCloudNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageCloudNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true, addView is called on
    // parent afterwards, so a null parent must come with false.
    View root = inflater.inflate(R.layout.camera_storage_cloud_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageCloudNoDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. Each one first stores its id, so the break below always leaves
    // id pointing at the first child that could not be found.
    missingId: {
      id = R.id.btn_open_now;
      Button btnOpenNow = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNow == null) {
        break missingId;
      }

      id = R.id.cardview_buy_cloud;
      CardView cardviewBuyCloud = ViewBindings.findChildViewById(rootView, id);
      if (cardviewBuyCloud == null) {
        break missingId;
      }

      id = R.id.empty_content;
      TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.empty_content_ll;
      LinearLayout emptyContentLl = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentLl == null) {
        break missingId;
      }

      id = R.id.iv_no_sdcard_banner_bg;
      SimpleDraweeView ivNoSdcardBannerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSdcardBannerBg == null) {
        break missingId;
      }

      id = R.id.ll_buy_cloud_storage;
      LinearLayout llBuyCloudStorage = ViewBindings.findChildViewById(rootView, id);
      if (llBuyCloudStorage == null) {
        break missingId;
      }

      // This view needs no lookup because it is the root; the cast relies on the layout's root
      // being a RelativeLayout.
      RelativeLayout rlCloudNoData = (RelativeLayout) rootView;

      id = R.id.storage_opera_btn;
      Button storageOperaBtn = ViewBindings.findChildViewById(rootView, id);
      if (storageOperaBtn == null) {
        break missingId;
      }

      id = R.id.tv_no_sdcard_banner_detail;
      TextView tvNoSdcardBannerDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSdcardBannerDetail == null) {
        break missingId;
      }

      id = R.id.tv_no_sdcard_banner_title;
      TextView tvNoSdcardBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSdcardBannerTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so every field of the new instance
      // is set.
      return new CameraStorageCloudNoDataBinding((RelativeLayout) rootView, btnOpenNow,
          cardviewBuyCloud, emptyContent, emptyContentLl, ivNoSdcardBannerBg, llBuyCloudStorage,
          rlCloudNoData, storageOperaBtn, tvNoSdcardBannerDetail, tvNoSdcardBannerTitle);
    }
    // If both empty_content and storage_opera_btn were missing, the message would name only
    // empty_content, because it is checked first and the break skips every later lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

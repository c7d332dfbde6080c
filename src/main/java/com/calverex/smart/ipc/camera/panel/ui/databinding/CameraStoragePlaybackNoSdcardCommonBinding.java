/*
 * Wraps an inflated no-SD-card playback layout whose root is a RelativeLayout and keeps direct
 * references to its views, so callers need not look them up again. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing view to bind. Both paths end
 * in bind, which finds every child by ID and then builds the instance through the private
 * constructor. It exposes thirteen public view references, and one of them is the root itself. All
 * fields are final and set once, so a binding reflects the view tree as it stood when bind ran.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class CameraStoragePlaybackNoSdcardCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOpenNow;

  @NonNull
  public final CardView cardviewBuyCloud;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final SimpleDraweeView ivNoSdcardBannerBg;

  @NonNull
  public final LinearLayout llBuyCloudStorage;

  @NonNull
  public final LinearLayout llIcons;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this field and getRoot() return
   * one object.
   */
  @NonNull
  public final RelativeLayout playbackNoSdcardCommon;

  @NonNull
  public final RelativeLayout rlTips;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNoSdcardBannerDetail;

  @NonNull
  public final TextView tvNoSdcardBannerTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * found non-null.
   */
  private CameraStoragePlaybackNoSdcardCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOpenNow, @NonNull CardView cardviewBuyCloud, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIcon2, @NonNull SimpleDraweeView ivNoSdcardBannerBg,
      @NonNull LinearLayout llBuyCloudStorage, @NonNull LinearLayout llIcons,
      @NonNull RelativeLayout playbackNoSdcardCommon, @NonNull RelativeLayout rlTips,
      @NonNull TextView tvContent, @NonNull TextView tvNoSdcardBannerDetail,
      @NonNull TextView tvNoSdcardBannerTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOpenNow = btnOpenNow;
    this.cardviewBuyCloud = cardviewBuyCloud;
    this.ivIcon = ivIcon;
    this.ivIcon2 = ivIcon2;
    this.ivNoSdcardBannerBg = ivNoSdcardBannerBg;
    this.llBuyCloudStorage = llBuyCloudStorage;
    this.llIcons = llIcons;
    this.playbackNoSdcardCommon = playbackNoSdcardCommon;
    this.rlTips = rlTips;
    this.tvContent = tvContent;
    this.tvNoSdcardBannerDetail = tvNoSdcardBannerDetail;
    this.tvNoSdcardBannerTitle = tvNoSdcardBannerTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStoragePlaybackNoSdcardCommonBinding inflate(@NonNull LayoutInflater inflater
      ) {
    // Convenience form with no parent, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStoragePlaybackNoSdcardCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but always inflates with
    // attachToRoot false and attaches below. That way the returned view is the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.camera_storage_playback_no_sdcard_common, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStoragePlaybackNoSdcardCommonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds that child's ID.
    int id;
    missingId: {
      // IDs are checked in a fixed order. For example, if btn_open_now exists but
      // cardview_buy_cloud does not, id holds R.id.cardview_buy_cloud when the block exits, and
      // the error names that resource.
      id = R.id.btn_open_now;
      // ViewBindings.findChildViewById searches the root's descendants and yields null when
      // nothing matches; that null is the only signal used to leave the block.
      Button btnOpenNow = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNow == null) {
        break missingId;
      }

      id = R.id.cardview_buy_cloud;
      CardView cardviewBuyCloud = ViewBindings.findChildViewById(rootView, id);
      if (cardviewBuyCloud == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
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

      id = R.id.ll_icons;
      LinearLayout llIcons = ViewBindings.findChildViewById(rootView, id);
      if (llIcons == null) {
        break missingId;
      }

      // The cast comes after seven successful lookups, so a root that is not a RelativeLayout
      // fails with ClassCastException only once those children were found.
      RelativeLayout playbackNoSdcardCommon = (RelativeLayout) rootView;

      id = R.id.rl_tips;
      RelativeLayout rlTips = ViewBindings.findChildViewById(rootView, id);
      if (rlTips == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CameraStoragePlaybackNoSdcardCommonBinding((RelativeLayout) rootView, btnOpenNow,
          cardviewBuyCloud, ivIcon, ivIcon2, ivNoSdcardBannerBg, llBuyCloudStorage, llIcons,
          playbackNoSdcardCommon, rlTips, tvContent, tvNoSdcardBannerDetail, tvNoSdcardBannerTitle,
          tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

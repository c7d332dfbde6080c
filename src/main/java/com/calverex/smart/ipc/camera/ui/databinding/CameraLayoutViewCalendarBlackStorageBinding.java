/*
 * Binds the camera_layout_view_calendar_black_storage layout: three ImageViews, a Calendar widget,
 * three TextViews, two RelativeLayouts and a RecyclerView. bind resolves ten children by id in a
 * set order and builds the holder only if all of them exist; otherwise it throws, naming the first
 * absent id. No field aliases the root, so the root is reached only through getRoot.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutViewCalendarBlackStorageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  /**
   * Calendar here is the com.calverex.smart.camera.uiview.calendar view imported above, not
   * java.util.Calendar; a fully qualified java.util name is needed if both are ever used in this
   * file.
   */
  @NonNull
  public final Calendar idCalendar;

  @NonNull
  public final TextView idTvCancel;

  @NonNull
  public final TextView idTvToday;

  @NonNull
  public final TextView idTvYearMonth;

  @NonNull
  public final ImageView ivAiDetectConfig;

  @NonNull
  public final RelativeLayout llCloudAiTagList;

  @NonNull
  public final RelativeLayout rlSwitch;

  @NonNull
  public final RecyclerView rvCloudAiTagList;

  private CameraLayoutViewCalendarBlackStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnLeft, @NonNull ImageView btnRight, @NonNull Calendar idCalendar,
      @NonNull TextView idTvCancel, @NonNull TextView idTvToday, @NonNull TextView idTvYearMonth,
      @NonNull ImageView ivAiDetectConfig, @NonNull RelativeLayout llCloudAiTagList,
      @NonNull RelativeLayout rlSwitch, @NonNull RecyclerView rvCloudAiTagList) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.idCalendar = idCalendar;
    this.idTvCancel = idTvCancel;
    this.idTvToday = idTvToday;
    this.idTvYearMonth = idTvYearMonth;
    this.ivAiDetectConfig = ivAiDetectConfig;
    this.llCloudAiTagList = llCloudAiTagList;
    this.rlSwitch = rlSwitch;
    this.rvCloudAiTagList = rvCloudAiTagList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutViewCalendarBlackStorageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutViewCalendarBlackStorageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens through the explicit
    // addView, so a true attachToParent with a null parent cannot work.
    View root = inflater.inflate(R.layout.camera_layout_view_calendar_black_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutViewCalendarBlackStorageBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report the id that was not found.
    int id;
    // Each id is assigned before its lookup, so when a break fires, id names the view just
    // searched for. With btn_left present and btn_right absent, the message names btn_right.
    missingId: {
      id = R.id.btn_left;
      ImageView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.id_calendar;
      Calendar idCalendar = ViewBindings.findChildViewById(rootView, id);
      if (idCalendar == null) {
        break missingId;
      }

      id = R.id.id_tv_cancel;
      TextView idTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (idTvCancel == null) {
        break missingId;
      }

      id = R.id.id_tv_today;
      TextView idTvToday = ViewBindings.findChildViewById(rootView, id);
      if (idTvToday == null) {
        break missingId;
      }

      id = R.id.id_tv_year_month;
      TextView idTvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (idTvYearMonth == null) {
        break missingId;
      }

      id = R.id.iv_ai_detect_config;
      ImageView ivAiDetectConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivAiDetectConfig == null) {
        break missingId;
      }

      id = R.id.ll_cloud_ai_tag_list;
      RelativeLayout llCloudAiTagList = ViewBindings.findChildViewById(rootView, id);
      if (llCloudAiTagList == null) {
        break missingId;
      }

      id = R.id.rl_switch;
      RelativeLayout rlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitch == null) {
        break missingId;
      }

      id = R.id.rv_cloud_ai_tag_list;
      // The RecyclerView is the last check; this binding sets no adapter on it.
      RecyclerView rvCloudAiTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvCloudAiTagList == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after all ten lookups, so a wrong root type shows as
      // ClassCastException here instead of as a missing-view error.
      return new CameraLayoutViewCalendarBlackStorageBinding((ConstraintLayout) rootView, btnLeft,
          btnRight, idCalendar, idTvCancel, idTvToday, idTvYearMonth, ivAiDetectConfig,
          llCloudAiTagList, rlSwitch, rvCloudAiTagList);
    }
    // id still holds the failed lookup, which getResourceName turns into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

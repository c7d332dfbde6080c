/*
 * Binds the camera_dlg_aov_mode layout to typed fields: a cancel text, a title text and a
 * container, with the layout's root serving as the container. Both inflate overloads end in bind,
 * which finds each child by id and builds the immutable holder. bind can also be called on its own
 * for a view inflated elsewhere.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDlgAovModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cloudSpeedDlgTvCancel;

  @NonNull
  public final LinearLayout llCloudDlgSpeedContainer;

  @NonNull
  public final TextView txtTitle;

  private CameraDlgAovModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cloudSpeedDlgTvCancel, @NonNull LinearLayout llCloudDlgSpeedContainer,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cloudSpeedDlgTvCancel = cloudSpeedDlgTvCancel;
    this.llCloudDlgSpeedContainer = llCloudDlgSpeedContainer;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDlgAovModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDlgAovModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done below by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_dlg_aov_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDlgAovModeBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report the id that was not found.
    int id;
    missingId: {
      id = R.id.cloud_speed_dlg_tv_cancel;
      TextView cloudSpeedDlgTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (cloudSpeedDlgTvCancel == null) {
        break missingId;
      }

      // The root is reused as the container, not looked up; a root that is not a LinearLayout
      // throws ClassCastException here, after the cancel lookup has passed.
      LinearLayout llCloudDlgSpeedContainer = (LinearLayout) rootView;

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new CameraDlgAovModeBinding((LinearLayout) rootView, cloudSpeedDlgTvCancel,
          llCloudDlgSpeedContainer, txtTitle);
    }
    // id holds the lookup that failed: with the cancel view present and txt_title absent, the
    // message names txt_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

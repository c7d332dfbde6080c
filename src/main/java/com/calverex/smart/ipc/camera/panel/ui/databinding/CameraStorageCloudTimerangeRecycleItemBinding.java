/*
 * Binds one recycler row built on a ConstraintLayout that holds a Lottie selection marker, a
 * DecryptImageView snapshot, a nested RecyclerView and two TextViews. inflate creates the row and
 * passes it to bind. bind finds the five children by id, one after another, and stops at the first
 * one that is absent. Only when all are present does it build an instance whose fields hold typed
 * references for the row's adapter code.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageCloudTimerangeRecycleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView ivTimeRangeSelected;

  @NonNull
  public final DecryptImageView ivTimeRangeSnapshot;

  @NonNull
  public final RecyclerView rvCloudAiTagIconList;

  @NonNull
  public final TextView tvTimeRangeEventModel;

  @NonNull
  public final TextView tvTimeRangeStartTime;

  private CameraStorageCloudTimerangeRecycleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView ivTimeRangeSelected,
      @NonNull DecryptImageView ivTimeRangeSnapshot,
      @NonNull RecyclerView rvCloudAiTagIconList, @NonNull TextView tvTimeRangeEventModel,
      @NonNull TextView tvTimeRangeStartTime) {
    this.rootView = rootView;
    this.ivTimeRangeSelected = ivTimeRangeSelected;
    this.ivTimeRangeSnapshot = ivTimeRangeSnapshot;
    this.rvCloudAiTagIconList = rvCloudAiTagIconList;
    this.tvTimeRangeEventModel = tvTimeRangeEventModel;
    this.tvTimeRangeStartTime = tvTimeRangeStartTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageCloudTimerangeRecycleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageCloudTimerangeRecycleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; adding to it is left to the attachToParent
    // branch, so true with a null parent cannot work.
    View root = inflater.inflate(R.layout.camera_storage_cloud_timerange_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageCloudTimerangeRecycleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after any break, id names the first missing child and
    // later lookups are skipped.
    missingId: {
      id = R.id.iv_time_range_selected;
      LottieAnimationView ivTimeRangeSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeRangeSelected == null) {
        break missingId;
      }

      id = R.id.iv_time_range_snapshot;
      // The lookup helper's generic return is cast to DecryptImageView by assignment, so a view
      // with this id but of another class fails with ClassCastException.
      DecryptImageView ivTimeRangeSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeRangeSnapshot == null) {
        break missingId;
      }

      id = R.id.rv_cloud_ai_tag_icon_list;
      // The nested RecyclerView is only found here; its adapter and layout manager must be set by
      // the caller after binding.
      RecyclerView rvCloudAiTagIconList = ViewBindings.findChildViewById(rootView, id);
      if (rvCloudAiTagIconList == null) {
        break missingId;
      }

      id = R.id.tv_time_range_event_model;
      TextView tvTimeRangeEventModel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRangeEventModel == null) {
        break missingId;
      }

      id = R.id.tv_time_range_start_time;
      TextView tvTimeRangeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRangeStartTime == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root is cast to ConstraintLayout, which
      // must match the layout's root type.
      return new CameraStorageCloudTimerangeRecycleItemBinding((ConstraintLayout) rootView,
          ivTimeRangeSelected, ivTimeRangeSnapshot, rvCloudAiTagIconList, tvTimeRangeEventModel,
          tvTimeRangeStartTime);
    }
    // If iv_time_range_snapshot were missing, the selection marker would already be found, id
    // would hold R.id.iv_time_range_snapshot, and the message would end with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

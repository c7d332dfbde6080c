package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.device.R;
import com.solvivik.smart.device.view.VolumeSeekBar;
import com.solvivik.smart.view.NormalListItemView;

/**
 * Binding for activity_mofei_panel. It holds eighteen required child views plus the root,
 * including the custom VolumeSeekBar and NormalListItemView types.
 */
public final class ActivityMofeiPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout blueContainer;

  @NonNull
  public final ImageView ivBlue;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivVolumeStatus;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final NormalListItemView listItem;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final TextView tvBlue;

  @NonNull
  public final TextView tvBlueStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvUnbind;

  @NonNull
  public final TextView tvVolumeStatus;

  @NonNull
  public final TextView tvWifi;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final VolumeSeekBar volumeSeekBar;

  @NonNull
  public final ConstraintLayout wifiContainer;

  public ActivityMofeiPanelBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout blueContainer, @NonNull ImageView ivBlue, @NonNull ImageView ivEdit,
      @NonNull ImageView ivLogo, @NonNull ImageView ivVolumeStatus, @NonNull ImageView ivWifi,
      @NonNull NormalListItemView listItem, @NonNull LinearLayout llEdit,
      @NonNull TextView tvBlue, @NonNull TextView tvBlueStatus, @NonNull TextView tvName,
      @NonNull TextView tvRoom, @NonNull TextView tvUnbind, @NonNull TextView tvVolumeStatus,
      @NonNull TextView tvWifi, @NonNull TextView tvWifiName,
      @NonNull VolumeSeekBar volumeSeekBar, @NonNull ConstraintLayout wifiContainer) {
    this.rootView = rootView;
    this.blueContainer = blueContainer;
    this.ivBlue = ivBlue;
    this.ivEdit = ivEdit;
    this.ivLogo = ivLogo;
    this.ivVolumeStatus = ivVolumeStatus;
    this.ivWifi = ivWifi;
    this.listItem = listItem;
    this.llEdit = llEdit;
    this.tvBlue = tvBlue;
    this.tvBlueStatus = tvBlueStatus;
    this.tvName = tvName;
    this.tvRoom = tvRoom;
    this.tvUnbind = tvUnbind;
    this.tvVolumeStatus = tvVolumeStatus;
    this.tvWifi = tvWifi;
    this.tvWifiName = tvWifiName;
    this.volumeSeekBar = volumeSeekBar;
    this.wifiContainer = wifiContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMofeiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMofeiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params here. It is added below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_mofei_panel, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMofeiPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup is assigned to the declared view type. If the layout gives an id a different
      // view class, the assignment throws a ClassCastException rather than the missing-view error.
      id = R.id.blueContainer;
      ConstraintLayout blueContainer = ViewBindings.findChildViewById(rootView, id);
      if (blueContainer == null) {
        break missingId;
      }

      id = R.id.ivBlue;
      ImageView ivBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivBlue == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivVolumeStatus;
      ImageView ivVolumeStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeStatus == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      // listItem and volumeSeekBar are custom views. The layout must declare those classes, or
      // subclasses of them, under these ids.
      id = R.id.listItem;
      NormalListItemView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.tvBlue;
      TextView tvBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlue == null) {
        break missingId;
      }

      id = R.id.tvBlueStatus;
      TextView tvBlueStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueStatus == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.tvUnbind;
      TextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      id = R.id.tvVolumeStatus;
      TextView tvVolumeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeStatus == null) {
        break missingId;
      }

      id = R.id.tvWifi;
      TextView tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      id = R.id.tvWifiName;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = R.id.volumeSeekBar;
      VolumeSeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.wifiContainer;
      ConstraintLayout wifiContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Adding or removing a view means
      // changing the field, the constructor and this call together.
      return new ActivityMofeiPanelBinding((LinearLayout) rootView, blueContainer, ivBlue, ivEdit,
          ivLogo, ivVolumeStatus, ivWifi, listItem, llEdit, tvBlue, tvBlueStatus, tvName, tvRoom,
          tvUnbind, tvVolumeStatus, tvWifi, tvWifiName, volumeSeekBar, wifiContainer);
    }
    // id still holds the id of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

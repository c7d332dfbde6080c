/*
 * Wraps the activity_mofei_panel layout, giving typed access to eighteen views under a
 * LinearLayout root. These are two ConstraintLayout containers, five ImageViews, eight TextViews,
 * a LinearLayout, a NormalListItemView and a VolumeSeekBar. inflate builds the tree and hands it
 * to bind. bind looks up every id in field order and constructs the holder only when all eighteen
 * are found.
 */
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

public final class ActivityMofeiPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout blueContainer;

  @NonNull
  public final ImageView blueIcon;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivVolumeStatus;

  @NonNull
  public final ImageView wifiIcon;

  /**
   * The field is typed as the project's NormalListItemView, so bind casts the found view to that
   * class. A view with this id of any other class fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final NormalListItemView listItem;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final TextView blueText;

  @NonNull
  public final TextView blueStatusText;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvUnbind;

  @NonNull
  public final TextView tvVolumeStatus;

  @NonNull
  public final TextView wifiText;

  @NonNull
  public final TextView wifiNameText;

  /**
   * The field uses the project's own VolumeSeekBar type, so the layout must declare that class, or
   * a subclass of it, for this id.
   */
  @NonNull
  public final VolumeSeekBar volumeSeekBar;

  @NonNull
  public final ConstraintLayout wifiContainer;

  /**
   * Takes nineteen references in the same order as the field declarations, and bind passes them in
   * that order. Adding a view therefore means extending the field list, this parameter list and
   * the call at the end of bind together.
   */
  public ActivityMofeiPanelBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout blueContainer, @NonNull ImageView blueIcon, @NonNull ImageView editIcon,
      @NonNull ImageView ivLogo, @NonNull ImageView ivVolumeStatus, @NonNull ImageView wifiIcon,
      @NonNull NormalListItemView listItem, @NonNull LinearLayout llEdit,
      @NonNull TextView blueText, @NonNull TextView blueStatusText, @NonNull TextView tvName,
      @NonNull TextView tvRoom, @NonNull TextView tvUnbind, @NonNull TextView tvVolumeStatus,
      @NonNull TextView wifiText, @NonNull TextView wifiNameText,
      @NonNull VolumeSeekBar volumeSeekBar, @NonNull ConstraintLayout wifiContainer) {
    this.rootView = rootView;
    this.blueContainer = blueContainer;
    this.blueIcon = blueIcon;
    this.editIcon = editIcon;
    this.ivLogo = ivLogo;
    this.ivVolumeStatus = ivVolumeStatus;
    this.wifiIcon = wifiIcon;
    this.listItem = listItem;
    this.llEdit = llEdit;
    this.blueText = blueText;
    this.blueStatusText = blueStatusText;
    this.tvName = tvName;
    this.tvRoom = tvRoom;
    this.tvUnbind = tvUnbind;
    this.tvVolumeStatus = tvVolumeStatus;
    this.wifiText = wifiText;
    this.wifiNameText = wifiNameText;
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
    // The inflater is told not to attach the root; attaching happens by hand below, so a true flag
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_mofei_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMofeiPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Eighteen lookups run in field order, and the first null ends the block, so later views are
    // never searched. For example, if both ivLogo and wifiContainer were absent, the message names
    // ivLogo and wifiContainer is never looked up.
    missingId: {
      id = R.id.blueContainer;
      ConstraintLayout blueContainer = ViewBindings.findChildViewById(rootView, id);
      if (blueContainer == null) {
        break missingId;
      }

      id = R.id.blueIcon;
      ImageView blueIcon = ViewBindings.findChildViewById(rootView, id);
      if (blueIcon == null) {
        break missingId;
      }

      id = R.id.editIcon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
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

      id = R.id.wifiIcon;
      ImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      id = R.id.listItem;
      // The target type comes from the local variable, so the found view is cast to
      // NormalListItemView at this assignment.
      NormalListItemView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.blueText;
      TextView blueText = ViewBindings.findChildViewById(rootView, id);
      if (blueText == null) {
        break missingId;
      }

      id = R.id.blueStatusText;
      TextView blueStatusText = ViewBindings.findChildViewById(rootView, id);
      if (blueStatusText == null) {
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

      id = R.id.wifiText;
      TextView wifiText = ViewBindings.findChildViewById(rootView, id);
      if (wifiText == null) {
        break missingId;
      }

      id = R.id.wifiNameText;
      TextView wifiNameText = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameText == null) {
        break missingId;
      }

      id = R.id.volumeSeekBar;
      // Same check as for listItem: only a VolumeSeekBar or a subclass of it passes the implicit
      // cast here.
      VolumeSeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.wifiContainer;
      ConstraintLayout wifiContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiContainer == null) {
        break missingId;
      }

      // This is reached only after all eighteen lookups succeed. The root must also be a
      // LinearLayout, or the cast throws ClassCastException.
      return new ActivityMofeiPanelBinding((LinearLayout) rootView, blueContainer, blueIcon, editIcon,
          ivLogo, ivVolumeStatus, wifiIcon, listItem, llEdit, blueText, blueStatusText, tvName, tvRoom,
          tvUnbind, tvVolumeStatus, wifiText, wifiNameText, volumeSeekBar, wifiContainer);
    }
    // id holds the resource of the lookup that failed, and getResourceName gives its full
    // package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

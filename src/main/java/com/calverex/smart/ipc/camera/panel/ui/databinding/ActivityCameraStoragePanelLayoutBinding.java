/*
 * Holds typed references to the views of the camera storage panel layout: a RelativeLayout root
 * with a Toolbar, a RadioGroup and two RadioButtons, a FrameLayout with an ImageView, two
 * TextViews, a plain View and a FrameLayout fragment container. Callers either inflate the layout,
 * which passes the new root to bind, or call bind on a root they already hold. bind looks up each
 * required child and builds the object only when every lookup succeeds, so a returned binding
 * never holds a null field. All fields are final and set once in the private constructor, so a
 * binding stays tied to one view tree.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class ActivityCameraStoragePanelLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Not found by a child lookup: bind fills this with the root itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlCameraPanel;

  @NonNull
  public final FrameLayout storageToolbarFlMore;

  @NonNull
  public final ImageView storageToolbarIvMoreRedPoint;

  @NonNull
  public final RadioGroup storageToolbarRadioGroup;

  @NonNull
  public final RadioButton storageToolbarRbCloudStorage;

  @NonNull
  public final RadioButton storageToolbarRbPlayback;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View vStatusBar;

  private ActivityCameraStoragePanelLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout rlCameraPanel,
      @NonNull FrameLayout storageToolbarFlMore, @NonNull ImageView storageToolbarIvMoreRedPoint,
      @NonNull RadioGroup storageToolbarRadioGroup,
      @NonNull RadioButton storageToolbarRbCloudStorage,
      @NonNull RadioButton storageToolbarRbPlayback, @NonNull TextView toolbarTitle,
      @NonNull Toolbar toolbarTopView, @NonNull TextView tvCancel, @NonNull View vStatusBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.rlCameraPanel = rlCameraPanel;
    this.storageToolbarFlMore = storageToolbarFlMore;
    this.storageToolbarIvMoreRedPoint = storageToolbarIvMoreRedPoint;
    this.storageToolbarRadioGroup = storageToolbarRadioGroup;
    this.storageToolbarRbCloudStorage = storageToolbarRbCloudStorage;
    this.storageToolbarRbPlayback = storageToolbarRbPlayback;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.vStatusBar = vStatusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraStoragePanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a parent, and false keeps the
    // attach branch in the overload from running.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraStoragePanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout
    // parameters for the root, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_camera_storage_panel_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws NullPointerException, so
      // callers passing true must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraStoragePanelLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so when a lookup fails the break carries out
      // exactly that ID for the message.
      id = R.id.fragment_container;
      // The declared variable type fixes the generic result type, so a view of another class under
      // this ID fails with ClassCastException, not with the missing-view path.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a RelativeLayout, before any of
      // the later lookups run.
      RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

      id = R.id.storage_toolbar_fl_more;
      FrameLayout storageToolbarFlMore = ViewBindings.findChildViewById(rootView, id);
      if (storageToolbarFlMore == null) {
        break missingId;
      }

      id = R.id.storage_toolbar_iv_more_red_point;
      ImageView storageToolbarIvMoreRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (storageToolbarIvMoreRedPoint == null) {
        break missingId;
      }

      id = R.id.storage_toolbar_radio_group;
      RadioGroup storageToolbarRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (storageToolbarRadioGroup == null) {
        break missingId;
      }

      id = R.id.storage_toolbar_rb_cloud_storage;
      RadioButton storageToolbarRbCloudStorage = ViewBindings.findChildViewById(rootView, id);
      if (storageToolbarRbCloudStorage == null) {
        break missingId;
      }

      id = R.id.storage_toolbar_rb_playback;
      RadioButton storageToolbarRbPlayback = ViewBindings.findChildViewById(rootView, id);
      if (storageToolbarRbPlayback == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.v_status_bar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      return new ActivityCameraStoragePanelLayoutBinding((RelativeLayout) rootView,
          fragmentContainer, rlCameraPanel, storageToolbarFlMore, storageToolbarIvMoreRedPoint,
          storageToolbarRadioGroup, storageToolbarRbCloudStorage, storageToolbarRbPlayback,
          toolbarTitle, toolbarTopView, tvCancel, vStatusBar);
    }
    // Reached only through a break; for example, if the first five lookups succeed and
    // storage_toolbar_rb_playback is absent, id still holds that ID and the resource name ends in
    // id/storage_toolbar_rb_playback.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException carrying the readable resource name rather than
    // the raw integer, so the log names the view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

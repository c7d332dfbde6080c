package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.home.R;

/**
 * View Binding wrapper class for {@link com.solvivik.smart.home.R.layout layout/activity_create_multi}.
 *
 * <p>The binding consists of the {@link RelativeLayout} root
 * view and one or more {@link View} references, accessible through fields of the instance, to
 * reference widgets having an ID on the source XML file.
 *
 * <p>Use one of the {@code inflate} methods to create an instance of the binding class.
 *
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class ActivityCreateMultiBinding implements ViewBinding {
  /**
   * bind() casts the passed view to RelativeLayout, so a layout with another root type fails there
   * with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Despite its prefix this is a RelativeLayout. The view under ID llEmpty must be one, or
   * assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llEmpty;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RecyclerView rvSelectIpc;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSure;

  /**
   * No null checks are done here. Every view is expected to be found already, as bind() ensures.
   */
  public ActivityCreateMultiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llEmpty, @NonNull LinearLayout llSelect,
      @NonNull RecyclerView rvSelectIpc, @NonNull TextView tvCancel, @NonNull TextView tvMax,
      @NonNull TextView tvSelect, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.llSelect = llSelect;
    this.rvSelectIpc = rvSelectIpc;
    this.tvCancel = tvCancel;
    this.tvMax = tvMax;
    this.tvSelect = tvSelect;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_multi, parent, false);
    // If attachToParent is true, a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateMultiBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and its ID is reported below.
    int id;
    // Lookups run in field order and stop at the first null. That ID is the one named in the
    // exception.
    missingId: {
      id = R.id.llEmpty;
      RelativeLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llSelect;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.rvSelectIpc;
      RecyclerView rvSelectIpc = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectIpc == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMax;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      return new ActivityCreateMultiBinding((RelativeLayout) rootView, llEmpty, llSelect, rvSelectIpc,
          tvCancel, tvMax, tvSelect, tvSure);
    }
    // Turns the numeric ID into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

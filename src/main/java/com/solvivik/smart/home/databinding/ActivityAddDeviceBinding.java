package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.home.R;
import com.solvivik.tuya.databinding.ToolBarBinding;

/**
 * View Binding wrapper class for {@link com.solvivik.smart.home.R.layout layout/activity_add_device}.
 *
 * <p>The binding consists of the {@link androidx.constraintlayout.widget.ConstraintLayout} root
 * view and one or more {@link View} references, accessible through fields of the instance, to
 * reference widgets having an ID on the source XML file.
 *
 * <p>Use one of the {@code inflate} methods to create an instance of the binding class.
 *
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class ActivityAddDeviceBinding implements ViewBinding {
  /**
   * Root of the layout. bind() casts the passed view to ConstraintLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconEmpty;

  /**
   * Binding of an included layout, not a plain View. Its own views are looked up under the view
   * with ID toolbar.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final TextView tvAdd;

  public ActivityAddDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconEmpty,
      @NonNull ToolBarBinding toolbar, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.iconEmpty = iconEmpty;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params resolve against it, but attaching is left
    // to the step below.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.iconEmpty;
      ImageView iconEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iconEmpty == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This nested bind can throw by itself if the included layout lacks a view it requires.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      return new ActivityAddDeviceBinding((ConstraintLayout) rootView, iconEmpty, binding_toolbar,
          tvAdd);
    }
    // Only the first missing ID in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

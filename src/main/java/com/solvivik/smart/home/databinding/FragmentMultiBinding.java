/*
 * Binds the fragment_multi layout to typed references for its eleven required child views and its
 * RelativeLayout root. Both inflate overloads build the view tree and pass it to bind. bind looks
 * up each child in a fixed order and constructs the binding only when every one is found; the
 * first absent id aborts with a NullPointerException naming it. The finished object holds only
 * final references, so callers read fields such as rvMulti directly and hand getRoot() to whatever
 * hosts the layout.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.solvivik.smart.home.R;

public final class FragmentMultiBinding implements ViewBinding {
  /**
   * The root view inflated by this binding.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * View by ID: cameraVideoView
   */
  @NonNull
  public final ThingCameraView cameraVideoView;

  /**
   * View by ID: ivPlay
   */
  @NonNull
  public final ImageView ivPlay;

  /**
   * View by ID: ivToEdit
   */
  @NonNull
  public final ImageView ivToEdit;

  /**
   * View by ID: llEdit
   */
  @NonNull
  public final LinearLayout llEdit;

  /**
   * View by ID: llTitle
   */
  @NonNull
  public final LinearLayout llTitle;

  /**
   * View by ID: rlMulti
   */
  @NonNull
  public final RelativeLayout rlMulti;

  /**
   * View by ID: rvMulti
   */
  @NonNull
  public final RecyclerView rvMulti;

  /**
   * View by ID: tvDeleteGroup
   */
  @NonNull
  public final TextView tvDeleteGroup;

  /**
   * View by ID: tvEditGroup
   */
  @NonNull
  public final TextView tvEditGroup;

  /**
   * View by ID: tvEditName
   */
  @NonNull
  public final TextView tvEditName;

  /**
   * View by ID: tvGroupName
   */
  @NonNull
  public final TextView tvGroupName;

  /**
   * Stores the references as given, with no checks of its own; only bind guarantees they are
   * non-null, by calling this after every lookup has succeeded.
   */
  public FragmentMultiBinding(@NonNull RelativeLayout root, @NonNull ThingCameraView cameraVideoView,
      @NonNull ImageView ivPlay, @NonNull ImageView ivToEdit, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlMulti, @NonNull RecyclerView rvMulti,
      @NonNull TextView tvDeleteGroup, @NonNull TextView tvEditGroup, @NonNull TextView tvEditName,
      @NonNull TextView tvGroupName) {
    this.root = root;
    this.cameraVideoView = cameraVideoView;
    this.ivPlay = ivPlay;
    this.ivToEdit = ivToEdit;
    this.llEdit = llEdit;
    this.llTitle = llTitle;
    this.rlMulti = rlMulti;
    this.rvMulti = rvMulti;
    this.tvDeleteGroup = tvDeleteGroup;
    this.tvEditGroup = tvEditGroup;
    this.tvEditName = tvEditName;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root typed as RelativeLayout, narrowing ViewBinding's View return so
    // callers need no cast.
    return root;
  }

  @NonNull
  public static FragmentMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere,
    // so the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than
    // parent; passing parent still lets the root's layout attributes become params suited to that
    // container.
    View root = inflater.inflate(R.layout.fragment_multi, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break out of this labeled block skips the constructor and lands on the error report below;
    // the block cannot finish normally because it ends in return.
    missingId: {
      // Lookups run in this order, so when several views are absent the earliest one here is
      // reported. For example, if cameraVideoView is found but ivPlay is not, id holds R.id.ivPlay
      // at the break and that name reaches the message.
      id = R.id.cameraVideoView;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivToEdit;
      ImageView ivToEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivToEdit == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rlMulti;
      RelativeLayout rlMulti = ViewBindings.findChildViewById(rootView, id);
      if (rlMulti == null) {
        break missingId;
      }

      id = R.id.rvMulti;
      RecyclerView rvMulti = ViewBindings.findChildViewById(rootView, id);
      if (rvMulti == null) {
        break missingId;
      }

      id = R.id.tvDeleteGroup;
      TextView tvDeleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteGroup == null) {
        break missingId;
      }

      id = R.id.tvEditGroup;
      TextView tvEditGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvEditGroup == null) {
        break missingId;
      }

      id = R.id.tvEditName;
      TextView tvEditName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditName == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // fails here with ClassCastException after every child was found.
      return new FragmentMultiBinding((RelativeLayout) rootView, cameraVideoView, ivPlay, ivToEdit,
          llEdit, llTitle, rlMulti, rvMulti, tvDeleteGroup, tvEditGroup, tvEditName, tvGroupName);
    }
    // getResourceName gives the package:type/entry form, so the message shows the id's name
    // instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

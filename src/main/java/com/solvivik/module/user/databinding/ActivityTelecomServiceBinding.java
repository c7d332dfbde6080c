/*
 * Binds the activity_telecom_service layout, a RelativeLayout root with a password EditText, three
 * ImageViews, a top LinearLayout, a query TextView and a plain View called hideView. inflate
 * creates the tree and calls bind, which resolves the seven children in order and builds the
 * binding only when all are found. If any child is absent, bind throws an exception naming that
 * child's resource, so a binding never holds a null view.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.user.R;

public final class ActivityTelecomServiceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etPassword;

  /**
   * Declared as a plain View, so the layout may use any view class for hideView without breaking
   * the lookup.
   */
  @NonNull
  public final View hideView;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivHeavenScan;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvQuery;

  /**
   * ivCard, ivHeavenScan and ivScan share the ImageView type, so their order here and in the call
   * from bind must match; a swap would compile but bind the wrong images.
   */
  public ActivityTelecomServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etPassword, @NonNull View hideView, @NonNull ImageView ivCard,
      @NonNull ImageView ivHeavenScan, @NonNull ImageView ivScan, @NonNull LinearLayout llTop,
      @NonNull TextView tvQuery) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.hideView = hideView;
    this.ivCard = ivCard;
    this.ivHeavenScan = ivHeavenScan;
    this.ivScan = ivScan;
    this.llTop = llTop;
    this.tvQuery = tvQuery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelecomServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelecomServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is left to the addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_telecom_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelecomServiceBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first sets id, so a break carries the missing view's ID out of the block. If
    // ivScan were absent, etPassword, hideView, ivCard and ivHeavenScan would already be resolved,
    // id would be R.id.ivScan, and llTop and tvQuery would not be searched.
    missingId: {
      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.hideView;
      View hideView = ViewBindings.findChildViewById(rootView, id);
      if (hideView == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ivHeavenScan;
      ImageView ivHeavenScan = ViewBindings.findChildViewById(rootView, id);
      if (ivHeavenScan == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tvQuery;
      TextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; the field type and getRoot both depend on
      // it.
      return new ActivityTelecomServiceBinding((RelativeLayout) rootView, etPassword, hideView,
          ivCard, ivHeavenScan, ivScan, llTop, tvQuery);
    }
    // Only a break reaches this line; the stored ID is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.solvivik.module.homemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvivik.module.homemanager.R;
import com.solvivik.tuya.databinding.ItemTitleNormalBinding;

/**
 * Holds the views of activity_member_edit; bind throws when a required view is missing.
 */
public final class ActivityMemberEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final ImageView ivProfilePhoto;

  @NonNull
  public final ImageView ivHeaderArrow;

  @NonNull
  public final ItemTitleNormalBinding memberNameView;

  @NonNull
  public final ItemTitleNormalBinding accountView;

  @NonNull
  public final ItemTitleNormalBinding roleView;

  @NonNull
  public final TextView tvRemove;

  public ActivityMemberEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHeader,
      @NonNull ImageView ivProfilePhoto,
      @NonNull ImageView ivHeaderArrow,
      @NonNull ItemTitleNormalBinding memberNameView,
      @NonNull ItemTitleNormalBinding accountView,
      @NonNull ItemTitleNormalBinding roleView,
      @NonNull TextView tvRemove) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.ivProfilePhoto = ivProfilePhoto;
    this.ivHeaderArrow = ivHeaderArrow;
    this.memberNameView = memberNameView;
    this.accountView = accountView;
    this.roleView = roleView;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ivProfilePhoto;
      ImageView ivProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePhoto == null) {
        break missingId;
      }

      id = R.id.ivHeaderArrow;
      ImageView ivHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderArrow == null) {
        break missingId;
      }

      id = R.id.memberNameView;
      View memberNameViewView = ViewBindings.findChildViewById(rootView, id);
      if (memberNameViewView == null) {
        break missingId;
      }
      ItemTitleNormalBinding memberNameView = ItemTitleNormalBinding.bind(memberNameViewView);

      id = R.id.accountView;
      View accountViewView = ViewBindings.findChildViewById(rootView, id);
      if (accountViewView == null) {
        break missingId;
      }
      ItemTitleNormalBinding accountView = ItemTitleNormalBinding.bind(accountViewView);

      id = R.id.roleView;
      View roleViewView = ViewBindings.findChildViewById(rootView, id);
      if (roleViewView == null) {
        break missingId;
      }
      ItemTitleNormalBinding roleView = ItemTitleNormalBinding.bind(roleViewView);

      id = R.id.tvRemove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      return new ActivityMemberEditBinding((LinearLayout) rootView, llHeader, ivProfilePhoto, ivHeaderArrow, memberNameView, accountView, roleView, tvRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

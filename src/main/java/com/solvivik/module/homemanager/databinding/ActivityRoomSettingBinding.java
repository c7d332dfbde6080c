package com.solvivik.module.homemanager.databinding;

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
import com.solvivik.module.homemanager.R;

/**
 * Holds the views of activity_room_setting; bind throws when a required view is missing.
 */
public final class ActivityRoomSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final RecyclerView roomRecyclerView;

  @NonNull
  public final RelativeLayout rlLine;

  @NonNull
  public final TextView tvNoHomeDevice;

  @NonNull
  public final RecyclerView addRecyclerView;

  public ActivityRoomSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llName,
      @NonNull TextView tvSubTitle,
      @NonNull RecyclerView roomRecyclerView,
      @NonNull RelativeLayout rlLine,
      @NonNull TextView tvNoHomeDevice,
      @NonNull RecyclerView addRecyclerView) {
    this.rootView = rootView;
    this.llName = llName;
    this.tvSubTitle = tvSubTitle;
    this.roomRecyclerView = roomRecyclerView;
    this.rlLine = rlLine;
    this.tvNoHomeDevice = tvNoHomeDevice;
    this.addRecyclerView = addRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llName;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.roomRecyclerView;
      RecyclerView roomRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (roomRecyclerView == null) {
        break missingId;
      }

      id = R.id.rlLine;
      RelativeLayout rlLine = ViewBindings.findChildViewById(rootView, id);
      if (rlLine == null) {
        break missingId;
      }

      id = R.id.tvNoHomeDevice;
      TextView tvNoHomeDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHomeDevice == null) {
        break missingId;
      }

      id = R.id.addRecyclerView;
      RecyclerView addRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addRecyclerView == null) {
        break missingId;
      }

      return new ActivityRoomSettingBinding((LinearLayout) rootView, llName, tvSubTitle, roomRecyclerView, rlLine, tvNoHomeDevice, addRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

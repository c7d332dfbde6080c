package com.calverex.smart.call.centercontrol.tactic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.calverex.smart.call.centercontrol.tactic.R;

/**
 * The lock picker dialog: a LinearLayout root with the title tv_lock_title and the list rv_lock_list.
 */
public final class CalverexCentercontrolDoorControlDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLockTitle;

  @NonNull
  public final RecyclerView rvLockList;

  private CalverexCentercontrolDoorControlDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLockTitle, @NonNull RecyclerView rvLockList) {
    this.rootView = rootView;
    this.tvLockTitle = tvLockTitle;
    this.rvLockList = rvLockList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalverexCentercontrolDoorControlDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalverexCentercontrolDoorControlDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calverex_centercontrol_door_control_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalverexCentercontrolDoorControlDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_lock_title;
      TextView tvLockTitle = rootView.findViewById(id);
      if (tvLockTitle == null) {
        break missingId;
      }

      id = R.id.rv_lock_list;
      RecyclerView rvLockList = rootView.findViewById(id);
      if (rvLockList == null) {
        break missingId;
      }

      return new CalverexCentercontrolDoorControlDialogLayoutBinding((LinearLayout) rootView, tvLockTitle, rvLockList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

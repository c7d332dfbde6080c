package com.solvivik.module.homemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvivik.module.homemanager.R;
import com.solvivik.tuya.databinding.ItemTitleNormalBinding;

/**
 * Holds the views of activity_home_setting; bind throws when a required view is missing.
 */
public final class ActivityHomeSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemTitleNormalBinding homeNameView;

  @NonNull
  public final ItemTitleNormalBinding homeLocationView;

  @NonNull
  public final ItemTitleNormalBinding roomView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button btnRemove;

  public ActivityHomeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ItemTitleNormalBinding homeNameView,
      @NonNull ItemTitleNormalBinding homeLocationView,
      @NonNull ItemTitleNormalBinding roomView,
      @NonNull RecyclerView recyclerView,
      @NonNull Button btnRemove) {
    this.rootView = rootView;
    this.homeNameView = homeNameView;
    this.homeLocationView = homeLocationView;
    this.roomView = roomView;
    this.recyclerView = recyclerView;
    this.btnRemove = btnRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.homeNameView;
      View homeNameViewView = ViewBindings.findChildViewById(rootView, id);
      if (homeNameViewView == null) {
        break missingId;
      }
      ItemTitleNormalBinding homeNameView = ItemTitleNormalBinding.bind(homeNameViewView);

      id = R.id.homeLocationView;
      View homeLocationViewView = ViewBindings.findChildViewById(rootView, id);
      if (homeLocationViewView == null) {
        break missingId;
      }
      ItemTitleNormalBinding homeLocationView = ItemTitleNormalBinding.bind(homeLocationViewView);

      id = R.id.roomView;
      View roomViewView = ViewBindings.findChildViewById(rootView, id);
      if (roomViewView == null) {
        break missingId;
      }
      ItemTitleNormalBinding roomView = ItemTitleNormalBinding.bind(roomViewView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      return new ActivityHomeSettingBinding((LinearLayout) rootView, homeNameView, homeLocationView, roomView, recyclerView, btnRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

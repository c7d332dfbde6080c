/*
 * Binds a LinearLayout menu holding four TextViews and exposes each as a typed field. inflate
 * creates the menu, optionally adds it to a parent, and passes it to bind. bind finds the four
 * labels by id in a fixed order and builds the instance only when all four are present. Otherwise
 * it throws with the resource name of the first id it could not find.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageCloudPopwndMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStorageCloudAiSet;

  @NonNull
  public final TextView tvStorageCloudDelete;

  @NonNull
  public final TextView tvStorageCloudDownload;

  @NonNull
  public final TextView tvStorageCloudOrder;

  /**
   * Receives the root and the four labels already resolved by bind; instances are made only
   * through bind, so no field is ever null.
   */
  private CameraStorageCloudPopwndMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvStorageCloudAiSet, @NonNull TextView tvStorageCloudDelete,
      @NonNull TextView tvStorageCloudDownload, @NonNull TextView tvStorageCloudOrder) {
    this.rootView = rootView;
    this.tvStorageCloudAiSet = tvStorageCloudAiSet;
    this.tvStorageCloudDelete = tvStorageCloudDelete;
    this.tvStorageCloudDownload = tvStorageCloudDownload;
    this.tvStorageCloudOrder = tvStorageCloudOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageCloudPopwndMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageCloudPopwndMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params; the later
    // addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.camera_storage_cloud_popwnd_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageCloudPopwndMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks out of this block at the first null. The id assigned just before that
    // lookup is left in place for the error message below.
    missingId: {
      id = R.id.tv_storage_cloud_ai_set;
      TextView tvStorageCloudAiSet = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageCloudAiSet == null) {
        break missingId;
      }

      id = R.id.tv_storage_cloud_delete;
      TextView tvStorageCloudDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageCloudDelete == null) {
        break missingId;
      }

      id = R.id.tv_storage_cloud_download;
      TextView tvStorageCloudDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageCloudDownload == null) {
        break missingId;
      }

      id = R.id.tv_storage_cloud_order;
      TextView tvStorageCloudOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageCloudOrder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a layout with a different root type
      // fails here with ClassCastException, not with a missing-view message.
      return new CameraStorageCloudPopwndMenuBinding((LinearLayout) rootView, tvStorageCloudAiSet,
          tvStorageCloudDelete, tvStorageCloudDownload, tvStorageCloudOrder);
    }
    // For example, when tv_storage_cloud_delete is absent, the earlier ai_set lookup has already
    // passed, id holds R.id.tv_storage_cloud_delete, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a popup menu layout with a LinearLayout root and three TextView entries. Both inflate
 * overloads lead into bind, which finds each entry by ID in a fixed order. The binding is built
 * only when all three are present; otherwise bind throws a NullPointerException naming the first
 * missing resource.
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

public final class CameraStoragePlaybackPopwndMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStorageCloudDelete;

  @NonNull
  public final TextView tvStorageCloudDownload;

  @NonNull
  public final TextView tvStorageSdcardSet;

  /**
   * Private, so every instance comes from bind with all three references already checked for null.
   */
  private CameraStoragePlaybackPopwndMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvStorageCloudDelete, @NonNull TextView tvStorageCloudDownload,
      @NonNull TextView tvStorageSdcardSet) {
    this.rootView = rootView;
    this.tvStorageCloudDelete = tvStorageCloudDelete;
    this.tvStorageCloudDownload = tvStorageCloudDownload;
    this.tvStorageSdcardSet = tvStorageSdcardSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStoragePlaybackPopwndMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStoragePlaybackPopwndMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the inflated root rather than parent;
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.camera_storage_playback_popwnd_menu, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStoragePlaybackPopwndMenuBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds that child's ID.
    int id;
    missingId: {
      // Order decides the error message. If all three entries are missing, only
      // tv_storage_cloud_delete is reported, because the block exits at the first null.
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

      id = R.id.tv_storage_sdcard_set;
      TextView tvStorageSdcardSet = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageSdcardSet == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new CameraStoragePlaybackPopwndMenuBinding((LinearLayout) rootView,
          tvStorageCloudDelete, tvStorageCloudDownload, tvStorageSdcardSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

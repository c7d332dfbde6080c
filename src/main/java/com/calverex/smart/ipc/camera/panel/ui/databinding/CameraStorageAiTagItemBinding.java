/*
 * Binds a list row laid out as a LinearLayout that holds a tag icon, a check label and a name
 * label. inflate creates the row and passes it to bind. bind looks up each child by id and stops
 * at the first one that is absent. Otherwise it returns one object holding typed references to all
 * of them, with the root held twice, as rootView and as llTagItem.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageAiTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivTagIcon;

  @NonNull
  public final LinearLayout llTagItem;

  @NonNull
  public final TextView tvTagCheck;

  @NonNull
  public final TextView tvTagName;

  private CameraStorageAiTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivTagIcon, @NonNull LinearLayout llTagItem,
      @NonNull TextView tvTagCheck, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.ivTagIcon = ivTagIcon;
    this.llTagItem = llTagItem;
    this.tvTagCheck = tvTagCheck;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageAiTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageAiTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_storage_ai_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageAiTagItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block and skips the constructor. id is set before every
    // lookup, so after a break it still holds the id of the first view found missing.
    missingId: {
      id = R.id.iv_tag_icon;
      SimpleDraweeView ivTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTagIcon == null) {
        break missingId;
      }

      // llTagItem is the root itself, so it is taken by a cast instead of a lookup; this assumes
      // the layout's root is a LinearLayout.
      LinearLayout llTagItem = (LinearLayout) rootView;

      id = R.id.tv_tag_check;
      TextView tvTagCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCheck == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      return new CameraStorageAiTagItemBinding((LinearLayout) rootView, ivTagIcon, llTagItem,
          tvTagCheck, tvTagName);
    }
    // For example, if tv_tag_check is absent, id still equals R.id.tv_tag_check, tv_tag_name is
    // never searched, and getResourceName turns that id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

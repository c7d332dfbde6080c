/*
 * Inflates item_scene_task_dialog_layout and holds its LinearLayout root plus two images and a key
 * and value text pair. Callers either inflate a new row, optionally attaching it to a parent, or
 * bind a root they already have; both paths give a binding only when ivCheck, ivType, tvKey and
 * tvValue are all found, checked in that order.
 */
package com.solvivik.smart.scene.databinding;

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

import com.solvivik.smart.scene.R;

public final class ItemSceneTaskDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView typeImage;

  @NonNull
  public final TextView keyText;

  @NonNull
  public final TextView valueText;

  public ItemSceneTaskDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkImage, @NonNull ImageView typeImage, @NonNull TextView keyText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.typeImage = typeImage;
    this.keyText = keyText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneTaskDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneTaskDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater for layout parameters only; attaching is done here in
    // one step after inflation, and bind then runs on the same root whether or not it was
    // attached.
    View root = inflater.inflate(R.layout.item_scene_task_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneTaskDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCheck;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.tvKey;
      TextView keyText = ViewBindings.findChildViewById(rootView, id);
      if (keyText == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reaching this line means all four lookups succeeded; the cast then needs rootView to be
      // this layout's LinearLayout root, or it throws ClassCastException.
      return new ItemSceneTaskDialogLayoutBinding((LinearLayout) rootView, checkImage, typeImage,
          keyText, valueText);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

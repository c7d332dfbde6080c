/*
 * Inflates the item_scene_condition layout, whose root is a SwipeMenuLayout, and keeps references
 * to its delete and name text views. Both inflate overloads hand the new root to bind, which must
 * find tvDelete and then tvName before it builds the holder.
 */
package com.solvivik.smart.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.solvivik.smart.scene.R;

public final class ItemSceneConditionBinding implements ViewBinding {
  @NonNull
  public final SwipeMenuLayout rootView;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView nameText;

  public ItemSceneConditionBinding(@NonNull SwipeMenuLayout rootView, @NonNull TextView deleteText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater only takes layout parameters from parent; the single-argument
    // overload passes a null parent, so the root's layout attributes then have no parent to build
    // parameters from.
    View root = inflater.inflate(R.layout.item_scene_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneConditionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvDelete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast holds only for the root of this layout; binding some other view whose children
      // carry these ids would fail here with a ClassCastException.
      return new ItemSceneConditionBinding((SwipeMenuLayout) rootView, deleteText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

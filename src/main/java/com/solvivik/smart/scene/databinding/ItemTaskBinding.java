/*
 * Inflates the item_task layout, a SwipeMenuLayout root with a delete text and a name text, and
 * returns them as a binding. Its lookups match the scene condition row: tvDelete, then tvName,
 * each required.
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

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  public final SwipeMenuLayout rootView;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView nameText;

  public ItemTaskBinding(@NonNull SwipeMenuLayout rootView, @NonNull TextView deleteText,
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
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here; the single-argument inflate passes null and
    // false, so it yields a detached row that the caller attaches later.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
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

      // Both lookups succeeded by here; the cast needs the root to be a SwipeMenuLayout, otherwise
      // a ClassCastException is thrown instead of the missing-view error below.
      return new ItemTaskBinding((SwipeMenuLayout) rootView, deleteText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the item_tap_run layout, a ConstraintLayout root with one condition image and
 * description, execute and name text views, and wraps them in a binding. The inflate overloads
 * feed the new root to bind, which resolves the four ids in order and throws on the first one the
 * root does not contain.
 */
package com.solvivik.smart.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.scene.R;

public final class ItemTapRunBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView conditionImage;

  @NonNull
  public final TextView desText;

  @NonNull
  public final TextView executeText;

  @NonNull
  public final TextView nameText;

  public ItemTapRunBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView conditionImage,
      @NonNull TextView desText, @NonNull TextView executeText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.conditionImage = conditionImage;
    this.desText = desText;
    this.executeText = executeText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTapRunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTapRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's own root instead of parent, which is
    // what bind expects to receive and cast.
    View root = inflater.inflate(R.layout.item_tap_run, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTapRunBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was missing; if
    // tvDes and tvExecute exist but tvName does not, the message carries the resource name of
    // tvName.
    missingId: {
      id = R.id.ivCondition;
      ImageView conditionImage = ViewBindings.findChildViewById(rootView, id);
      if (conditionImage == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView desText = ViewBindings.findChildViewById(rootView, id);
      if (desText == null) {
        break missingId;
      }

      id = R.id.tvExecute;
      TextView executeText = ViewBindings.findChildViewById(rootView, id);
      if (executeText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the same child ids under another root type
      // would fail here.
      return new ItemTapRunBinding((ConstraintLayout) rootView, conditionImage, desText, executeText,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

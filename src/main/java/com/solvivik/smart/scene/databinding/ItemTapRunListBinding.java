/*
 * Inflates the item_tap_run_list layout and holds its CardView root with a condition image and
 * description, execute and name text views, the same four ids as the tap-run row but under a card.
 * bind resolves ivCondition, tvDes, tvExecute and tvName in that order and builds the holder only
 * when none is missing.
 */
package com.solvivik.smart.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.scene.R;

public final class ItemTapRunListBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView conditionImage;

  @NonNull
  public final TextView desText;

  @NonNull
  public final TextView executeText;

  @NonNull
  public final TextView nameText;

  public ItemTapRunListBinding(@NonNull CardView rootView, @NonNull ImageView conditionImage,
      @NonNull TextView desText, @NonNull TextView executeText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.conditionImage = conditionImage;
    this.desText = desText;
    this.executeText = executeText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTapRunListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTapRunListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here keeps the returned view the card itself, not the parent; when
    // attachToParent is true the card is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_tap_run_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTapRunListBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block to the throw below, skipping the
    // constructor; for example, a root lacking ivCondition stops at the first check and reports
    // ivCondition even if later ids are missing too.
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

      return new ItemTapRunListBinding((CardView) rootView, conditionImage, desText, executeText,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

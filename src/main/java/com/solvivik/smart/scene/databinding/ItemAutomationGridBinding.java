/*
 * Inflates the item_automation_grid layout and keeps typed references to its card root, two images
 * and two texts. Both inflate overloads end in bind, which looks up each child by id in a fixed
 * order and builds the holder only once all four are found, so no caller gets a partly filled
 * binding.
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

public final class ItemAutomationGridBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView switchImage;

  @NonNull
  public final TextView desText;

  @NonNull
  public final TextView nameText;

  public ItemAutomationGridBinding(@NonNull CardView rootView, @NonNull ImageView bgImage,
      @NonNull ImageView switchImage, @NonNull TextView desText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.switchImage = switchImage;
    this.desText = desText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutomationGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutomationGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply the root's layout parameters
    // without adding the root to it; the root is added by hand below only when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_automation_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutomationGridBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view; if ivBG is
    // found but ivSwitch is not, the message ends with the resource name of ivSwitch.
    int id;
    missingId: {
      id = R.id.ivBG;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView switchImage = ViewBindings.findChildViewById(rootView, id);
      if (switchImage == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView desText = ViewBindings.findChildViewById(rootView, id);
      if (desText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ItemAutomationGridBinding((CardView) rootView, bgImage, switchImage, desText,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

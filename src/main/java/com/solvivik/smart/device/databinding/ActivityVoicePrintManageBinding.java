package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvivik.smart.device.R;

/**
 * Holds the views of activity_voice_print_manage; bind throws when a required view is missing.
 */
public final class ActivityVoicePrintManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final Switch switchController;

  @NonNull
  public final TextView closeDescText;

  @NonNull
  public final TextView addDescText;

  @NonNull
  public final TextView listDescText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button addButton;

  public ActivityVoicePrintManageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout switchLayout,
      @NonNull Switch switchController,
      @NonNull TextView closeDescText,
      @NonNull TextView addDescText,
      @NonNull TextView listDescText,
      @NonNull RecyclerView recyclerView,
      @NonNull Button addButton) {
    this.rootView = rootView;
    this.switchLayout = switchLayout;
    this.switchController = switchController;
    this.closeDescText = closeDescText;
    this.addDescText = addDescText;
    this.listDescText = listDescText;
    this.recyclerView = recyclerView;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoicePrintManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoicePrintManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voice_print_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoicePrintManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switchLayout;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.switchController;
      Switch switchController = ViewBindings.findChildViewById(rootView, id);
      if (switchController == null) {
        break missingId;
      }

      id = R.id.closeDescText;
      TextView closeDescText = ViewBindings.findChildViewById(rootView, id);
      if (closeDescText == null) {
        break missingId;
      }

      id = R.id.addDescText;
      TextView addDescText = ViewBindings.findChildViewById(rootView, id);
      if (addDescText == null) {
        break missingId;
      }

      id = R.id.listDescText;
      TextView listDescText = ViewBindings.findChildViewById(rootView, id);
      if (listDescText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      return new ActivityVoicePrintManageBinding((LinearLayout) rootView, switchLayout, switchController, closeDescText, addDescText, listDescText, recyclerView, addButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

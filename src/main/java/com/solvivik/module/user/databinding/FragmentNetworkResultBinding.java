package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.user.R;

/**
 * Holds the views of fragment_network_result: the signal icon, its text and the confirm button.
 */
public final class FragmentNetworkResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView checkResultIcon;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView description;

  public FragmentNetworkResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkResultIcon, @NonNull Button confirmButton, @NonNull TextView description) {
    this.rootView = rootView;
    this.checkResultIcon = checkResultIcon;
    this.confirmButton = confirmButton;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_network_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_result_icon;
      ImageView checkResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkResultIcon == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new FragmentNetworkResultBinding((LinearLayout) rootView, checkResultIcon, confirmButton, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

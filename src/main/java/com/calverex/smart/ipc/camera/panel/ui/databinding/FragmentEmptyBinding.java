/*
 * Gives typed access to the views of the empty-state layout: an error icon, an error message, and
 * two title/solution text pairs for troubleshooting steps. inflate creates the tree from
 * R.layout.fragment_empty and passes its root to bind. bind looks up each child by id and throws
 * on the first one it cannot find, naming it. A returned binding therefore has every field set and
 * holds nothing else.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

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

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class FragmentEmptyBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the root to ConstraintLayout, so the layout's root element
   * must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView troubleshootingStep1Solution;

  @NonNull
  public final TextView troubleshootingStep1Title;

  @NonNull
  public final TextView troubleshootingStep2Solution;

  @NonNull
  public final TextView troubleshootingStep2Title;

  /**
   * Private; called only from bind once all six children have been found.
   */
  private FragmentEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView errorIcon,
      @NonNull TextView errorMessage, @NonNull TextView troubleshootingStep1Solution,
      @NonNull TextView troubleshootingStep1Title, @NonNull TextView troubleshootingStep2Solution,
      @NonNull TextView troubleshootingStep2Title) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.troubleshootingStep1Solution = troubleshootingStep1Solution;
    this.troubleshootingStep1Title = troubleshootingStep1Title;
    this.troubleshootingStep2Solution = troubleshootingStep2Solution;
    this.troubleshootingStep2Title = troubleshootingStep2Title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is dereferenced
   * to add the root.
   */
  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching and makes it return the layout root; parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view for the error.
    int id;
    // Lookup order decides which id is reported. With both error_icon and error_message absent,
    // the error names error_icon, because the search stops there.
    missingId: {
      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.troubleshooting_step_1_solution;
      TextView troubleshootingStep1Solution = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep1Solution == null) {
        break missingId;
      }

      id = R.id.troubleshooting_step_1_title;
      TextView troubleshootingStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep1Title == null) {
        break missingId;
      }

      id = R.id.troubleshooting_step_2_solution;
      TextView troubleshootingStep2Solution = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep2Solution == null) {
        break missingId;
      }

      id = R.id.troubleshooting_step_2_title;
      TextView troubleshootingStep2Title = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep2Title == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported even when
      // the root is not a ConstraintLayout.
      return new FragmentEmptyBinding((ConstraintLayout) rootView, errorIcon, errorMessage,
          troubleshootingStep1Solution, troubleshootingStep1Title, troubleshootingStep2Solution,
          troubleshootingStep2Title);
    }
    // For example, if only troubleshooting_step_2_title is absent, this name ends in
    // :id/troubleshooting_step_2_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.device.R;

/**
 * Holds the views of the activity_interactive_mode layout. Every field is set by bind, which
 * throws rather than leave any field null.
 */
public final class ActivityInteractiveModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton checkbox1;

  @NonNull
  public final RadioButton checkbox2;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final LinearLayout llDurationCheck;

  @NonNull
  public final LinearLayout llSingleCheck;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvDuration;

  public ActivityInteractiveModeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton checkbox1, @NonNull RadioButton checkbox2,
      @NonNull LinearLayout llDuration, @NonNull LinearLayout llDurationCheck,
      @NonNull LinearLayout llSingleCheck, @NonNull LinearLayout llTip,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.llDuration = llDuration;
    this.llDurationCheck = llDurationCheck;
    this.llSingleCheck = llSingleCheck;
    this.llTip = llTip;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteractiveModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteractiveModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the root. Adding happens below, only on request.
    View root = inflater.inflate(R.layout.activity_interactive_mode, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteractiveModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id the error names when several views are absent. For
      // example, checkbox1 is reported before tvDuration.
      id = R.id.checkbox1;
      RadioButton checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      RadioButton checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.llDuration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.llDurationCheck;
      LinearLayout llDurationCheck = ViewBindings.findChildViewById(rootView, id);
      if (llDurationCheck == null) {
        break missingId;
      }

      id = R.id.llSingleCheck;
      LinearLayout llSingleCheck = ViewBindings.findChildViewById(rootView, id);
      if (llSingleCheck == null) {
        break missingId;
      }

      id = R.id.llTip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout. Any other root type fails this cast with a
      // ClassCastException.
      return new ActivityInteractiveModeBinding((LinearLayout) rootView, checkbox1, checkbox2,
          llDuration, llDurationCheck, llSingleCheck, llTip, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_night_mode layout, exposing a Switch and two layout-and-text pairs, one
 * labelled start and one end, under a LinearLayout root. bind looks up the five ids from endLayout
 * through startText, stops at the first absent view, and otherwise passes them to the constructor.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.device.R;

public final class ActivityNightModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final Switch switchOp;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView startText;

  /**
   * endLayout and startLayout share a type, as do endText and startText. Swapping either pair in a
   * call still compiles, so argument order has to be kept by hand.
   */
  public ActivityNightModeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout endLayout,
      @NonNull LinearLayout startLayout, @NonNull Switch switchOp, @NonNull TextView endText,
      @NonNull TextView startText) {
    this.rootView = rootView;
    this.endLayout = endLayout;
    this.startLayout = startLayout;
    this.switchOp = switchOp;
    this.endText = endText;
    this.startText = startText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_night_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNightModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.endLayout;
      LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.startLayout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.switchOp;
      // The field is android.widget.Switch, so a layout that declares any class not derived from
      // it under this id fails the implicit cast with ClassCastException.
      Switch switchOp = ViewBindings.findChildViewById(rootView, id);
      if (switchOp == null) {
        break missingId;
      }

      id = R.id.endText;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.startText;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Arguments go end before start,
      // matching the constructor.
      return new ActivityNightModeBinding((LinearLayout) rootView, endLayout, startLayout, switchOp, endText,
          startText);
    }
    // id is whichever lookup failed first. For example, if switchOp and endText were both missing,
    // switchOp is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

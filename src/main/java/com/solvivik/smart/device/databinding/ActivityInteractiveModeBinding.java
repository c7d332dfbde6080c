/*
 * Wraps the inflated activity_interactive_mode layout so callers get typed references to its two
 * radio buttons, four linear layouts and one text view, instead of looking up ids themselves. The
 * inflate overloads build the view tree from the layout resource and pass its root to bind. bind
 * resolves each required id once and then either builds the holder or throws, naming a missing id.
 * Every field is final and set only in the constructor, and getRoot returns the outer
 * LinearLayout.
 */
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

public final class ActivityInteractiveModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton checkBox1;

  @NonNull
  public final RadioButton checkBox2;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final LinearLayout durationCheckLayout;

  @NonNull
  public final LinearLayout singleCheckLayout;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView durationText;

  public ActivityInteractiveModeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton checkBox1, @NonNull RadioButton checkBox2,
      @NonNull LinearLayout durationLayout, @NonNull LinearLayout durationCheckLayout,
      @NonNull LinearLayout singleCheckLayout, @NonNull LinearLayout tipLayout,
      @NonNull TextView durationText) {
    this.rootView = rootView;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.durationLayout = durationLayout;
    this.durationCheckLayout = durationCheckLayout;
    this.singleCheckLayout = singleCheckLayout;
    this.tipLayout = tipLayout;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteractiveModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteractiveModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the root itself, though a non-null parent is
    // still used to build the root's layout params. Attaching is done by hand below, so a true
    // flag with a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_interactive_mode, parent, false);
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
      // example, checkBox1 is reported before durationText.
      id = R.id.checkBox1;
      RadioButton checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      RadioButton checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.durationLayout;
      LinearLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.durationCheckLayout;
      LinearLayout durationCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationCheckLayout == null) {
        break missingId;
      }

      id = R.id.singleCheckLayout;
      LinearLayout singleCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleCheckLayout == null) {
        break missingId;
      }

      id = R.id.tipLayout;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new ActivityInteractiveModeBinding((LinearLayout) rootView, checkBox1, checkBox2,
          durationLayout, durationCheckLayout, singleCheckLayout, tipLayout, durationText);
    }
    // This line is reached only through a break, so id still holds the resource of the failed
    // lookup. getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

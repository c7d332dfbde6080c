/*
 * Gives typed access to the activity_connecting layout: a LinearLayout root holding a scan frame,
 * a WaveView, a title and two description texts. Callers inflate or bind once and then reach each
 * view through a final field instead of repeating lookups. bind builds the object only when all
 * five children are present.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.connect.R;
import com.solvivik.smart.view.WaveView;

public final class ActivityConnectingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flScan;

  @NonNull
  public final WaveView searchView;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvDesStart;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the given views without checking them; bind is where their presence is verified.
   */
  public ActivityConnectingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flScan,
      @NonNull WaveView searchView, @NonNull TextView tvDes, @NonNull TextView tvDesStart,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flScan = flScan;
    this.searchView = searchView;
    this.tvDes = tvDes;
    this.tvDesStart = tvDesStart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters to the root even when not attaching; with
    // attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.activity_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID first, so a failed lookup breaks out of the labeled block with id
    // still naming the view that was not found.
    missingId: {
      id = R.id.flScan;
      FrameLayout flScan = ViewBindings.findChildViewById(rootView, id);
      if (flScan == null) {
        break missingId;
      }

      id = R.id.searchView;
      // findChildViewById searches below rootView and skips rootView itself.
      WaveView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvDesStart;
      TextView tvDesStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDesStart == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The order of the checks decides which ID an error reports: if tvDes and tvTitle were both
      // absent, the message would name tvDes.
      return new ActivityConnectingBinding((LinearLayout) rootView, flScan, searchView, tvDes,
          tvDesStart, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

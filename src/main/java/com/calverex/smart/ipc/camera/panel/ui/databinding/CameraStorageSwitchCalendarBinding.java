/*
 * Binds a layout with a ConstraintLayout root that holds two ImageButtons and a TextView.
 * Inflation and binding follow one path: either inflate overload inflates the layout without
 * attaching, attaches it manually if asked, and calls bind. bind resolves the left button, the
 * right button and the text in that order, and builds the binding only when all three exist.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageSwitchCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibStorageSwitchCalendarLeft;

  @NonNull
  public final ImageButton ibStorageSwitchCalendarRight;

  @NonNull
  public final TextView tvStorageCalendar;

  /**
   * Private; bind is the only caller, so no field can hold null.
   */
  private CameraStorageSwitchCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibStorageSwitchCalendarLeft,
      @NonNull ImageButton ibStorageSwitchCalendarRight, @NonNull TextView tvStorageCalendar) {
    this.rootView = rootView;
    this.ibStorageSwitchCalendarLeft = ibStorageSwitchCalendarLeft;
    this.ibStorageSwitchCalendarRight = ibStorageSwitchCalendarRight;
    this.tvStorageCalendar = tvStorageCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageSwitchCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageSwitchCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root, not parent, is returned and bound; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.camera_storage_switch_calendar, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageSwitchCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds that child's ID.
    int id;
    missingId: {
      // Lookups run left button, right button, then text. For example, a layout missing only the
      // right button reports ib_storage_switch_calendar_right in the exception.
      id = R.id.ib_storage_switch_calendar_left;
      ImageButton ibStorageSwitchCalendarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ibStorageSwitchCalendarLeft == null) {
        break missingId;
      }

      id = R.id.ib_storage_switch_calendar_right;
      ImageButton ibStorageSwitchCalendarRight = ViewBindings.findChildViewById(rootView, id);
      if (ibStorageSwitchCalendarRight == null) {
        break missingId;
      }

      id = R.id.tv_storage_calendar;
      TextView tvStorageCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageCalendar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs after all lookups, so another root
      // type throws ClassCastException here rather than NullPointerException.
      return new CameraStorageSwitchCalendarBinding((ConstraintLayout) rootView,
          ibStorageSwitchCalendarLeft, ibStorageSwitchCalendarRight, tvStorageCalendar);
    }
    // Only reached by a break, so id always holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

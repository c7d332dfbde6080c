/*
 * Inflates scene_list_choose_clock_day, a RelativeLayout root wrapping a single ThingCommonCell
 * found under the id thing_cell, and exposes both through a binding. With only one required child,
 * bind either returns the holder or throws naming thing_cell.
 */
package com.solvivik.smart.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

public final class SceneListChooseClockDayBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ThingCommonCell cell;

  public SceneListChooseClockDayBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingCommonCell cell) {
    this.rootView = rootView;
    this.cell = cell;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneListChooseClockDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneListChooseClockDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the RelativeLayout root itself, which bind casts;
    // attaching to parent is a separate step taken only on request.
    View root = inflater.inflate(R.layout.scene_list_choose_clock_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneListChooseClockDayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block keeps the same shape as in the multi-view bindings: a null cell breaks to
    // the throw, where id is still thing_cell.
    missingId: {
      id = R.id.thing_cell;
      ThingCommonCell cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      return new SceneListChooseClockDayBinding((RelativeLayout) rootView, cell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the central-control call screen layout. Its ConstraintLayout root holds accept and hang-up
 * round buttons, three door-control buttons, a camera view, a progress bar, an icon, call texts
 * and two view groups. Both inflate overloads end in bind, which looks up fifteen required
 * children by id in a fixed order. Lookup stops at the first missing view and throws with that
 * view's resource name, so a binding is built only when every view is present.
 */
package com.calverex.smart.call.centercontrol.tactic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.call.centercontrol.tactic.R;
import com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlDoorControlButton;
import com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlRoundButton;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class CalverexCentercontrolCallFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCenterControlRoundButton acceptButton;

  /**
   * A ConstraintLayout Group applies its visibility to all views it references, so one
   * setVisibility call shows or hides the calling set as a whole.
   */
  @NonNull
  public final Group callingGroup;

  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final ProgressBar circleProgress;

  @NonNull
  public final ThingCenterControlDoorControlButton closeDoorButton;

  @NonNull
  public final ThingCenterControlDoorControlButton controlDoorButton;

  @NonNull
  public final ThingCenterControlRoundButton hangUpButton;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final ThingSimpleDraweeView ivIcon;

  @NonNull
  public final ThingCenterControlDoorControlButton openDoorButton;

  @NonNull
  public final TextView tvCallTime;

  @NonNull
  public final TextView tvCallingTitle;

  @NonNull
  public final TextView tvWaitingCallTips;

  @NonNull
  public final TextView tvWaitingCallTitle;

  /**
   * Like callingGroup, a ConstraintLayout Group whose visibility is passed on to the views it
   * references.
   */
  @NonNull
  public final Group waitingGroup;

  private CalverexCentercontrolCallFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCenterControlRoundButton acceptButton, @NonNull Group callingGroup,
      @NonNull ThingCameraView cameraVideoView, @NonNull ProgressBar circleProgress,
      @NonNull ThingCenterControlDoorControlButton closeDoorButton,
      @NonNull ThingCenterControlDoorControlButton controlDoorButton,
      @NonNull ThingCenterControlRoundButton hangUpButton, @NonNull LinearLayout iconLayout,
      @NonNull ThingSimpleDraweeView ivIcon,
      @NonNull ThingCenterControlDoorControlButton openDoorButton, @NonNull TextView tvCallTime,
      @NonNull TextView tvCallingTitle, @NonNull TextView tvWaitingCallTips,
      @NonNull TextView tvWaitingCallTitle, @NonNull Group waitingGroup) {
    // Only bind calls this constructor, after checking every view for null, so none of the fields
    // can hold null.
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.callingGroup = callingGroup;
    this.cameraVideoView = cameraVideoView;
    this.circleProgress = circleProgress;
    this.closeDoorButton = closeDoorButton;
    this.controlDoorButton = controlDoorButton;
    this.hangUpButton = hangUpButton;
    this.iconLayout = iconLayout;
    this.ivIcon = ivIcon;
    this.openDoorButton = openDoorButton;
    this.tvCallTime = tvCallTime;
    this.tvCallingTitle = tvCallingTitle;
    this.tvWaitingCallTips = tvWaitingCallTips;
    this.tvWaitingCallTitle = tvWaitingCallTitle;
    this.waitingGroup = waitingGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalverexCentercontrolCallFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalverexCentercontrolCallFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so attaching is decided only here; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.calverex_centercontrol_call_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalverexCentercontrolCallFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed, and
    // views after it are never searched. For example, if hang_up_button is absent, the first six
    // lookups succeed, id ends as R.id.hang_up_button and the exception names it.
    missingId: {
      id = R.id.accept_button;
      // findViewById's generic result is cast on assignment, so a view with this id but another
      // class throws ClassCastException rather than breaking out.
      ThingCenterControlRoundButton acceptButton = rootView.findViewById(id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.calling_group;
      Group callingGroup = rootView.findViewById(id);
      if (callingGroup == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = rootView.findViewById(id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.circle_progress;
      ProgressBar circleProgress = rootView.findViewById(id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.close_door_button;
      ThingCenterControlDoorControlButton closeDoorButton = rootView.findViewById(id);
      if (closeDoorButton == null) {
        break missingId;
      }

      id = R.id.control_door_button;
      ThingCenterControlDoorControlButton controlDoorButton = rootView.findViewById(id);
      if (controlDoorButton == null) {
        break missingId;
      }

      id = R.id.hang_up_button;
      ThingCenterControlRoundButton hangUpButton = rootView.findViewById(id);
      if (hangUpButton == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      LinearLayout iconLayout = rootView.findViewById(id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ThingSimpleDraweeView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.open_door_button;
      ThingCenterControlDoorControlButton openDoorButton = rootView.findViewById(id);
      if (openDoorButton == null) {
        break missingId;
      }

      id = R.id.tv_call_time;
      TextView tvCallTime = rootView.findViewById(id);
      if (tvCallTime == null) {
        break missingId;
      }

      id = R.id.tv_calling_title;
      TextView tvCallingTitle = rootView.findViewById(id);
      if (tvCallingTitle == null) {
        break missingId;
      }

      id = R.id.tv_waiting_call_tips;
      TextView tvWaitingCallTips = rootView.findViewById(id);
      if (tvWaitingCallTips == null) {
        break missingId;
      }

      id = R.id.tv_waiting_call_title;
      TextView tvWaitingCallTitle = rootView.findViewById(id);
      if (tvWaitingCallTitle == null) {
        break missingId;
      }

      // This is the last required view; reaching the return below means all fifteen lookups found
      // their view.
      id = R.id.waiting_group;
      Group waitingGroup = rootView.findViewById(id);
      if (waitingGroup == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; the remaining
      // arguments follow the constructor's parameter order.
      return new CalverexCentercontrolCallFragmentLayoutBinding((ConstraintLayout) rootView,
          acceptButton, callingGroup, cameraVideoView, circleProgress, closeDoorButton,
          controlDoorButton, hangUpButton, iconLayout, ivIcon, openDoorButton, tvCallTime,
          tvCallingTitle, tvWaitingCallTips, tvWaitingCallTitle, waitingGroup);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name, so the error
    // states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

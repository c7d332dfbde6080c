/*
 * Binds the widgets of the doorbell wake-up layout to typed public final fields. The inflate
 * methods build the view tree from the layout resource and pass its root to bind. bind looks up
 * fifteen IDs in a fixed order and calls the constructor only when all of them resolve, so a
 * constructed instance has every field filled. The first ID with no view stops the lookup with a
 * NullPointerException that names it. getRoot hands back the LinearLayout the tree was bound from.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.module_multi_ipc.view.PlayView;
import com.solvivik.smart.home.R;

/**
 * View Binding wrapper class for {@link com.solvivik.smart.home.R.layout layout/activity_doorbell_wake_up}.
 *
 * <p>The binding consists of the {@link LinearLayout} root
 * view and one or more {@link View} references, accessible through fields of the instance, to
 * reference widgets having an ID on the source XML file.
 *
 * <p>Use one of the {@code inflate} methods to create an instance of the binding class.
 *
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class ActivityDoorbellWakeUpBinding implements ViewBinding {
  /**
   * bind casts the passed root to LinearLayout, so a layout whose root is another class fails
   * there with ClassCastException before any field is set.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PlayView doorPlayView;

  @NonNull
  public final ImageView ivDoorHandsFree;

  @NonNull
  public final ImageView ivDoorPanel;

  @NonNull
  public final ImageView ivDoorVideo;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llAnswerSuccess;

  @NonNull
  public final LinearLayout llDoorBellAnswer;

  @NonNull
  public final RelativeLayout rlAnswer;

  @NonNull
  public final RelativeLayout rlDoorHandsFree;

  @NonNull
  public final RelativeLayout rlDoorHangUp;

  @NonNull
  public final RelativeLayout rlDoorVideo;

  @NonNull
  public final RelativeLayout rlHangUp;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDoorBellTips;

  @NonNull
  public final TextView tvErrorTips;

  public ActivityDoorbellWakeUpBinding(@NonNull LinearLayout rootView,
      @NonNull PlayView doorPlayView, @NonNull ImageView ivDoorHandsFree,
      @NonNull ImageView ivDoorPanel, @NonNull ImageView ivDoorVideo, @NonNull ImageView ivVoice,
      @NonNull LinearLayout llAnswerSuccess, @NonNull LinearLayout llDoorBellAnswer,
      @NonNull RelativeLayout rlAnswer, @NonNull RelativeLayout rlDoorHandsFree,
      @NonNull RelativeLayout rlDoorHangUp, @NonNull RelativeLayout rlDoorVideo,
      @NonNull RelativeLayout rlHangUp, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDoorBellTips, @NonNull TextView tvErrorTips) {
    this.rootView = rootView;
    this.doorPlayView = doorPlayView;
    this.ivDoorHandsFree = ivDoorHandsFree;
    this.ivDoorPanel = ivDoorPanel;
    this.ivDoorVideo = ivDoorVideo;
    this.ivVoice = ivVoice;
    this.llAnswerSuccess = llAnswerSuccess;
    this.llDoorBellAnswer = llDoorBellAnswer;
    this.rlAnswer = rlAnswer;
    this.rlDoorHandsFree = rlDoorHandsFree;
    this.rlDoorHangUp = rlDoorHangUp;
    this.rlDoorVideo = rlDoorVideo;
    this.rlHangUp = rlHangUp;
    this.tvDeviceName = tvDeviceName;
    this.tvDoorBellTips = tvDoorBellTips;
    this.tvErrorTips = tvErrorTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container, and nothing is
   * attached.
   */
  @NonNull
  public static ActivityDoorbellWakeUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoorbellWakeUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a non-null parent only supplies layout params here;
    // attaching is done by hand below, so bind gets the layout's own root rather than the parent
    // that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_doorbell_wake_up, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required ID that has no view, and
   * ClassCastException if the root or any found view has a different class than its field.
   */
  @NonNull
  public static ActivityDoorbellWakeUpBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and its ID is reported below.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that failed; the
    // IDs after it are never checked, so only one missing view is named per failure.
    missingId: {
      id = R.id.door_playView;
      // findChildViewById returns its result typed to the receiving variable, so a view of another
      // class under this ID fails with ClassCastException here instead of yielding null.
      PlayView doorPlayView = ViewBindings.findChildViewById(rootView, id);
      if (doorPlayView == null) {
        break missingId;
      }

      id = R.id.iv_door_hands_free;
      ImageView ivDoorHandsFree = ViewBindings.findChildViewById(rootView, id);
      if (ivDoorHandsFree == null) {
        break missingId;
      }

      id = R.id.iv_door_panel;
      ImageView ivDoorPanel = ViewBindings.findChildViewById(rootView, id);
      if (ivDoorPanel == null) {
        break missingId;
      }

      id = R.id.iv_door_video;
      ImageView ivDoorVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivDoorVideo == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ll_answer_success;
      LinearLayout llAnswerSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llAnswerSuccess == null) {
        break missingId;
      }

      id = R.id.ll_door_bell_answer;
      LinearLayout llDoorBellAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llDoorBellAnswer == null) {
        break missingId;
      }

      id = R.id.rl_answer;
      RelativeLayout rlAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rlAnswer == null) {
        break missingId;
      }

      id = R.id.rl_door_hands_free;
      RelativeLayout rlDoorHandsFree = ViewBindings.findChildViewById(rootView, id);
      if (rlDoorHandsFree == null) {
        break missingId;
      }

      id = R.id.rl_door_hang_up;
      RelativeLayout rlDoorHangUp = ViewBindings.findChildViewById(rootView, id);
      if (rlDoorHangUp == null) {
        break missingId;
      }

      id = R.id.rl_door_video;
      RelativeLayout rlDoorVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlDoorVideo == null) {
        break missingId;
      }

      id = R.id.rl_hang_up;
      RelativeLayout rlHangUp = ViewBindings.findChildViewById(rootView, id);
      if (rlHangUp == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_door_bell_tips;
      TextView tvDoorBellTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorBellTips == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups above found a view.
      return new ActivityDoorbellWakeUpBinding((LinearLayout) rootView, doorPlayView, ivDoorHandsFree,
          ivDoorPanel, ivDoorVideo, ivVoice, llAnswerSuccess, llDoorBellAnswer, rlAnswer,
          rlDoorHandsFree, rlDoorHangUp, rlDoorVideo, rlHangUp, tvDeviceName, tvDoorBellTips,
          tvErrorTips);
    }
    // getResourceName turns the int ID into its package:type/name form for the message; if the ID
    // is unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the doorbell calling layout, a RelativeLayout root with seven required
 * children: a DecryptImageView, an ErrorLoadingView, two DrawableTextViews, a nested
 * RelativeLayout and two TextViews. inflate builds the tree and passes its root to bind, which
 * looks up each child by ID and returns a binding only when all seven are found, otherwise
 * throwing with the first missing view's name.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.uiview.loading.ErrorLoadingView;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraActivityDoorbellCallingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DecryptImageView imgDoorBellPic;

  @NonNull
  public final ErrorLoadingView imgLoading;

  @NonNull
  public final DrawableTextView imgSpeakerActive;

  @NonNull
  public final DrawableTextView imgSpeakerCancel;

  /**
   * Looked up by ID as a child, so it is a separate view from the RelativeLayout that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rlDoorBellPic;

  @NonNull
  public final TextView tvDoorbellTitle;

  @NonNull
  public final TextView tvSubTitle;

  private CameraActivityDoorbellCallingBinding(@NonNull RelativeLayout rootView,
      @NonNull DecryptImageView imgDoorBellPic, @NonNull ErrorLoadingView imgLoading,
      @NonNull DrawableTextView imgSpeakerActive, @NonNull DrawableTextView imgSpeakerCancel,
      @NonNull RelativeLayout rlDoorBellPic, @NonNull TextView tvDoorbellTitle,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.imgDoorBellPic = imgDoorBellPic;
    this.imgLoading = imgLoading;
    this.imgSpeakerActive = imgSpeakerActive;
    this.imgSpeakerCancel = imgSpeakerCancel;
    this.rlDoorBellPic = rlDoorBellPic;
    this.tvDoorbellTitle = tvDoorbellTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityDoorbellCallingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_calling, parent, false);
    if (attachToParent) {
      // A true flag with a null parent makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityDoorbellCallingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing ID available after a break.
      id = R.id.img_door_bell_pic;
      DecryptImageView imgDoorBellPic = ViewBindings.findChildViewById(rootView, id);
      if (imgDoorBellPic == null) {
        break missingId;
      }

      id = R.id.img_loading;
      // Assigned to ErrorLoadingView, so the layout must declare that class or a subclass under
      // this ID or the assignment throws ClassCastException.
      ErrorLoadingView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.img_speaker_active;
      DrawableTextView imgSpeakerActive = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeakerActive == null) {
        break missingId;
      }

      id = R.id.img_speaker_cancel;
      DrawableTextView imgSpeakerCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeakerCancel == null) {
        break missingId;
      }

      id = R.id.rl_door_bell_pic;
      RelativeLayout rlDoorBellPic = ViewBindings.findChildViewById(rootView, id);
      if (rlDoorBellPic == null) {
        break missingId;
      }

      id = R.id.tv_doorbell_title;
      TextView tvDoorbellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorbellTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a RelativeLayout, even after every
      // child lookup has succeeded.
      return new CameraActivityDoorbellCallingBinding((RelativeLayout) rootView, imgDoorBellPic,
          imgLoading, imgSpeakerActive, imgSpeakerCancel, rlDoorBellPic, tvDoorbellTitle,
          tvSubTitle);
    }
    // For example, if the first four lookups succeed and rl_door_bell_pic is absent, id holds that
    // ID and the name here ends in id/rl_door_bell_pic.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

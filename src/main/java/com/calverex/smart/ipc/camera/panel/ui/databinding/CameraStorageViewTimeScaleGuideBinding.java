/*
 * Binds the camera_storage_view_time_scale_guide layout, a LinearLayout holding a btn_got_it
 * button, to a holder exposing that button. inflate builds the view tree and hands it to bind,
 * which finds the button among the root's descendants and fails with the missing id's resource
 * name if it is absent.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageViewTimeScaleGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGotIt;

  private CameraStorageViewTimeScaleGuideBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGotIt) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageViewTimeScaleGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageViewTimeScaleGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_storage_view_time_scale_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageViewTimeScaleGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that, after the break, it still names the view that was
    // not found, here R.id.btn_got_it, which the message below turns into its full resource name.
    missingId: {
      id = R.id.btn_got_it;
      Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      // The root is cast unchecked; a layout whose root is not a LinearLayout throws
      // ClassCastException.
      return new CameraStorageViewTimeScaleGuideBinding((LinearLayout) rootView, btnGotIt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the modify-password layout: a done button and two CustomEditText fields named etPassword
 * and etNewPassword. inflate builds the tree from activity_modify_password and passes it to bind.
 * bind resolves btnDone, etNewPassword and etPassword in that order, throwing a
 * NullPointerException named after the first missing ID. It casts the root to LinearLayout for the
 * binding.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.user.R;
import com.solvivik.smart.view.CustomEditText;

/**
 * 修改密码界面
 */
public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final CustomEditText etNewPassword;

  @NonNull
  public final CustomEditText etPassword;

  public ActivityModifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull CustomEditText etNewPassword,
      @NonNull CustomEditText etPassword) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etNewPassword = etNewPassword;
    this.etPassword = etPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML layout params on the root are not applied until the caller
    // adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      CustomEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      CustomEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      return new ActivityModifyPasswordBinding((LinearLayout) rootView, btnDone, etNewPassword,
          etPassword);
    }
    // For example, if etNewPassword were absent, id would hold R.id.etNewPassword and the message
    // would end with its resource name. etPassword is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

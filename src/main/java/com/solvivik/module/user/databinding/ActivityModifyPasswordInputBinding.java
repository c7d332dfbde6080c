/*
 * Binds the password-entry layout, a RelativeLayout root with a confirm button, two password
 * fields, the included toolbar, a tip text and a title. Inflating from
 * activity_modify_password_input and binding an existing view both end in bind. bind finds six IDs
 * in a fixed order and wraps the toolbar view in a ToolBarBinding. It throws a
 * NullPointerException naming the first absent ID. The finished object only holds references to
 * the views; it sets no listeners and changes nothing on them.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.solvivik.smart.view.CustomEditText;
import com.solvivik.tuya.databinding.ToolBarBinding;

/**
 * 输入密码界面
 */
public final class ActivityModifyPasswordInputBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ButtonView btnConfirm;

  @NonNull
  public final CustomEditText etConfirmPwd;

  @NonNull
  public final CustomEditText etPwd;

  /**
   * Nested binding for the include with ID toolbar; its inner views are reached through this
   * object.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  public ActivityModifyPasswordInputBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonView btnConfirm, @NonNull CustomEditText etConfirmPwd,
      @NonNull CustomEditText etPwd, @NonNull ToolBarBinding toolbar, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etConfirmPwd = etConfirmPwd;
    this.etPwd = etPwd;
    this.toolbar = toolbar;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that inflate returns the layout's own root rather than
    // parent. Adding the view manually afterwards keeps the new view as the value passed to bind.
    View root = inflater.inflate(R.layout.activity_modify_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      ButtonView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etConfirmPwd;
      CustomEditText etConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.etPwd;
      CustomEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because ToolBarBinding.bind, not this class, builds the typed
      // wrapper from it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The lookup uses the resource tv_title although the field is tvTitle. Renaming the ID in
      // the layout requires changing this line.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityModifyPasswordInputBinding((RelativeLayout) rootView, btnConfirm,
          etConfirmPwd, etPwd, binding_toolbar, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

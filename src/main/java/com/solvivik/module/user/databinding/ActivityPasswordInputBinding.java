/*
 * Gives typed references to the views of the activity_password_input layout under a RelativeLayout
 * root: two CustomEditText inputs with their two line views, a ButtonView, two TextViews and an
 * included toolbar. inflate builds the layout and always passes it to bind. bind looks the views
 * up by id in a fixed order and either returns a fully populated binding or throws naming the
 * first missing id. The toolbar is held as a ToolBarBinding rather than a raw View, so callers
 * reach it through that type.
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

public final class ActivityPasswordInputBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ButtonView btnLogin;

  @NonNull
  public final CustomEditText etConfirmPwd;

  @NonNull
  public final CustomEditText etPwd;

  @NonNull
  public final View lineConfirm;

  @NonNull
  public final View linePwd;

  /**
   * Nested binding for the included toolbar, built by ToolBarBinding.bind from the view found
   * under R.id.toolbar.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  public ActivityPasswordInputBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonView btnLogin, @NonNull CustomEditText etConfirmPwd,
      @NonNull CustomEditText etPwd, @NonNull View lineConfirm, @NonNull View linePwd,
      @NonNull ToolBarBinding toolbar, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etConfirmPwd = etConfirmPwd;
    this.etPwd = etPwd;
    this.lineConfirm = lineConfirm;
    this.linePwd = linePwd;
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
  public static ActivityPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, and addView below does the
    // attaching when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordInputBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A break leaves id set to the failed lookup, so the order of these steps decides which id is
    // reported when several are missing. For example, with both etPwd and tvTip absent, etPwd is
    // named.
    missingId: {
      id = R.id.btnLogin;
      ButtonView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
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

      id = R.id.line_confirm;
      View lineConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lineConfirm == null) {
        break missingId;
      }

      id = R.id.line_pwd;
      View linePwd = ViewBindings.findChildViewById(rootView, id);
      if (linePwd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View and null-checked before wrapping, so a missing
      // toolbar gets the same message as the other views.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapping runs before tvTip and tv_title are checked, so any exception from
      // ToolBarBinding.bind surfaces ahead of a missing-id error for those two views.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout at the top of the layout.
      return new ActivityPasswordInputBinding((RelativeLayout) rootView, btnLogin, etConfirmPwd,
          etPwd, lineConfirm, linePwd, binding_toolbar, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

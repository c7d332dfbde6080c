/*
 * Binds the login layout, a RelativeLayout root holding account and password inputs, a login
 * button, a country row, a retrieve-password text, a title and two included sub-layouts. inflate
 * reads activity_login and delegates to bind. bind checks nine IDs in turn and throws a
 * NullPointerException naming the first missing one. The third_login and toolbar includes are each
 * turned into their own binding object, so their inner views belong to those objects. The
 * remaining views are stored directly as final fields.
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
import com.solvivik.tuya.databinding.IetmThirdLoginBinding;
import com.solvivik.tuya.databinding.ToolBarBinding;

/**
 * 登录界面
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Set from the view given to bind and cast to RelativeLayout, so a layout whose root is another
   * type fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomEditText etCount;

  @NonNull
  public final CustomEditText etPwd;

  @NonNull
  public final ButtonView loginBtn;

  @NonNull
  public final RelativeLayout rlCountry;

  /**
   * Wrapper around the included view with ID third_login, built by IetmThirdLoginBinding.bind
   * inside this class's bind.
   */
  @NonNull
  public final IetmThirdLoginBinding thirdLogin;

  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvRetPassword;

  @NonNull
  public final TextView tvTitle;

  public ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull CustomEditText etCount,
      @NonNull CustomEditText etPwd, @NonNull ButtonView loginBtn,
      @NonNull RelativeLayout rlCountry, @NonNull IetmThirdLoginBinding thirdLogin,
      @NonNull ToolBarBinding toolbar, @NonNull TextView tvCountry,
      @NonNull TextView tvRetPassword, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etCount = etCount;
    this.etPwd = etPwd;
    this.loginBtn = loginBtn;
    this.rlCountry = rlCountry;
    this.thirdLogin = thirdLogin;
    this.toolbar = toolbar;
    this.tvCountry = tvCountry;
    this.tvRetPassword = tvRetPassword;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. When attachToParent is true the view is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.etCount;
      CustomEditText etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.etPwd;
      CustomEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      ButtonView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.rlCountry;
      RelativeLayout rlCountry = ViewBindings.findChildViewById(rootView, id);
      if (rlCountry == null) {
        break missingId;
      }

      // Included layouts are found as plain Views and only then wrapped, since the typed fields of
      // an include belong to its own binding class.
      id = R.id.third_login;
      View thirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (thirdLogin == null) {
        break missingId;
      }
      IetmThirdLoginBinding binding_thirdLogin = IetmThirdLoginBinding.bind(thirdLogin);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvRetPassword;
      TextView tvRetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvRetPassword == null) {
        break missingId;
      }

      // The ID resource is tv_title while the field is tvTitle. The lookup must use the resource
      // name as it is declared in the layout.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityLoginBinding((RelativeLayout) rootView, etCount, etPwd, loginBtn,
          rlCountry, binding_thirdLogin, binding_toolbar, tvCountry, tvRetPassword, tvTitle);
    }
    // Reached only through a break, with id still set to the failing lookup. For example, a layout
    // lacking both etPwd and tv_title reports etPwd, because etPwd is checked second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

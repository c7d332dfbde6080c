/*
 * Gives typed references to the parts of the activity_register layout under its RelativeLayout
 * root: a ButtonView, a RelativeLayout, and three included layouts wrapped in
 * ActivityRegisterFirstBinding, IetmThirdLoginBinding and ToolBarBinding. inflate always ends in
 * bind. bind finds each part by id in a fixed order and either returns the binding or throws
 * naming the first id it could not find.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.solvivik.tuya.databinding.IetmThirdLoginBinding;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ButtonView btnNext;

  /**
   * Nested binding built from the view under R.id.resgisterFirst, while rlResgisterFirst is a
   * separate view with its own id.
   */
  @NonNull
  public final ActivityRegisterFirstBinding resgisterFirst;

  @NonNull
  public final RelativeLayout rlResgisterFirst;

  @NonNull
  public final IetmThirdLoginBinding thirdLogin;

  @NonNull
  public final ToolBarBinding toolbar;

  public ActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull ButtonView btnNext,
      @NonNull ActivityRegisterFirstBinding resgisterFirst,
      @NonNull RelativeLayout rlResgisterFirst, @NonNull IetmThirdLoginBinding thirdLogin,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.resgisterFirst = resgisterFirst;
    this.rlResgisterFirst = rlResgisterFirst;
    this.thirdLogin = thirdLogin;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only after inflating with attachToRoot false, so bind always
    // receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnNext;
      ButtonView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.resgisterFirst;
      // Each included layout is first found as a plain View and null-checked, then wrapped. The
      // wrapper's bind does any lookups inside it, and nothing here catches what it throws, so its
      // errors do not become this method's missing-id message.
      View resgisterFirst = ViewBindings.findChildViewById(rootView, id);
      if (resgisterFirst == null) {
        break missingId;
      }
      ActivityRegisterFirstBinding binding_resgisterFirst = ActivityRegisterFirstBinding.bind(resgisterFirst);

      id = R.id.rl_resgisterFirst;
      RelativeLayout rlResgisterFirst = ViewBindings.findChildViewById(rootView, id);
      if (rlResgisterFirst == null) {
        break missingId;
      }

      id = R.id.third_login;
      View thirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (thirdLogin == null) {
        break missingId;
      }
      // Wrapping runs before the toolbar is checked, so a failure inside
      // IetmThirdLoginBinding.bind is raised before a missing toolbar would be reported.
      IetmThirdLoginBinding binding_thirdLogin = IetmThirdLoginBinding.bind(thirdLogin);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // The cast assumes a RelativeLayout root, and the three nested bindings are passed in place
      // of their raw views.
      return new ActivityRegisterBinding((RelativeLayout) rootView, btnNext,
          binding_resgisterFirst, rlResgisterFirst, binding_thirdLogin, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

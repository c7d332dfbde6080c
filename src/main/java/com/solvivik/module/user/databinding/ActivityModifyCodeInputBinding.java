/*
 * Binds the verification-code input screen, whose LinearLayout root holds a
 * VerificationCodeInputView and a description text. Both inflate overloads end in bind. bind finds
 * the two views by ID in order and throws a NullPointerException naming the first one absent, so
 * it never builds a binding with a missing view.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wynsbin.vciv.VerificationCodeInputView;
import com.solvivik.module.user.R;

/**
 * 输入验证码界面
 */
public final class ActivityModifyCodeInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final VerificationCodeInputView codeView;

  @NonNull
  public final TextView tvCodeDes;

  public ActivityModifyCodeInputBinding(@NonNull LinearLayout rootView,
      @NonNull VerificationCodeInputView codeView, @NonNull TextView tvCodeDes) {
    this.rootView = rootView;
    this.codeView = codeView;
    this.tvCodeDes = tvCodeDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed on as false and handled by addView instead. A true flag with a null
    // parent therefore fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_modify_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyCodeInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still
    // set. Reaching the return means both views were found.
    missingId: {
      id = R.id.codeView;
      VerificationCodeInputView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.tvCodeDes;
      TextView tvCodeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDes == null) {
        break missingId;
      }

      return new ActivityModifyCodeInputBinding((LinearLayout) rootView, codeView, tvCodeDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the new-phone-number screen to typed fields: a done button, two CustomEditText inputs and
 * two text views. Callers can inflate activity_input_newaccount, optionally adding it to a parent,
 * or hand an existing root to bind. Both paths end in bind, which resolves the five IDs in a fixed
 * order. It throws on the first ID that is absent, so a partly built binding is never returned.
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

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.user.R;
import com.solvivik.smart.view.CustomEditText;

/**
 * 输入新手机号
 */
public final class ActivityInputNewaccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final CustomEditText etCode;

  @NonNull
  public final CustomEditText etNewPhone;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPhone;

  public ActivityInputNewaccountBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull CustomEditText etCode,
      @NonNull CustomEditText etNewPhone, @NonNull TextView tvGetCode, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etCode = etCode;
    this.etNewPhone = etNewPhone;
    this.tvGetCode = tvGetCode;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputNewaccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the root in XML are not applied until
    // something adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputNewaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_input_newaccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputNewaccountBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Each lookup sets id before searching, so breaking out leaves id on the view that failed. If
    // both etCode and tvPhone were absent, the message would name etCode, because it is checked
    // first.
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.etCode;
      CustomEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etNewPhone;
      CustomEditText etNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (etNewPhone == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      return new ActivityInputNewaccountBinding((LinearLayout) rootView, btnDone, etCode,
          etNewPhone, tvGetCode, tvPhone);
    }
    // getResourceName turns the integer ID into its full resource name, so the message reads like
    // a package:id/btnDone style name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

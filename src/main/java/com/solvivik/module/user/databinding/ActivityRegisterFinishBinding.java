/*
 * Gives typed references to the seventeen child parts of the activity_register_finish layout under
 * a RelativeLayout root: three NumberPickerView pickers, gender rows with their images and labels,
 * a CustomEditText, a ButtonView, text labels, a line view and an included toolbar. inflate builds
 * the layout and always hands it to bind. bind looks each part up by id in a fixed order and
 * returns a binding only when every one is present. The toolbar alone is held as a nested
 * ToolBarBinding, while the rest are the views themselves.
 */
package com.solvivik.module.user.databinding;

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

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.solvivik.smart.view.CustomEditText;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityRegisterFinishBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ButtonView btnFinish;

  @NonNull
  public final NumberPickerView dayPicker;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final View lineName;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final NumberPickerView monthPicker;

  @NonNull
  public final RelativeLayout rlFemale;

  @NonNull
  public final RelativeLayout rlMale;

  /**
   * Nested binding for the included toolbar rather than a View, built from the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CustomEditText userName;

  @NonNull
  public final NumberPickerView yearPicker;

  /**
   * Stores the references without checking them, so bind is what ensures each one is non-null and
   * was found under the same root.
   */
  public ActivityRegisterFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonView btnFinish, @NonNull NumberPickerView dayPicker,
      @NonNull ImageView ivFemale, @NonNull ImageView ivMale, @NonNull View lineName,
      @NonNull LinearLayout llGender, @NonNull NumberPickerView monthPicker,
      @NonNull RelativeLayout rlFemale, @NonNull RelativeLayout rlMale,
      @NonNull ToolBarBinding toolbar, @NonNull TextView tvBirthday, @NonNull TextView tvFemale,
      @NonNull TextView tvGender, @NonNull TextView tvMale, @NonNull TextView tvTitle,
      @NonNull CustomEditText userName, @NonNull NumberPickerView yearPicker) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.dayPicker = dayPicker;
    this.ivFemale = ivFemale;
    this.ivMale = ivMale;
    this.lineName = lineName;
    this.llGender = llGender;
    this.monthPicker = monthPicker;
    this.rlFemale = rlFemale;
    this.rlMale = rlMale;
    this.toolbar = toolbar;
    this.tvBirthday = tvBirthday;
    this.tvFemale = tvFemale;
    this.tvGender = tvGender;
    this.tvMale = tvMale;
    this.tvTitle = tvTitle;
    this.userName = userName;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the method keeps the inflated root. When attachToParent
    // is true, the parent, which must then be non-null, receives it through addView.
    View root = inflater.inflate(R.layout.activity_register_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterFinishBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Every failing check breaks out with id still naming that lookup. For example, if rl_female
    // and userName are both missing, the break happens at rl_female, the eighth lookup, and
    // userName is never checked, so only rl_female appears in the message.
    missingId: {
      id = R.id.btnFinish;
      ButtonView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.dayPicker;
      // findChildViewById returns the view under the declared type without checking it, so a view
      // of another class with this id throws ClassCastException on this assignment instead of
      // reaching the missing-id path.
      NumberPickerView dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.ivFemale;
      ImageView ivFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.ivMale;
      ImageView ivMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.line_name;
      View lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.llGender;
      LinearLayout llGender = ViewBindings.findChildViewById(rootView, id);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      NumberPickerView monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.rl_female;
      RelativeLayout rlFemale = ViewBindings.findChildViewById(rootView, id);
      if (rlFemale == null) {
        break missingId;
      }

      id = R.id.rl_male;
      RelativeLayout rlMale = ViewBindings.findChildViewById(rootView, id);
      if (rlMale == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is null-checked as a plain View so its absence goes through the shared
      // message. The wrap then runs before the text views, input and year picker after it are
      // looked up.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvFemale;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvMale;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userName;
      CustomEditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.yearPicker;
      NumberPickerView yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The three pickers share one type, so
      // only that order keeps dayPicker, monthPicker and yearPicker in their right fields, and the
      // cast requires a RelativeLayout root.
      return new ActivityRegisterFinishBinding((RelativeLayout) rootView, btnFinish, dayPicker,
          ivFemale, ivMale, lineName, llGender, monthPicker, rlFemale, rlMale, binding_toolbar,
          tvBirthday, tvFemale, tvGender, tvMale, tvTitle, userName, yearPicker);
    }
    // Turns the failed id into its resource name for the message. The exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

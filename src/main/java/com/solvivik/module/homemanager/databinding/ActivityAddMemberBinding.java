/*
 * Holds typed references to the add-member screen: a LinearLayout root, the add button, the
 * account and name fields, and the included country row, which is wrapped in its own
 * ItemTitleNormalBinding. Callers either inflate the layout or wrap an existing view with bind.
 * Both paths end in bind, which looks up each required child in turn and throws if any is absent.
 */
package com.solvivik.module.homemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.homemanager.R;
import com.solvivik.tuya.databinding.ItemTitleNormalBinding;

public final class ActivityAddMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ItemTitleNormalBinding selectCountryBinding;

  public ActivityAddMemberBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAdd,
      @NonNull EditText etAccount, @NonNull EditText etName,
      @NonNull ItemTitleNormalBinding selectCountryBinding) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etAccount = etAccount;
    this.etName = etName;
    this.selectCountryBinding = selectCountryBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives the parent's layout params
    // while still returning the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMemberBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out with id still holding the view id that
    // was not found; reaching the return means all four children exist.
    missingId: {
      id = R.id.btnAdd;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.etAccount;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.selectCountryView;
      View selectCountryView = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryView == null) {
        break missingId;
      }
      // The included row becomes its own binding object, so its inner views are reached through
      // that object and not through this class.
      ItemTitleNormalBinding binding_selectCountryView = ItemTitleNormalBinding.bind(selectCountryView);

      // The root is cast to LinearLayout, so passing a view of any other type throws
      // ClassCastException.
      return new ActivityAddMemberBinding((LinearLayout) rootView, btnAdd, etAccount, etName,
          binding_selectCountryView);
    }
    // The failing id is turned into its resource name for the message, so a missing etName is
    // reported by that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the create-home screen in typed fields: a LinearLayout root, the name field, and the
 * included home-location row bound as an ItemTitleNormalBinding. inflate builds the
 * activity_create_home layout and hands it to bind, which resolves each required child by id,
 * wraps the included row, and fails with a NullPointerException naming the first absent view.
 */
package com.solvivik.module.homemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.homemanager.R;
import com.solvivik.tuya.databinding.ItemTitleNormalBinding;

public final class ActivityCreateHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ItemTitleNormalBinding homeLocationBinding;

  public ActivityCreateHomeBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull ItemTitleNormalBinding homeLocationBinding) {
    this.rootView = rootView;
    this.etName = etName;
    this.homeLocationBinding = homeLocationBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is what gets returned and bound; when attachToParent is true it is added to
    // the parent afterwards.
    View root = inflater.inflate(R.layout.activity_create_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateHomeBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup control jumps past the return with id holding the id that failed, e.g. a
    // missing homeLocationView leaves id set to R.id.homeLocationView.
    missingId: {
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.homeLocationView;
      View homeLocationView = ViewBindings.findChildViewById(rootView, id);
      if (homeLocationView == null) {
        break missingId;
      }
      // The included row is wrapped in ItemTitleNormalBinding, so callers reach its views through
      // homeLocationBinding.
      ItemTitleNormalBinding binding_homeLocationView = ItemTitleNormalBinding.bind(homeLocationView);

      // The root must be a LinearLayout, since it is cast before the binding is built.
      return new ActivityCreateHomeBinding((LinearLayout) rootView, etName,
          binding_homeLocationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the missing id makes the exception message identify which view the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

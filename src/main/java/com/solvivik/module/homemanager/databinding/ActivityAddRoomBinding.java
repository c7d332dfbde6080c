/*
 * Gives typed access to the add-room screen: a LinearLayout root holding a name field and a
 * FlowTagLayout. inflate creates the activity_add_room layout and passes it to bind, which finds
 * both children by id and builds the binding, or throws naming the first id it could not find.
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
import com.solvivik.smart.view.tag.FlowTagLayout;

public final class ActivityAddRoomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final FlowTagLayout tagLayout;

  public ActivityAddRoomBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull FlowTagLayout tagLayout) {
    this.rootView = rootView;
    this.etName = etName;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parent nor attachment is used here; the layout is created standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself; attaching, if requested, is done
    // by the addView call below.
    View root = inflater.inflate(R.layout.activity_add_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddRoomBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, etName then tagLayout, and the first null one breaks out
    // with id set to that view's id.
    missingId: {
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      FlowTagLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means bind only accepts a view of that type.
      return new ActivityAddRoomBinding((LinearLayout) rootView, etName, tagLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is always the missing view's id and its resource name
    // goes into the NullPointerException message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

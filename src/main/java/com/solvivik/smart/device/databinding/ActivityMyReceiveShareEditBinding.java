package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.device.R;
import com.solvivik.tuya.databinding.ItemTitleNormalBinding;

/**
 * Binding for activity_my_receive_share_edit. The remarkBinding field is a nested ItemTitleNormalBinding,
 * not a plain View.
 */
public final class ActivityMyReceiveShareEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ItemTitleNormalBinding remarkBinding;

  @NonNull
  public final TextView fromText;

  public ActivityMyReceiveShareEditBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ItemTitleNormalBinding remarkBinding,
      @NonNull TextView fromText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.remarkBinding = remarkBinding;
    this.fromText = fromText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyReceiveShareEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyReceiveShareEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_receive_share_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyReceiveShareEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remarkBinding;
      // The remarkBinding id is looked up as a plain View, because its binding type wraps it below.
      View remarkBinding = ViewBindings.findChildViewById(rootView, id);
      if (remarkBinding == null) {
        break missingId;
      }
      // The nested binding is built before fromText is looked up. It is therefore created even when
      // fromText then turns out to be missing.
      ItemTitleNormalBinding binding_remark = ItemTitleNormalBinding.bind(remarkBinding);

      id = R.id.fromText;
      TextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }

      // Arguments follow the constructor order: recyclerView, remarkBinding binding, then fromText. The
      // root must be a LinearLayout for the cast.
      return new ActivityMyReceiveShareEditBinding((LinearLayout) rootView, recyclerView,
          binding_remark, fromText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_support_question layout, a LinearLayout root with one TextView, so callers reach
 * that view through a field instead of a lookup. Both inflate overloads build the view tree and
 * pass its root to bind, which finds the child by id and returns the binding or throws, naming the
 * id it could not find.
 */
package com.solvivik.smart.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.chat.R;

public final class ItemSupportQuestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSupportTip;

  public ItemSupportQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSupportTip) {
    this.rootView = rootView;
    this.tvSupportTip = tvSupportTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent,
    // while the adding is left to the branch below. A caller that passes true must also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_support_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportQuestionBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup returns null, the break skips the return, and id still holds the id that was
    // searched. The code after the block turns that id into the exception message.
    missingId: {
      id = R.id.tv_support_tip;
      TextView tvSupportTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportTip == null) {
        break missingId;
      }

      return new ItemSupportQuestionBinding((LinearLayout) rootView, tvSupportTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

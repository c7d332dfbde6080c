/*
 * Binds item_emojick, a layout whose root is itself a TextView, so no child lookup is needed and
 * both fields point at that one view.
 */
package com.solvivik.smart.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.chat.R;

public final class ItemEmojickBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView emojickText;

  public ItemEmojickBinding(@NonNull TextView rootView, @NonNull TextView emojickText) {
    this.rootView = rootView;
    this.emojickText = emojickText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emojick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojickBinding bind(@NonNull View rootView) {
    // The explicit check gives a clear NullPointerException; the @NonNull annotation is not
    // enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other view type.
    TextView emojickText = (TextView) rootView;

    return new ItemEmojickBinding((TextView) rootView, emojickText);
  }
}

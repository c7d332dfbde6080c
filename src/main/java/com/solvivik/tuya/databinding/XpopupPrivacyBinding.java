/*
 * Binds the _xpopup_privacy layout: a LinearLayout root with cancel, confirm and span text views
 * plus a divider view. bind finds the four children by ID in that order and throws, naming the
 * first one missing; otherwise it returns a binding whose fields are all non-null. The inflate
 * overloads only build and optionally attach the tree before calling bind.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.tuya.R;

public final class XpopupPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView spanText;

  /**
   * Held as plain View, so any view class with this ID passes the lookup.
   */
  @NonNull
  public final View divider;

  public XpopupPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView confirmText, @NonNull TextView spanText, @NonNull View divider) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.spanText = spanText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpopupPrivacyBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // If cancel and confirm are found but tvSpan is not, id is R.id.tvSpan at the break and the
    // divider is never searched.
    missingId: {
      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tvSpan;
      TextView spanText = ViewBindings.findChildViewById(rootView, id);
      if (spanText == null) {
        break missingId;
      }

      id = R.id.xpopup_divider2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new XpopupPrivacyBinding((LinearLayout) rootView, cancelText, confirmText, spanText,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static XpopupPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView, not by the inflater, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout._xpopup_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

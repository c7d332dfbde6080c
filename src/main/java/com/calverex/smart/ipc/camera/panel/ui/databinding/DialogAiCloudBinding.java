/*
 * Binds the dialog_ai_cloud layout, a ConstraintLayout with a footer LinearLayout and four
 * TextViews for title, tips, cancel and confirm, to a holder with one final field per view.
 * inflate creates the tree and passes it to bind, which looks the five views up in a fixed order
 * and builds the holder only if all of them are found. Any absent view stops the search and raises
 * a NullPointerException naming that view, so every child field of a returned holder is non-null.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class DialogAiCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llDialogFooter;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogConfirm;

  @NonNull
  public final TextView tvDialogTips;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private, so bind is the only way to create a holder, and each child view is checked non-null
   * before it gets here.
   */
  private DialogAiCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llDialogFooter, @NonNull TextView tvDialogCancel,
      @NonNull TextView tvDialogConfirm, @NonNull TextView tvDialogTips,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.llDialogFooter = llDialogFooter;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogConfirm = tvDialogConfirm;
    this.tvDialogTips = tvDialogTips;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ai_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiCloudBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run footer, cancel, confirm, tips, title, and if two views are missing only the
    // first in this order is reported; for example, with tv_dialog_confirm and tv_dialog_title
    // both absent, id holds R.id.tv_dialog_confirm at the break.
    missingId: {
      id = R.id.ll_dialog_footer;
      LinearLayout llDialogFooter = ViewBindings.findChildViewById(rootView, id);
      if (llDialogFooter == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView tvDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_tips;
      TextView tvDialogTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTips == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the unchecked cast needs the layout root to
      // be a ConstraintLayout.
      return new DialogAiCloudBinding((ConstraintLayout) rootView, llDialogFooter, tvDialogCancel,
          tvDialogConfirm, tvDialogTips, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

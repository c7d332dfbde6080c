/*
 * Gives typed, non-null references to the twelve child views of the activity_my_feedback_detail
 * layout, alongside its LinearLayout root. Callers either inflate the layout and bind it in one
 * step, or call bind on a view tree that already exists, and inflate always ends in bind. bind
 * looks each view up by id in a fixed order. It either returns a binding holding every reference
 * or throws naming the first id it could not find, so a binding returned by bind has no null
 * fields.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.user.R;

public final class ActivityMyFeedbackDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llProblemDetail;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewInfo;

  @NonNull
  public final RelativeLayout rlResolved;

  @NonNull
  public final RelativeLayout rlUnresolved;

  @NonNull
  public final TextView tvDetailImageTime;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvResolved;

  @NonNull
  public final TextView tvRobitReplay;

  @NonNull
  public final TextView tvUnresolved;

  @NonNull
  public final View viewLine;

  /**
   * Only stores the references and does no lookup or checking, so bind is the path that ensures
   * they are present and were all found under one root.
   */
  public ActivityMyFeedbackDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llProblemDetail,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewInfo,
      @NonNull RelativeLayout rlResolved, @NonNull RelativeLayout rlUnresolved,
      @NonNull TextView tvDetailImageTime, @NonNull TextView tvDetailTitle,
      @NonNull TextView tvResolved, @NonNull TextView tvRobitReplay, @NonNull TextView tvUnresolved,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.llFeedback = llFeedback;
    this.llProblemDetail = llProblemDetail;
    this.recyclerView = recyclerView;
    this.recyclerViewInfo = recyclerViewInfo;
    this.rlResolved = rlResolved;
    this.rlUnresolved = rlUnresolved;
    this.tvDetailImageTime = tvDetailImageTime;
    this.tvDetailTitle = tvDetailTitle;
    this.tvResolved = tvResolved;
    this.tvRobitReplay = tvRobitReplay;
    this.tvUnresolved = tvUnresolved;
    this.viewLine = viewLine;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the outermost view of the inflated
   * layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so a parent only supplies layout params
    // here. Passing false keeps the returned view as the inflated root rather than the parent, and
    // attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_my_feedback_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFeedbackDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A break jumps past this block to the error code with id still set to the lookup that failed,
    // and reaching the return means all twelve views were found. For example, if ll_feedback
    // exists but ll_problem_detail is missing, id is R.id.ll_problem_detail at the break, that
    // name is reported, and no later id is checked.
    missingId: {
      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_problem_detail;
      LinearLayout llProblemDetail = ViewBindings.findChildViewById(rootView, id);
      if (llProblemDetail == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView_info;
      RecyclerView recyclerViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInfo == null) {
        break missingId;
      }

      id = R.id.rl_resolved;
      RelativeLayout rlResolved = ViewBindings.findChildViewById(rootView, id);
      if (rlResolved == null) {
        break missingId;
      }

      id = R.id.rl_unresolved;
      RelativeLayout rlUnresolved = ViewBindings.findChildViewById(rootView, id);
      if (rlUnresolved == null) {
        break missingId;
      }

      id = R.id.tv_detail_image_time;
      TextView tvDetailImageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailImageTime == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_resolved;
      TextView tvResolved = ViewBindings.findChildViewById(rootView, id);
      if (tvResolved == null) {
        break missingId;
      }

      id = R.id.tv_robit_replay;
      TextView tvRobitReplay = ViewBindings.findChildViewById(rootView, id);
      if (tvRobitReplay == null) {
        break missingId;
      }

      id = R.id.tv_unresolved;
      TextView tvUnresolved = ViewBindings.findChildViewById(rootView, id);
      if (tvUnresolved == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, so another root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityMyFeedbackDetailBinding((LinearLayout) rootView, llFeedback,
          llProblemDetail, recyclerView, recyclerViewInfo, rlResolved, rlUnresolved,
          tvDetailImageTime, tvDetailTitle, tvResolved, tvRobitReplay, tvUnresolved, viewLine);
    }
    // getResourceName gives the package:type/entry form of the id, so the message shows the
    // resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

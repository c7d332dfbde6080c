package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.tuya.R;

/**
 * Binds activity_webview: the web page and the FAQ "solved / not solved / feedback" row under it.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final WebView webview;
  @NonNull
  public final LinearLayout llProblemDetail;
  @NonNull
  public final RelativeLayout rlResolved;
  @NonNull
  public final RelativeLayout rlUnresolved;
  @NonNull
  public final TextView tvResolved;
  @NonNull
  public final TextView tvUnresolved;
  @NonNull
  public final TextView tvFeedback;

  public ActivityWebviewBinding(@NonNull LinearLayout rootLayout, @NonNull WebView webview,
      @NonNull LinearLayout llProblemDetail, @NonNull RelativeLayout rlResolved,
      @NonNull RelativeLayout rlUnresolved, @NonNull TextView tvResolved,
      @NonNull TextView tvUnresolved, @NonNull TextView tvFeedback) {
    this.rootLayout = rootLayout;
    this.webview = webview;
    this.llProblemDetail = llProblemDetail;
    this.rlResolved = rlResolved;
    this.rlUnresolved = rlUnresolved;
    this.tvResolved = tvResolved;
    this.tvUnresolved = tvUnresolved;
    this.tvFeedback = tvFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }
      id = R.id.ll_problem_detail;
      LinearLayout llProblemDetail = ViewBindings.findChildViewById(rootView, id);
      if (llProblemDetail == null) {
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
      id = R.id.tv_resolved;
      TextView tvResolved = ViewBindings.findChildViewById(rootView, id);
      if (tvResolved == null) {
        break missingId;
      }
      id = R.id.tv_unresolved;
      TextView tvUnresolved = ViewBindings.findChildViewById(rootView, id);
      if (tvUnresolved == null) {
        break missingId;
      }
      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }
      return new ActivityWebviewBinding((LinearLayout) rootView, webview, llProblemDetail,
          rlResolved, rlUnresolved, tvResolved, tvUnresolved, tvFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

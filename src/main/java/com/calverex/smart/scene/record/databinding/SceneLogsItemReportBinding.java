package com.calverex.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.record.R;
import com.calverex.smart.uispecs.component.IconView;

/** Binds one execution report of the scene log list (scene_logs_item_report). */
public final class SceneLogsItemReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvExecResult;

    @NonNull
    public final TextView tvExecDetail;

    @NonNull
    public final ImageView ivCollapsing;

    @NonNull
    public final LinearLayout collapsingContainer;

    @NonNull
    public final View viewLineTop;

    @NonNull
    public final View viewLineBottom;

    @NonNull
    public final IconView ivTag;

    private SceneLogsItemReportBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvTime, @NonNull TextView tvExecResult, @NonNull TextView tvExecDetail, @NonNull ImageView ivCollapsing, @NonNull LinearLayout collapsingContainer, @NonNull View viewLineTop, @NonNull View viewLineBottom, @NonNull IconView ivTag) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.tvExecResult = tvExecResult;
        this.tvExecDetail = tvExecDetail;
        this.ivCollapsing = ivCollapsing;
        this.collapsingContainer = collapsingContainer;
        this.viewLineTop = viewLineTop;
        this.viewLineBottom = viewLineBottom;
        this.ivTag = ivTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneLogsItemReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_logs_item_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneLogsItemReportBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_exec_result;
            TextView tvExecResult = ViewBindings.findChildViewById(rootView, id);
            if (tvExecResult == null) {
                break missingId;
            }

            id = R.id.tv_exec_detail;
            TextView tvExecDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvExecDetail == null) {
                break missingId;
            }

            id = R.id.iv_collapsing;
            ImageView ivCollapsing = ViewBindings.findChildViewById(rootView, id);
            if (ivCollapsing == null) {
                break missingId;
            }

            id = R.id.collapsing_container;
            LinearLayout collapsingContainer = ViewBindings.findChildViewById(rootView, id);
            if (collapsingContainer == null) {
                break missingId;
            }

            id = R.id.view_line_top;
            View viewLineTop = ViewBindings.findChildViewById(rootView, id);
            if (viewLineTop == null) {
                break missingId;
            }

            id = R.id.view_line_bottom;
            View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewLineBottom == null) {
                break missingId;
            }

            id = R.id.iv_tag;
            IconView ivTag = ViewBindings.findChildViewById(rootView, id);
            if (ivTag == null) {
                break missingId;
            }

            return new SceneLogsItemReportBinding((LinearLayout) rootView, tvContent, tvTime, tvExecResult, tvExecDetail, ivCollapsing, collapsingContainer, viewLineTop, viewLineBottom, ivTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

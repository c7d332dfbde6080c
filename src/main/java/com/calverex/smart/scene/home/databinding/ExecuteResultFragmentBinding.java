package com.calverex.smart.scene.home.databinding;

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

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.widget.MaxHeightRecyclerView;

/** Binds the execute result dialog (execute_result_fragment). The root view doubles as clContent. */
public final class ExecuteResultFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout clContent;

    @NonNull
    public final ImageView ivCheckbox;

    @NonNull
    public final LinearLayout llExecuteResultPreviewOperate;

    @NonNull
    public final LinearLayout llExecuteResultRetryOperate;

    @NonNull
    public final LinearLayout llSecondConfirmCheck;

    @NonNull
    public final MaxHeightRecyclerView rvExecuteResult;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvExecuteCancel;

    @NonNull
    public final TextView tvExecuteConfirm;

    @NonNull
    public final TextView tvExecuteOk;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final View viewVerticalDivider;

    private ExecuteResultFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clContent, @NonNull ImageView ivCheckbox, @NonNull LinearLayout llExecuteResultPreviewOperate, @NonNull LinearLayout llExecuteResultRetryOperate, @NonNull LinearLayout llSecondConfirmCheck, @NonNull MaxHeightRecyclerView rvExecuteResult, @NonNull TextView tvCancel, @NonNull TextView tvExecuteCancel, @NonNull TextView tvExecuteConfirm, @NonNull TextView tvExecuteOk, @NonNull TextView tvRetry, @NonNull View viewVerticalDivider) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivCheckbox = ivCheckbox;
        this.llExecuteResultPreviewOperate = llExecuteResultPreviewOperate;
        this.llExecuteResultRetryOperate = llExecuteResultRetryOperate;
        this.llSecondConfirmCheck = llSecondConfirmCheck;
        this.rvExecuteResult = rvExecuteResult;
        this.tvCancel = tvCancel;
        this.tvExecuteCancel = tvExecuteCancel;
        this.tvExecuteConfirm = tvExecuteConfirm;
        this.tvExecuteOk = tvExecuteOk;
        this.tvRetry = tvRetry;
        this.viewVerticalDivider = viewVerticalDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExecuteResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExecuteResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.execute_result_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExecuteResultFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            LinearLayout clContent = (LinearLayout) rootView;
            id = R.id.iv_checkbox;
            ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckbox == null) break missingId;
            id = R.id.ll_execute_result_preview_operate;
            LinearLayout llExecuteResultPreviewOperate = ViewBindings.findChildViewById(rootView, id);
            if (llExecuteResultPreviewOperate == null) break missingId;
            id = R.id.ll_execute_result_retry_operate;
            LinearLayout llExecuteResultRetryOperate = ViewBindings.findChildViewById(rootView, id);
            if (llExecuteResultRetryOperate == null) break missingId;
            id = R.id.ll_second_confirm_check;
            LinearLayout llSecondConfirmCheck = ViewBindings.findChildViewById(rootView, id);
            if (llSecondConfirmCheck == null) break missingId;
            id = R.id.rv_execute_result;
            MaxHeightRecyclerView rvExecuteResult = ViewBindings.findChildViewById(rootView, id);
            if (rvExecuteResult == null) break missingId;
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) break missingId;
            id = R.id.tv_execute_cancel;
            TextView tvExecuteCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvExecuteCancel == null) break missingId;
            id = R.id.tv_execute_confirm;
            TextView tvExecuteConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvExecuteConfirm == null) break missingId;
            id = R.id.tv_execute_ok;
            TextView tvExecuteOk = ViewBindings.findChildViewById(rootView, id);
            if (tvExecuteOk == null) break missingId;
            id = R.id.tv_retry;
            TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) break missingId;
            id = R.id.view_vertical_divider;
            View viewVerticalDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewVerticalDivider == null) break missingId;
            return new ExecuteResultFragmentBinding((LinearLayout) rootView, clContent, ivCheckbox, llExecuteResultPreviewOperate, llExecuteResultRetryOperate, llSecondConfirmCheck, rvExecuteResult, tvCancel, tvExecuteCancel, tvExecuteConfirm, tvExecuteOk, tvRetry, viewVerticalDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

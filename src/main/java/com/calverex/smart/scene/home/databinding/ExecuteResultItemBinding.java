package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.widget.RotateImageView;
import com.calverex.smart.uispecs.component.IconView;
import com.facebook.drawee.view.SimpleDraweeView;

/** Binds one row of the execute result list (execute_result_item). */
public final class ExecuteResultItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flExecuteStatus;

    @NonNull
    public final SimpleDraweeView ivActionIcon;

    @NonNull
    public final ImageView ivExecuteSuc;

    @NonNull
    public final IconView ivExecuteStatus;

    @NonNull
    public final RotateImageView ivRotate;

    @NonNull
    public final LinearLayout llExecuteStatus;

    @NonNull
    public final ProgressBar pbSceneExecute;

    @NonNull
    public final TextView tvActionDescription;

    @NonNull
    public final TextView tvActionName;

    @NonNull
    public final TextView tvSecondCaption;

    private ExecuteResultItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flExecuteStatus,
            @NonNull SimpleDraweeView ivActionIcon, @NonNull ImageView ivExecuteSuc,
            @NonNull IconView ivExecuteStatus, @NonNull RotateImageView ivRotate,
            @NonNull LinearLayout llExecuteStatus, @NonNull ProgressBar pbSceneExecute,
            @NonNull TextView tvActionDescription, @NonNull TextView tvActionName,
            @NonNull TextView tvSecondCaption) {
        this.rootView = rootView;
        this.flExecuteStatus = flExecuteStatus;
        this.ivActionIcon = ivActionIcon;
        this.ivExecuteSuc = ivExecuteSuc;
        this.ivExecuteStatus = ivExecuteStatus;
        this.ivRotate = ivRotate;
        this.llExecuteStatus = llExecuteStatus;
        this.pbSceneExecute = pbSceneExecute;
        this.tvActionDescription = tvActionDescription;
        this.tvActionName = tvActionName;
        this.tvSecondCaption = tvSecondCaption;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExecuteResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExecuteResultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.execute_result_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExecuteResultItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fl_execute_status;
            FrameLayout flExecuteStatus = ViewBindings.findChildViewById(rootView, id);
            if (flExecuteStatus == null) break missingId;
            id = R.id.iv_action_icon;
            SimpleDraweeView ivActionIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivActionIcon == null) break missingId;
            id = R.id.iv_execute_suc;
            ImageView ivExecuteSuc = ViewBindings.findChildViewById(rootView, id);
            if (ivExecuteSuc == null) break missingId;
            id = R.id.iv_execute_status;
            IconView ivExecuteStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivExecuteStatus == null) break missingId;
            id = R.id.iv_rotate;
            RotateImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
            if (ivRotate == null) break missingId;
            id = R.id.ll_execute_status;
            LinearLayout llExecuteStatus = ViewBindings.findChildViewById(rootView, id);
            if (llExecuteStatus == null) break missingId;
            id = R.id.pb_scene_execute;
            ProgressBar pbSceneExecute = ViewBindings.findChildViewById(rootView, id);
            if (pbSceneExecute == null) break missingId;
            id = R.id.tv_action_description;
            TextView tvActionDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvActionDescription == null) break missingId;
            id = R.id.tv_action_name;
            TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
            if (tvActionName == null) break missingId;
            id = R.id.tv_second_caption;
            TextView tvSecondCaption = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondCaption == null) break missingId;
            return new ExecuteResultItemBinding((RelativeLayout) rootView, flExecuteStatus, ivActionIcon,
                    ivExecuteSuc, ivExecuteStatus, ivRotate, llExecuteStatus, pbSceneExecute,
                    tvActionDescription, tvActionName, tvSecondCaption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package com.calverex.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.record.R;

/** Binds the footer of the scene log list (scene_logs_item_loadmore). */
public final class SceneLogsItemLoadmoreBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvTip;

    private SceneLogsItemLoadmoreBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneLogsItemLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_logs_item_loadmore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneLogsItemLoadmoreBinding bind(@NonNull View rootView) {
        int id = R.id.tv_tip;
        TextView tvTip = ViewBindings.findChildViewById(rootView, id);
        if (tvTip == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SceneLogsItemLoadmoreBinding((FrameLayout) rootView, tvTip);
    }
}

package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.construct.R;

/** View binding for scene_detail_action_fragment. */
public final class SceneDetailActionFragmentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivActionAdd;
    @NonNull
    public final android.view.View viewDivider;
    @NonNull
    public final android.widget.TextView tvUpdateTips;
    @NonNull
    public final android.widget.TextView tvEmptyAction;
    @NonNull
    public final com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView rvSceneDetailAction;

    private SceneDetailActionFragmentBinding(@NonNull android.widget.LinearLayout rootView, android.widget.ImageView ivActionAdd, android.view.View viewDivider, android.widget.TextView tvUpdateTips, android.widget.TextView tvEmptyAction, com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView rvSceneDetailAction) {
        this.rootView = rootView;
        this.ivActionAdd = ivActionAdd;
        this.viewDivider = viewDivider;
        this.tvUpdateTips = tvUpdateTips;
        this.tvEmptyAction = tvEmptyAction;
        this.rvSceneDetailAction = rvSceneDetailAction;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneDetailActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneDetailActionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_detail_action_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneDetailActionFragmentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.iv_action_add;
        android.widget.ImageView ivActionAdd = rootView.findViewById(id);
        if (ivActionAdd == null) return missing(rootView, id);
        id = R.id.view_divider;
        android.view.View viewDivider = rootView.findViewById(id);
        if (viewDivider == null) return missing(rootView, id);
        id = R.id.tv_update_tips;
        android.widget.TextView tvUpdateTips = rootView.findViewById(id);
        if (tvUpdateTips == null) return missing(rootView, id);
        id = R.id.tv_empty_action;
        android.widget.TextView tvEmptyAction = rootView.findViewById(id);
        if (tvEmptyAction == null) return missing(rootView, id);
        id = R.id.rv_scene_detail_action;
        com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView rvSceneDetailAction = rootView.findViewById(id);
        if (rvSceneDetailAction == null) return missing(rootView, id);
        return new SceneDetailActionFragmentBinding((android.widget.LinearLayout) rootView, ivActionAdd, viewDivider, tvUpdateTips, tvEmptyAction, rvSceneDetailAction);
    }

    private static SceneDetailActionFragmentBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.construct.R;

/** View binding for scene_detail_condition_fragment. */
public final class SceneDetailConditionFragmentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvConditionTip;
    @NonNull
    public final android.widget.ImageView ivConditionAdd;
    @NonNull
    public final android.view.View viewDivider;
    @NonNull
    public final android.widget.TextView tvEmptyCondition;
    @NonNull
    public final com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView rvSceneDetailCondition;

    private SceneDetailConditionFragmentBinding(@NonNull android.widget.LinearLayout rootView, android.widget.TextView tvConditionTip, android.widget.ImageView ivConditionAdd, android.view.View viewDivider, android.widget.TextView tvEmptyCondition, com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView rvSceneDetailCondition) {
        this.rootView = rootView;
        this.tvConditionTip = tvConditionTip;
        this.ivConditionAdd = ivConditionAdd;
        this.viewDivider = viewDivider;
        this.tvEmptyCondition = tvEmptyCondition;
        this.rvSceneDetailCondition = rvSceneDetailCondition;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneDetailConditionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneDetailConditionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_detail_condition_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneDetailConditionFragmentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tv_condition_tip;
        android.widget.TextView tvConditionTip = rootView.findViewById(id);
        if (tvConditionTip == null) return missing(rootView, id);
        id = R.id.iv_condition_add;
        android.widget.ImageView ivConditionAdd = rootView.findViewById(id);
        if (ivConditionAdd == null) return missing(rootView, id);
        id = R.id.view_divider;
        android.view.View viewDivider = rootView.findViewById(id);
        if (viewDivider == null) return missing(rootView, id);
        id = R.id.tv_empty_condition;
        android.widget.TextView tvEmptyCondition = rootView.findViewById(id);
        if (tvEmptyCondition == null) return missing(rootView, id);
        id = R.id.rv_scene_detail_condition;
        com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView rvSceneDetailCondition = rootView.findViewById(id);
        if (rvSceneDetailCondition == null) return missing(rootView, id);
        return new SceneDetailConditionFragmentBinding((android.widget.LinearLayout) rootView, tvConditionTip, ivConditionAdd, viewDivider, tvEmptyCondition, rvSceneDetailCondition);
    }

    private static SceneDetailConditionFragmentBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.construct.R;

/** View binding for scene_detail_item. */
public final class SceneDetailItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.common.cell.ThingCommonCell cellSceneDetail;
    private SceneDetailItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.calverex.smart.widget.common.cell.ThingCommonCell cellSceneDetail) {
        this.rootView = rootView;
        this.cellSceneDetail = cellSceneDetail;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_detail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneDetailItemBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.cell_scene_detail;
        com.calverex.smart.widget.common.cell.ThingCommonCell cellSceneDetail = rootView.findViewById(id);
        if (cellSceneDetail == null) return missing(rootView, id);
        return new SceneDetailItemBinding((android.widget.LinearLayout) rootView, cellSceneDetail);
    }

    private static SceneDetailItemBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

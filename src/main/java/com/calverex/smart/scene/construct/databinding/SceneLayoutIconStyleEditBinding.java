package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.construct.R;

/** View binding for scene_layout_icon_style_edit. */
public final class SceneLayoutIconStyleEditBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final SceneLayoutIconStyleBinding rlSceneIcon;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSceneColor;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSceneIcon;
    private SceneLayoutIconStyleEditBinding(@NonNull android.widget.LinearLayout rootView, @NonNull SceneLayoutIconStyleBinding rlSceneIcon, @NonNull androidx.recyclerview.widget.RecyclerView rvSceneColor, @NonNull androidx.recyclerview.widget.RecyclerView rvSceneIcon) {
        this.rootView = rootView;
        this.rlSceneIcon = rlSceneIcon;
        this.rvSceneColor = rvSceneColor;
        this.rvSceneIcon = rvSceneIcon;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneLayoutIconStyleEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneLayoutIconStyleEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_layout_icon_style_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneLayoutIconStyleEditBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.rl_scene_icon;
        View rlSceneIconView = rootView.findViewById(id);
        if (rlSceneIconView == null) return missing(rootView, id);
        SceneLayoutIconStyleBinding rlSceneIcon = SceneLayoutIconStyleBinding.bind(rlSceneIconView);
        id = R.id.rv_scene_color;
        androidx.recyclerview.widget.RecyclerView rvSceneColor = rootView.findViewById(id);
        if (rvSceneColor == null) return missing(rootView, id);
        id = R.id.rv_scene_icon;
        androidx.recyclerview.widget.RecyclerView rvSceneIcon = rootView.findViewById(id);
        if (rvSceneIcon == null) return missing(rootView, id);
        return new SceneLayoutIconStyleEditBinding((android.widget.LinearLayout) rootView, rlSceneIcon, rvSceneColor, rvSceneIcon);
    }

    private static SceneLayoutIconStyleEditBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.construct.R;

/** View binding for scene_activity_icon_style_extension. */
public final class SceneActivityIconStyleExtensionBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView toolbarTvRight;
    @NonNull
    public final SceneLayoutIconStyleEditBinding rlSceneIconEdit;
    private SceneActivityIconStyleExtensionBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView toolbarTvRight, @NonNull SceneLayoutIconStyleEditBinding rlSceneIconEdit) {
        this.rootView = rootView;
        this.toolbarTvRight = toolbarTvRight;
        this.rlSceneIconEdit = rlSceneIconEdit;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneActivityIconStyleExtensionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneActivityIconStyleExtensionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_activity_icon_style_extension, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneActivityIconStyleExtensionBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.toolbar_tv_right;
        android.widget.TextView toolbarTvRight = rootView.findViewById(id);
        if (toolbarTvRight == null) return missing(rootView, id);
        id = R.id.rl_scene_icon_edit;
        View rlSceneIconEditView = rootView.findViewById(id);
        if (rlSceneIconEditView == null) return missing(rootView, id);
        SceneLayoutIconStyleEditBinding rlSceneIconEdit = SceneLayoutIconStyleEditBinding.bind(rlSceneIconEditView);
        return new SceneActivityIconStyleExtensionBinding((android.widget.LinearLayout) rootView, toolbarTvRight, rlSceneIconEdit);
    }

    private static SceneActivityIconStyleExtensionBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

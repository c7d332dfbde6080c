package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.construct.R;

/** View binding for scene_layout_detail_icon. */
public final class SceneLayoutDetailIconBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.ThingImageView sceneIcon;
    private SceneLayoutDetailIconBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.calverex.smart.widget.ThingImageView sceneIcon) {
        this.rootView = rootView;
        this.sceneIcon = sceneIcon;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneLayoutDetailIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneLayoutDetailIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_layout_detail_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneLayoutDetailIconBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.scene_icon;
        com.calverex.smart.widget.ThingImageView sceneIcon = rootView.findViewById(id);
        if (sceneIcon == null) return missing(rootView, id);
        return new SceneLayoutDetailIconBinding((android.widget.FrameLayout) rootView, sceneIcon);
    }

    private static SceneLayoutDetailIconBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

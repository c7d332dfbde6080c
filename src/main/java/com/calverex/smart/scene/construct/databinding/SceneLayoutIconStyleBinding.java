package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.construct.R;

/** View binding for scene_layout_icon_style. */
public final class SceneLayoutIconStyleBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.widget.ImageView ivStyleColorBg;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivStyleIcon;
    private SceneLayoutIconStyleBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView ivStyleColorBg, @NonNull com.facebook.drawee.view.SimpleDraweeView ivStyleIcon) {
        this.rootView = rootView;
        this.ivStyleColorBg = ivStyleColorBg;
        this.ivStyleIcon = ivStyleIcon;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneLayoutIconStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneLayoutIconStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_layout_icon_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneLayoutIconStyleBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.iv_style_color_bg;
        android.widget.ImageView ivStyleColorBg = rootView.findViewById(id);
        if (ivStyleColorBg == null) return missing(rootView, id);
        id = R.id.iv_style_icon;
        com.facebook.drawee.view.SimpleDraweeView ivStyleIcon = rootView.findViewById(id);
        if (ivStyleIcon == null) return missing(rootView, id);
        return new SceneLayoutIconStyleBinding((android.widget.FrameLayout) rootView, ivStyleColorBg, ivStyleIcon);
    }

    private static SceneLayoutIconStyleBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.construct.R;

/** View binding for scene_name_create_dialog_view. */
public final class SceneNameCreateDialogViewBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText etSceneName;
    private SceneNameCreateDialogViewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText etSceneName) {
        this.rootView = rootView;
        this.etSceneName = etSceneName;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneNameCreateDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneNameCreateDialogViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_name_create_dialog_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneNameCreateDialogViewBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.et_scene_name;
        com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText etSceneName = rootView.findViewById(id);
        if (etSceneName == null) return missing(rootView, id);
        return new SceneNameCreateDialogViewBinding((android.widget.LinearLayout) rootView, etSceneName);
    }

    private static SceneNameCreateDialogViewBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

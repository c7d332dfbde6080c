package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

/** Binds the invalid-scenes sheet (scene_fragment_invalid_list). */
public final class SceneFragmentInvalidListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView rvSceneInvalid;

    @NonNull
    public final TextView tvDeleteAll;

    @NonNull
    public final TextView tvDone;

    private SceneFragmentInvalidListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvSceneInvalid,
            @NonNull TextView tvDeleteAll, @NonNull TextView tvDone) {
        this.rootView = rootView;
        this.rvSceneInvalid = rvSceneInvalid;
        this.tvDeleteAll = tvDeleteAll;
        this.tvDone = tvDone;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneFragmentInvalidListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneFragmentInvalidListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_fragment_invalid_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneFragmentInvalidListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_scene_invalid;
            RecyclerView rvSceneInvalid = ViewBindings.findChildViewById(rootView, id);
            if (rvSceneInvalid == null) break missingId;
            id = R.id.tv_delete_all;
            TextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteAll == null) break missingId;
            id = R.id.tv_done;
            TextView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) break missingId;
            return new SceneFragmentInvalidListBinding((RelativeLayout) rootView, rvSceneInvalid, tvDeleteAll, tvDone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

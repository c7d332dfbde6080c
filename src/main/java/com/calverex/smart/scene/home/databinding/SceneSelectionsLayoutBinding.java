package com.calverex.smart.scene.home.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

/** Binds the "all devices" selection entry of a scene list (scene_selections_layout). */
public final class SceneSelectionsLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvSelections;

    private SceneSelectionsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvSelections) {
        this.rootView = rootView;
        this.tvSelections = tvSelections;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneSelectionsLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.tv_selections;
        TextView tvSelections = ViewBindings.findChildViewById(rootView, id);
        if (tvSelections == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SceneSelectionsLayoutBinding((RelativeLayout) rootView, tvSelections);
    }
}

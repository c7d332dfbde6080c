package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.recommend.R;

/** View binding for recommend_auto_card. */
public final class RecommendAutoCardBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.LinearLayout horizontalContainer;
    @NonNull
    public final android.widget.TextView tvTitle;
    private RecommendAutoCardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout horizontalContainer, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.horizontalContainer = horizontalContainer;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendAutoCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendAutoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recommend_auto_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendAutoCardBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.horizontal_container;
        android.widget.LinearLayout horizontalContainer = rootView.findViewById(id);
        if (horizontalContainer == null) return missing(rootView, id);
        id = R.id.tv_title;
        android.widget.TextView tvTitle = rootView.findViewById(id);
        if (tvTitle == null) return missing(rootView, id);
        return new RecommendAutoCardBinding((android.widget.LinearLayout) rootView, horizontalContainer, tvTitle);
    }

    private static RecommendAutoCardBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

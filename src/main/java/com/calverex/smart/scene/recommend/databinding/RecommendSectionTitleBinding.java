package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.recommend.R;

/** View binding for recommend_section_title. */
public final class RecommendSectionTitleBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView sectionTitle;
    @NonNull
    public final android.widget.TextView sectionInfo;
    private RecommendSectionTitleBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView sectionTitle, @NonNull android.widget.TextView sectionInfo) {
        this.rootView = rootView;
        this.sectionTitle = sectionTitle;
        this.sectionInfo = sectionInfo;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recommend_section_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendSectionTitleBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.section_title;
        android.widget.TextView sectionTitle = rootView.findViewById(id);
        if (sectionTitle == null) return missing(rootView, id);
        id = R.id.section_info;
        android.widget.TextView sectionInfo = rootView.findViewById(id);
        if (sectionInfo == null) return missing(rootView, id);
        return new RecommendSectionTitleBinding((android.widget.LinearLayout) rootView, sectionTitle, sectionInfo);
    }

    private static RecommendSectionTitleBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

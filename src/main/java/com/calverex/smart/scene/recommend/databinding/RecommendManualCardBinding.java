package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.recommend.R;

/** View binding for recommend_manual_card. */
public final class RecommendManualCardBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imgSdvIcon;
    @NonNull
    public final android.widget.TextView tvTitle;
    private RecommendManualCardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.facebook.drawee.view.SimpleDraweeView imgSdvIcon, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.imgSdvIcon = imgSdvIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendManualCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendManualCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recommend_manual_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendManualCardBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.img_sdv_icon;
        com.facebook.drawee.view.SimpleDraweeView imgSdvIcon = rootView.findViewById(id);
        if (imgSdvIcon == null) return missing(rootView, id);
        id = R.id.tv_title;
        android.widget.TextView tvTitle = rootView.findViewById(id);
        if (tvTitle == null) return missing(rootView, id);
        return new RecommendManualCardBinding((android.widget.LinearLayout) rootView, imgSdvIcon, tvTitle);
    }

    private static RecommendManualCardBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

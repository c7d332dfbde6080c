package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.facebook.drawee.view.SimpleDraweeView;

/** Binds one AI recommendation row (aigc_recommend_list_cell). */
public final class AigcRecommendListCellBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final TextView dashboardView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView heatView;

    @NonNull
    public final SimpleDraweeView iconView;

    @NonNull
    public final TextView titleView;

    private AigcRecommendListCellBinding(@NonNull LinearLayout rootView, @NonNull TextView addView,
            @NonNull TextView captionView, @NonNull TextView dashboardView, @NonNull View dividerView,
            @NonNull TextView heatView, @NonNull SimpleDraweeView iconView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.addView = addView;
        this.captionView = captionView;
        this.dashboardView = dashboardView;
        this.dividerView = dividerView;
        this.heatView = heatView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AigcRecommendListCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AigcRecommendListCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aigc_recommend_list_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AigcRecommendListCellBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.add_view;
            TextView addView = ViewBindings.findChildViewById(rootView, id);
            if (addView == null) break missingId;
            id = R.id.caption_view;
            TextView captionView = ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) break missingId;
            id = R.id.dashboard_view;
            TextView dashboardView = ViewBindings.findChildViewById(rootView, id);
            if (dashboardView == null) break missingId;
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) break missingId;
            id = R.id.heat_view;
            TextView heatView = ViewBindings.findChildViewById(rootView, id);
            if (heatView == null) break missingId;
            id = R.id.icon_view;
            SimpleDraweeView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            return new AigcRecommendListCellBinding((LinearLayout) rootView, addView, captionView,
                    dashboardView, dividerView, heatView, iconView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.recommend.R;

/** View binding for recommend_detail_item. */
public final class RecommendDetailItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.common.cell.ThingCommonCell cellRecommendItem;
    private RecommendDetailItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.calverex.smart.widget.common.cell.ThingCommonCell cellRecommendItem) {
        this.rootView = rootView;
        this.cellRecommendItem = cellRecommendItem;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recommend_detail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendDetailItemBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.cell_recommend_item;
        com.calverex.smart.widget.common.cell.ThingCommonCell cellRecommendItem = rootView.findViewById(id);
        if (cellRecommendItem == null) return missing(rootView, id);
        return new RecommendDetailItemBinding((android.widget.LinearLayout) rootView, cellRecommendItem);
    }

    private static RecommendDetailItemBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

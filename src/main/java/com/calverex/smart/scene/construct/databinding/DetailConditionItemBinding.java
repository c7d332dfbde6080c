package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.construct.R;

/** View binding for detail_condition_item. */
public final class DetailConditionItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.common.cell.ThingCommonCell cellDetailCondition;
    private DetailConditionItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.calverex.smart.widget.common.cell.ThingCommonCell cellDetailCondition) {
        this.rootView = rootView;
        this.cellDetailCondition = cellDetailCondition;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailConditionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.detail_condition_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailConditionItemBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.cell_detail_condition;
        com.calverex.smart.widget.common.cell.ThingCommonCell cellDetailCondition = rootView.findViewById(id);
        if (cellDetailCondition == null) return missing(rootView, id);
        return new DetailConditionItemBinding((android.widget.LinearLayout) rootView, cellDetailCondition);
    }

    private static DetailConditionItemBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

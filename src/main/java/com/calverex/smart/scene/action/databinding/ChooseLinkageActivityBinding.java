package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.action.R;

/** View binding for choose_linkage_activity. */
public final class ChooseLinkageActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar;
    @NonNull
    public final android.widget.RelativeLayout rlEmpty;
    @NonNull
    public final android.widget.TextView tvEmpty;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvChooseLinkage;

    private ChooseLinkageActivityBinding(@NonNull android.widget.LinearLayout rootView, com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar, android.widget.RelativeLayout rlEmpty, android.widget.TextView tvEmpty, androidx.recyclerview.widget.RecyclerView rvChooseLinkage) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.rlEmpty = rlEmpty;
        this.tvEmpty = tvEmpty;
        this.rvChooseLinkage = rvChooseLinkage;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseLinkageActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseLinkageActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.choose_linkage_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseLinkageActivityBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.toolbar;
        com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) return missing(rootView, id);
        id = R.id.rl_empty;
        android.widget.RelativeLayout rlEmpty = rootView.findViewById(id);
        if (rlEmpty == null) return missing(rootView, id);
        id = R.id.tv_empty;
        android.widget.TextView tvEmpty = rootView.findViewById(id);
        if (tvEmpty == null) return missing(rootView, id);
        id = R.id.rv_choose_linkage;
        androidx.recyclerview.widget.RecyclerView rvChooseLinkage = rootView.findViewById(id);
        if (rvChooseLinkage == null) return missing(rootView, id);
        return new ChooseLinkageActivityBinding((android.widget.LinearLayout) rootView, toolbar, rlEmpty, tvEmpty, rvChooseLinkage);
    }

    private static ChooseLinkageActivityBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

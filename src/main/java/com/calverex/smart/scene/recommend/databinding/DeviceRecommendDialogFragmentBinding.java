package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.recommend.R;

/** View binding for device_recommend_dialog_fragment. */
public final class DeviceRecommendDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRecommendList;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clOperate;
    @NonNull
    public final android.widget.TextView tvLater;
    @NonNull
    public final android.widget.TextView tvAddAll;
    private DeviceRecommendDialogFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvRecommendList, @NonNull androidx.constraintlayout.widget.ConstraintLayout clOperate, @NonNull android.widget.TextView tvLater, @NonNull android.widget.TextView tvAddAll) {
        this.rootView = rootView;
        this.rvRecommendList = rvRecommendList;
        this.clOperate = clOperate;
        this.tvLater = tvLater;
        this.tvAddAll = tvAddAll;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceRecommendDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceRecommendDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_recommend_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceRecommendDialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.rv_recommend_list;
        androidx.recyclerview.widget.RecyclerView rvRecommendList = rootView.findViewById(id);
        if (rvRecommendList == null) return missing(rootView, id);
        id = R.id.cl_operate;
        androidx.constraintlayout.widget.ConstraintLayout clOperate = rootView.findViewById(id);
        if (clOperate == null) return missing(rootView, id);
        id = R.id.tv_later;
        android.widget.TextView tvLater = rootView.findViewById(id);
        if (tvLater == null) return missing(rootView, id);
        id = R.id.tv_add_all;
        android.widget.TextView tvAddAll = rootView.findViewById(id);
        if (tvAddAll == null) return missing(rootView, id);
        return new DeviceRecommendDialogFragmentBinding((android.widget.LinearLayout) rootView, rvRecommendList, clOperate, tvLater, tvAddAll);
    }

    private static DeviceRecommendDialogFragmentBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.construct.R;

/** View binding for multi_options_device_dialog_fragment. */
public final class MultiOptionsDeviceDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.widget.LinearLayout llContainer;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final com.calverex.smart.scene.home.widget.FillTextView tvDev;
    @NonNull
    public final com.calverex.smart.scene.home.widget.FillTextView tvMultiDev;
    private MultiOptionsDeviceDialogFragmentBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout llContainer, @NonNull android.widget.ImageView ivBack, @NonNull com.calverex.smart.scene.home.widget.FillTextView tvDev, @NonNull com.calverex.smart.scene.home.widget.FillTextView tvMultiDev) {
        this.rootView = rootView;
        this.llContainer = llContainer;
        this.ivBack = ivBack;
        this.tvDev = tvDev;
        this.tvMultiDev = tvMultiDev;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiOptionsDeviceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultiOptionsDeviceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.multi_options_device_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiOptionsDeviceDialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.ll_container;
        android.widget.LinearLayout llContainer = rootView.findViewById(id);
        if (llContainer == null) return missing(rootView, id);
        id = R.id.iv_back;
        android.widget.ImageView ivBack = rootView.findViewById(id);
        if (ivBack == null) return missing(rootView, id);
        id = R.id.tv_dev;
        com.calverex.smart.scene.home.widget.FillTextView tvDev = rootView.findViewById(id);
        if (tvDev == null) return missing(rootView, id);
        id = R.id.tv_multi_dev;
        com.calverex.smart.scene.home.widget.FillTextView tvMultiDev = rootView.findViewById(id);
        if (tvMultiDev == null) return missing(rootView, id);
        return new MultiOptionsDeviceDialogFragmentBinding((android.widget.FrameLayout) rootView, llContainer, ivBack, tvDev, tvMultiDev);
    }

    private static MultiOptionsDeviceDialogFragmentBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

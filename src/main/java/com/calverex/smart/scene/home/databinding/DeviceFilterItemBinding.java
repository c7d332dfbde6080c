package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

/** Binds one device row of the device filter (device_filter_item). */
public final class DeviceFilterItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView imgSdvIcon;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final TextView tvTitle;

    private DeviceFilterItemBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView imgSdvIcon, @NonNull ImageView ivCheck, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imgSdvIcon = imgSdvIcon;
        this.ivCheck = ivCheck;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceFilterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceFilterItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.img_sdv_icon;
            SimpleDraweeView imgSdvIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgSdvIcon == null) break missingId;
            id = R.id.iv_check;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) break missingId;
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            return new DeviceFilterItemBinding((LinearLayout) rootView, imgSdvIcon, ivCheck, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

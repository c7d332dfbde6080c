package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.recommend.R;

/** View binding for go_shopping_device_layout. */
public final class GoShoppingDeviceLayoutBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvGoShopping;
    private GoShoppingDeviceLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvGoShopping) {
        this.rootView = rootView;
        this.tvGoShopping = tvGoShopping;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoShoppingDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoShoppingDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.go_shopping_device_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoShoppingDeviceLayoutBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tv_go_shopping;
        android.widget.TextView tvGoShopping = rootView.findViewById(id);
        if (tvGoShopping == null) return missing(rootView, id);
        return new GoShoppingDeviceLayoutBinding((android.widget.LinearLayout) rootView, tvGoShopping);
    }

    private static GoShoppingDeviceLayoutBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.condition.R;

/** View binding for weather_custom_view_layout. */
public final class WeatherCustomViewLayoutBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvMessage;
    @NonNull
    public final android.widget.ImageView ivCheckStatus;

    private WeatherCustomViewLayoutBinding(@NonNull android.widget.LinearLayout rootView, android.widget.TextView tvMessage, android.widget.ImageView ivCheckStatus) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
        this.ivCheckStatus = ivCheckStatus;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherCustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherCustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.weather_custom_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherCustomViewLayoutBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tv_message;
        android.widget.TextView tvMessage = rootView.findViewById(id);
        if (tvMessage == null) return missing(rootView, id);
        id = R.id.iv_check_status;
        android.widget.ImageView ivCheckStatus = rootView.findViewById(id);
        if (ivCheckStatus == null) return missing(rootView, id);
        return new WeatherCustomViewLayoutBinding((android.widget.LinearLayout) rootView, tvMessage, ivCheckStatus);
    }

    private static WeatherCustomViewLayoutBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

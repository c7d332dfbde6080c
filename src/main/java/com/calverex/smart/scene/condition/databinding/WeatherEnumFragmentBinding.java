package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.condition.R;

/** View binding for weather_enum_fragment. */
public final class WeatherEnumFragmentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvHumidityTip;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvWeatherEnum;

    private WeatherEnumFragmentBinding(@NonNull android.widget.LinearLayout rootView, android.widget.TextView tvHumidityTip, androidx.recyclerview.widget.RecyclerView rvWeatherEnum) {
        this.rootView = rootView;
        this.tvHumidityTip = tvHumidityTip;
        this.rvWeatherEnum = rvWeatherEnum;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherEnumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherEnumFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.weather_enum_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherEnumFragmentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tv_humidity_tip;
        android.widget.TextView tvHumidityTip = rootView.findViewById(id);
        if (tvHumidityTip == null) return missing(rootView, id);
        id = R.id.rv_weather_enum;
        androidx.recyclerview.widget.RecyclerView rvWeatherEnum = rootView.findViewById(id);
        if (rvWeatherEnum == null) return missing(rootView, id);
        return new WeatherEnumFragmentBinding((android.widget.LinearLayout) rootView, tvHumidityTip, rvWeatherEnum);
    }

    private static WeatherEnumFragmentBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

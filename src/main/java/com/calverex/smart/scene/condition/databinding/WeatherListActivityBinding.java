package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.condition.R;

/** View binding for weather_list_activity. */
public final class WeatherListActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvWeatherList;

    private WeatherListActivityBinding(@NonNull android.widget.LinearLayout rootView, com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar, androidx.recyclerview.widget.RecyclerView rvWeatherList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.rvWeatherList = rvWeatherList;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.weather_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherListActivityBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.toolbar;
        com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) return missing(rootView, id);
        id = R.id.rv_weather_list;
        androidx.recyclerview.widget.RecyclerView rvWeatherList = rootView.findViewById(id);
        if (rvWeatherList == null) return missing(rootView, id);
        return new WeatherListActivityBinding((android.widget.LinearLayout) rootView, toolbar, rvWeatherList);
    }

    private static WeatherListActivityBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.condition.R;

/** View binding for weather_detail_activity. */
public final class WeatherDetailActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar;
    @NonNull
    public final com.calverex.smart.widget.common.cell.ThingCommonCell cellLocateCity;
    @NonNull
    public final android.widget.FrameLayout fcvWeatherDetail;

    private WeatherDetailActivityBinding(@NonNull android.widget.LinearLayout rootView, com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar, com.calverex.smart.widget.common.cell.ThingCommonCell cellLocateCity, android.widget.FrameLayout fcvWeatherDetail) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.cellLocateCity = cellLocateCity;
        this.fcvWeatherDetail = fcvWeatherDetail;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.weather_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherDetailActivityBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.toolbar;
        com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) return missing(rootView, id);
        id = R.id.cell_locate_city;
        com.calverex.smart.widget.common.cell.ThingCommonCell cellLocateCity = rootView.findViewById(id);
        if (cellLocateCity == null) return missing(rootView, id);
        id = R.id.fcv_weather_detail;
        android.widget.FrameLayout fcvWeatherDetail = rootView.findViewById(id);
        if (fcvWeatherDetail == null) return missing(rootView, id);
        return new WeatherDetailActivityBinding((android.widget.LinearLayout) rootView, toolbar, cellLocateCity, fcvWeatherDetail);
    }

    private static WeatherDetailActivityBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

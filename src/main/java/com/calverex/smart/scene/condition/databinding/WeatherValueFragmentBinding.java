package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.condition.R;

/** View binding for weather_value_fragment. */
public final class WeatherValueFragmentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvWeatherOperator;
    @NonNull
    public final android.widget.EditText tvValue;
    @NonNull
    public final android.widget.TextView tvValueUnit;
    @NonNull
    public final com.calverex.smart.uispecs.component.SeekBar sbWeatherValue;
    @NonNull
    public final android.widget.TextView tvRangeStart;
    @NonNull
    public final android.widget.TextView tvRangeEnd;

    private WeatherValueFragmentBinding(@NonNull android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView rvWeatherOperator, android.widget.EditText tvValue, android.widget.TextView tvValueUnit, com.calverex.smart.uispecs.component.SeekBar sbWeatherValue, android.widget.TextView tvRangeStart, android.widget.TextView tvRangeEnd) {
        this.rootView = rootView;
        this.rvWeatherOperator = rvWeatherOperator;
        this.tvValue = tvValue;
        this.tvValueUnit = tvValueUnit;
        this.sbWeatherValue = sbWeatherValue;
        this.tvRangeStart = tvRangeStart;
        this.tvRangeEnd = tvRangeEnd;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherValueFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherValueFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.weather_value_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherValueFragmentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.rv_weather_operator;
        androidx.recyclerview.widget.RecyclerView rvWeatherOperator = rootView.findViewById(id);
        if (rvWeatherOperator == null) return missing(rootView, id);
        id = R.id.tv_value;
        android.widget.EditText tvValue = rootView.findViewById(id);
        if (tvValue == null) return missing(rootView, id);
        id = R.id.tv_value_unit;
        android.widget.TextView tvValueUnit = rootView.findViewById(id);
        if (tvValueUnit == null) return missing(rootView, id);
        id = R.id.sb_weather_value;
        com.calverex.smart.uispecs.component.SeekBar sbWeatherValue = rootView.findViewById(id);
        if (sbWeatherValue == null) return missing(rootView, id);
        id = R.id.tv_range_start;
        android.widget.TextView tvRangeStart = rootView.findViewById(id);
        if (tvRangeStart == null) return missing(rootView, id);
        id = R.id.tv_range_end;
        android.widget.TextView tvRangeEnd = rootView.findViewById(id);
        if (tvRangeEnd == null) return missing(rootView, id);
        return new WeatherValueFragmentBinding((android.widget.LinearLayout) rootView, rvWeatherOperator, tvValue, tvValueUnit, sbWeatherValue, tvRangeStart, tvRangeEnd);
    }

    private static WeatherValueFragmentBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

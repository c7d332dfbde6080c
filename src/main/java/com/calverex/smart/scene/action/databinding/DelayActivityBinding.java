package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.action.R;

/** View binding for delay_activity. */
public final class DelayActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar;
    @NonNull
    public final android.widget.NumberPicker pickerHour;
    @NonNull
    public final android.widget.NumberPicker pickerMinute;
    @NonNull
    public final android.widget.NumberPicker pickerSecond;

    private DelayActivityBinding(@NonNull android.widget.LinearLayout rootView, com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar, android.widget.NumberPicker pickerHour, android.widget.NumberPicker pickerMinute, android.widget.NumberPicker pickerSecond) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.pickerHour = pickerHour;
        this.pickerMinute = pickerMinute;
        this.pickerSecond = pickerSecond;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DelayActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DelayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.delay_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DelayActivityBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.toolbar;
        com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) return missing(rootView, id);
        id = R.id.picker_hour;
        android.widget.NumberPicker pickerHour = rootView.findViewById(id);
        if (pickerHour == null) return missing(rootView, id);
        id = R.id.picker_minute;
        android.widget.NumberPicker pickerMinute = rootView.findViewById(id);
        if (pickerMinute == null) return missing(rootView, id);
        id = R.id.picker_second;
        android.widget.NumberPicker pickerSecond = rootView.findViewById(id);
        if (pickerSecond == null) return missing(rootView, id);
        return new DelayActivityBinding((android.widget.LinearLayout) rootView, toolbar, pickerHour, pickerMinute, pickerSecond);
    }

    private static DelayActivityBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.condition.R;

/** View binding for timer_activity. */
public final class TimerActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar;
    @NonNull
    public final android.widget.TimePicker pickerTime;
    @NonNull
    public final com.calverex.smart.widget.common.cell.ThingCommonCell cellLoop;

    private TimerActivityBinding(@NonNull android.widget.LinearLayout rootView, com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar, android.widget.TimePicker pickerTime, com.calverex.smart.widget.common.cell.ThingCommonCell cellLoop) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.pickerTime = pickerTime;
        this.cellLoop = cellLoop;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.timer_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimerActivityBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.toolbar;
        com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) return missing(rootView, id);
        id = R.id.picker_time;
        android.widget.TimePicker pickerTime = rootView.findViewById(id);
        if (pickerTime == null) return missing(rootView, id);
        id = R.id.cell_loop;
        com.calverex.smart.widget.common.cell.ThingCommonCell cellLoop = rootView.findViewById(id);
        if (cellLoop == null) return missing(rootView, id);
        return new TimerActivityBinding((android.widget.LinearLayout) rootView, toolbar, pickerTime, cellLoop);
    }

    private static TimerActivityBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.construct.R;

/** View binding for scene_activity_effective_period. */
public final class SceneActivityEffectivePeriodBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar;
    @NonNull
    public final com.calverex.smart.widget.common.cell.ThingCommonCell thingCellAllDay;
    @NonNull
    public final com.calverex.smart.widget.common.cell.ThingCommonCell thingCellDay;
    @NonNull
    public final com.calverex.smart.widget.common.cell.ThingCommonCell thingCellNight;
    @NonNull
    public final com.calverex.smart.widget.common.cell.ThingCommonCell thingCellCustom;
    @NonNull
    public final com.calverex.smart.widget.common.cell.ThingCommonCell thingCellPeriodRepeat;
    @NonNull
    public final com.calverex.smart.widget.common.cell.ThingCommonCell thingCellLocation;

    private SceneActivityEffectivePeriodBinding(@NonNull android.widget.LinearLayout rootView, com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar, com.calverex.smart.widget.common.cell.ThingCommonCell thingCellAllDay, com.calverex.smart.widget.common.cell.ThingCommonCell thingCellDay, com.calverex.smart.widget.common.cell.ThingCommonCell thingCellNight, com.calverex.smart.widget.common.cell.ThingCommonCell thingCellCustom, com.calverex.smart.widget.common.cell.ThingCommonCell thingCellPeriodRepeat, com.calverex.smart.widget.common.cell.ThingCommonCell thingCellLocation) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.thingCellAllDay = thingCellAllDay;
        this.thingCellDay = thingCellDay;
        this.thingCellNight = thingCellNight;
        this.thingCellCustom = thingCellCustom;
        this.thingCellPeriodRepeat = thingCellPeriodRepeat;
        this.thingCellLocation = thingCellLocation;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneActivityEffectivePeriodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneActivityEffectivePeriodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_activity_effective_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneActivityEffectivePeriodBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.toolbar;
        com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) return missing(rootView, id);
        id = R.id.thing_cell_all_day;
        com.calverex.smart.widget.common.cell.ThingCommonCell thingCellAllDay = rootView.findViewById(id);
        if (thingCellAllDay == null) return missing(rootView, id);
        id = R.id.thing_cell_day;
        com.calverex.smart.widget.common.cell.ThingCommonCell thingCellDay = rootView.findViewById(id);
        if (thingCellDay == null) return missing(rootView, id);
        id = R.id.thing_cell_night;
        com.calverex.smart.widget.common.cell.ThingCommonCell thingCellNight = rootView.findViewById(id);
        if (thingCellNight == null) return missing(rootView, id);
        id = R.id.thing_cell_custom;
        com.calverex.smart.widget.common.cell.ThingCommonCell thingCellCustom = rootView.findViewById(id);
        if (thingCellCustom == null) return missing(rootView, id);
        id = R.id.thing_cell_period_repeat;
        com.calverex.smart.widget.common.cell.ThingCommonCell thingCellPeriodRepeat = rootView.findViewById(id);
        if (thingCellPeriodRepeat == null) return missing(rootView, id);
        id = R.id.thing_cell_location;
        com.calverex.smart.widget.common.cell.ThingCommonCell thingCellLocation = rootView.findViewById(id);
        if (thingCellLocation == null) return missing(rootView, id);
        return new SceneActivityEffectivePeriodBinding((android.widget.LinearLayout) rootView, toolbar, thingCellAllDay, thingCellDay, thingCellNight, thingCellCustom, thingCellPeriodRepeat, thingCellLocation);
    }

    private static SceneActivityEffectivePeriodBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

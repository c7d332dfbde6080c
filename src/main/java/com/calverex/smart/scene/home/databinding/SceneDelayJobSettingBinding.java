package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/** Binds the delayed-run dialog (scene_delay_job_setting): toolbar, quick options, hour and minute pickers, save. */
public final class SceneDelayJobSettingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView btnSave;
    @NonNull
    public final NumberPicker pickerHour;
    @NonNull
    public final NumberPicker pickerMinute;
    @NonNull
    public final RecyclerView rvQuickOptions;
    @NonNull
    public final ScrollView scvContainer;
    @NonNull
    public final ThingCommonToolbar toolbar;

    private SceneDelayJobSettingBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSave, @NonNull NumberPicker pickerHour, @NonNull NumberPicker pickerMinute, @NonNull RecyclerView rvQuickOptions, @NonNull ScrollView scvContainer, @NonNull ThingCommonToolbar toolbar) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.pickerHour = pickerHour;
        this.pickerMinute = pickerMinute;
        this.rvQuickOptions = rvQuickOptions;
        this.scvContainer = scvContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneDelayJobSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneDelayJobSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_delay_job_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneDelayJobSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_save;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) break missingId;
            id = R.id.picker_hour;
            NumberPicker pickerHour = ViewBindings.findChildViewById(rootView, id);
            if (pickerHour == null) break missingId;
            id = R.id.picker_minute;
            NumberPicker pickerMinute = ViewBindings.findChildViewById(rootView, id);
            if (pickerMinute == null) break missingId;
            id = R.id.rv_quick_options;
            RecyclerView rvQuickOptions = ViewBindings.findChildViewById(rootView, id);
            if (rvQuickOptions == null) break missingId;
            id = R.id.scv_container;
            ScrollView scvContainer = ViewBindings.findChildViewById(rootView, id);
            if (scvContainer == null) break missingId;
            id = R.id.toolbar;
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            return new SceneDelayJobSettingBinding((FrameLayout) rootView, btnSave, pickerHour, pickerMinute, rvQuickOptions, scvContainer, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

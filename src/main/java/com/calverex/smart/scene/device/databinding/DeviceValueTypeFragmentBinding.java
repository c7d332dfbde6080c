package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.device.R;

/** View binding for device_value_type_fragment. */
public final class DeviceValueTypeFragmentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDeviceOperator;
    @NonNull
    public final android.widget.TextView tvValueTip;
    @NonNull
    public final android.widget.LinearLayout clSeek;
    @NonNull
    public final android.widget.ImageView ivDeviceStart;
    @NonNull
    public final android.widget.EditText tvDeviceValue;
    @NonNull
    public final android.widget.TextView tvValueUnit;
    @NonNull
    public final com.calverex.smart.uispecs.component.SeekBar sbDeviceValue;
    @NonNull
    public final android.widget.ImageView ivDeviceEnd;
    @NonNull
    public final android.widget.TextView tvRangeStart;
    @NonNull
    public final android.widget.TextView tvRangeEnd;
    @NonNull
    public final android.widget.LinearLayout clPicker;
    @NonNull
    public final com.calverex.smart.uispecs.component.timepicker.CountDownPicker timeNumberPicker;

    private DeviceValueTypeFragmentBinding(@NonNull android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView rvDeviceOperator, android.widget.TextView tvValueTip, android.widget.LinearLayout clSeek, android.widget.ImageView ivDeviceStart, android.widget.EditText tvDeviceValue, android.widget.TextView tvValueUnit, com.calverex.smart.uispecs.component.SeekBar sbDeviceValue, android.widget.ImageView ivDeviceEnd, android.widget.TextView tvRangeStart, android.widget.TextView tvRangeEnd, android.widget.LinearLayout clPicker, com.calverex.smart.uispecs.component.timepicker.CountDownPicker timeNumberPicker) {
        this.rootView = rootView;
        this.rvDeviceOperator = rvDeviceOperator;
        this.tvValueTip = tvValueTip;
        this.clSeek = clSeek;
        this.ivDeviceStart = ivDeviceStart;
        this.tvDeviceValue = tvDeviceValue;
        this.tvValueUnit = tvValueUnit;
        this.sbDeviceValue = sbDeviceValue;
        this.ivDeviceEnd = ivDeviceEnd;
        this.tvRangeStart = tvRangeStart;
        this.tvRangeEnd = tvRangeEnd;
        this.clPicker = clPicker;
        this.timeNumberPicker = timeNumberPicker;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceValueTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceValueTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_value_type_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceValueTypeFragmentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.rv_device_operator;
        androidx.recyclerview.widget.RecyclerView rvDeviceOperator = rootView.findViewById(id);
        if (rvDeviceOperator == null) return missing(rootView, id);
        id = R.id.tv_value_tip;
        android.widget.TextView tvValueTip = rootView.findViewById(id);
        if (tvValueTip == null) return missing(rootView, id);
        id = R.id.cl_seek;
        android.widget.LinearLayout clSeek = rootView.findViewById(id);
        if (clSeek == null) return missing(rootView, id);
        id = R.id.iv_device_start;
        android.widget.ImageView ivDeviceStart = rootView.findViewById(id);
        if (ivDeviceStart == null) return missing(rootView, id);
        id = R.id.tv_device_value;
        android.widget.EditText tvDeviceValue = rootView.findViewById(id);
        if (tvDeviceValue == null) return missing(rootView, id);
        id = R.id.tv_value_unit;
        android.widget.TextView tvValueUnit = rootView.findViewById(id);
        if (tvValueUnit == null) return missing(rootView, id);
        id = R.id.sb_device_value;
        com.calverex.smart.uispecs.component.SeekBar sbDeviceValue = rootView.findViewById(id);
        if (sbDeviceValue == null) return missing(rootView, id);
        id = R.id.iv_device_end;
        android.widget.ImageView ivDeviceEnd = rootView.findViewById(id);
        if (ivDeviceEnd == null) return missing(rootView, id);
        id = R.id.tv_range_start;
        android.widget.TextView tvRangeStart = rootView.findViewById(id);
        if (tvRangeStart == null) return missing(rootView, id);
        id = R.id.tv_range_end;
        android.widget.TextView tvRangeEnd = rootView.findViewById(id);
        if (tvRangeEnd == null) return missing(rootView, id);
        id = R.id.cl_picker;
        android.widget.LinearLayout clPicker = rootView.findViewById(id);
        if (clPicker == null) return missing(rootView, id);
        id = R.id.time_number_picker;
        com.calverex.smart.uispecs.component.timepicker.CountDownPicker timeNumberPicker = rootView.findViewById(id);
        if (timeNumberPicker == null) return missing(rootView, id);
        return new DeviceValueTypeFragmentBinding((android.widget.LinearLayout) rootView, rvDeviceOperator, tvValueTip, clSeek, ivDeviceStart, tvDeviceValue, tvValueUnit, sbDeviceValue, ivDeviceEnd, tvRangeStart, tvRangeEnd, clPicker, timeNumberPicker);
    }

    private static DeviceValueTypeFragmentBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

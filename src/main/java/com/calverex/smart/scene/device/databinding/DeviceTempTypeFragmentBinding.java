package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.device.R;

/** View binding for device_temp_type_fragment. */
public final class DeviceTempTypeFragmentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDeviceOperator;
    @NonNull
    public final android.widget.TextView tvDeviceValue;
    @NonNull
    public final android.widget.TextView tvValueUnit;
    @NonNull
    public final com.calverex.smart.uispecs.component.SeekBar sbDeviceValue;
    @NonNull
    public final android.widget.TextView tvRangeStart;
    @NonNull
    public final android.widget.TextView tvRangeEnd;

    private DeviceTempTypeFragmentBinding(@NonNull android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView rvDeviceOperator, android.widget.TextView tvDeviceValue, android.widget.TextView tvValueUnit, com.calverex.smart.uispecs.component.SeekBar sbDeviceValue, android.widget.TextView tvRangeStart, android.widget.TextView tvRangeEnd) {
        this.rootView = rootView;
        this.rvDeviceOperator = rvDeviceOperator;
        this.tvDeviceValue = tvDeviceValue;
        this.tvValueUnit = tvValueUnit;
        this.sbDeviceValue = sbDeviceValue;
        this.tvRangeStart = tvRangeStart;
        this.tvRangeEnd = tvRangeEnd;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceTempTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceTempTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_temp_type_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceTempTypeFragmentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.rv_device_operator;
        androidx.recyclerview.widget.RecyclerView rvDeviceOperator = rootView.findViewById(id);
        if (rvDeviceOperator == null) return missing(rootView, id);
        id = R.id.tv_device_value;
        android.widget.TextView tvDeviceValue = rootView.findViewById(id);
        if (tvDeviceValue == null) return missing(rootView, id);
        id = R.id.tv_value_unit;
        android.widget.TextView tvValueUnit = rootView.findViewById(id);
        if (tvValueUnit == null) return missing(rootView, id);
        id = R.id.sb_device_value;
        com.calverex.smart.uispecs.component.SeekBar sbDeviceValue = rootView.findViewById(id);
        if (sbDeviceValue == null) return missing(rootView, id);
        id = R.id.tv_range_start;
        android.widget.TextView tvRangeStart = rootView.findViewById(id);
        if (tvRangeStart == null) return missing(rootView, id);
        id = R.id.tv_range_end;
        android.widget.TextView tvRangeEnd = rootView.findViewById(id);
        if (tvRangeEnd == null) return missing(rootView, id);
        return new DeviceTempTypeFragmentBinding((android.widget.LinearLayout) rootView, rvDeviceOperator, tvDeviceValue, tvValueUnit, sbDeviceValue, tvRangeStart, tvRangeEnd);
    }

    private static DeviceTempTypeFragmentBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.device.R;

/** View binding for device_other_type_fragment. */
public final class DeviceOtherTypeFragmentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvOtherDatapoint;

    private DeviceOtherTypeFragmentBinding(@NonNull android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView rvOtherDatapoint) {
        this.rootView = rootView;
        this.rvOtherDatapoint = rvOtherDatapoint;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceOtherTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceOtherTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_other_type_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceOtherTypeFragmentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.rv_other_datapoint;
        androidx.recyclerview.widget.RecyclerView rvOtherDatapoint = rootView.findViewById(id);
        if (rvOtherDatapoint == null) return missing(rootView, id);
        return new DeviceOtherTypeFragmentBinding((android.widget.LinearLayout) rootView, rvOtherDatapoint);
    }

    private static DeviceOtherTypeFragmentBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.device.R;

/** View binding for device_choose_fragment. */
public final class DeviceChooseFragmentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvDeviceEmpty;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDeviceChoose;

    private DeviceChooseFragmentBinding(@NonNull android.widget.LinearLayout rootView, android.widget.TextView tvDeviceEmpty, androidx.recyclerview.widget.RecyclerView rvDeviceChoose) {
        this.rootView = rootView;
        this.tvDeviceEmpty = tvDeviceEmpty;
        this.rvDeviceChoose = rvDeviceChoose;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceChooseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceChooseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_choose_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceChooseFragmentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tv_device_empty;
        android.widget.TextView tvDeviceEmpty = rootView.findViewById(id);
        if (tvDeviceEmpty == null) return missing(rootView, id);
        id = R.id.rv_device_choose;
        androidx.recyclerview.widget.RecyclerView rvDeviceChoose = rootView.findViewById(id);
        if (rvDeviceChoose == null) return missing(rootView, id);
        return new DeviceChooseFragmentBinding((android.widget.LinearLayout) rootView, tvDeviceEmpty, rvDeviceChoose);
    }

    private static DeviceChooseFragmentBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

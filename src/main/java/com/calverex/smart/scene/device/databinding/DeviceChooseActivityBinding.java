package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.device.R;

/** View binding for device_choose_activity. */
public final class DeviceChooseActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivBackArrow;
    @NonNull
    public final com.calverex.smart.widget.common.tab.ThingTabStrip tabChooseDevice;
    @NonNull
    public final android.widget.TextView tvDeviceEmpty;
    @NonNull
    public final androidx.viewpager.widget.ViewPager vpChooseDevice;

    private DeviceChooseActivityBinding(@NonNull android.widget.LinearLayout rootView, android.widget.ImageView ivBackArrow, com.calverex.smart.widget.common.tab.ThingTabStrip tabChooseDevice, android.widget.TextView tvDeviceEmpty, androidx.viewpager.widget.ViewPager vpChooseDevice) {
        this.rootView = rootView;
        this.ivBackArrow = ivBackArrow;
        this.tabChooseDevice = tabChooseDevice;
        this.tvDeviceEmpty = tvDeviceEmpty;
        this.vpChooseDevice = vpChooseDevice;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceChooseActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceChooseActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_choose_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceChooseActivityBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.iv_back_arrow;
        android.widget.ImageView ivBackArrow = rootView.findViewById(id);
        if (ivBackArrow == null) return missing(rootView, id);
        id = R.id.tab_choose_device;
        com.calverex.smart.widget.common.tab.ThingTabStrip tabChooseDevice = rootView.findViewById(id);
        if (tabChooseDevice == null) return missing(rootView, id);
        id = R.id.tv_device_empty;
        android.widget.TextView tvDeviceEmpty = rootView.findViewById(id);
        if (tvDeviceEmpty == null) return missing(rootView, id);
        id = R.id.vp_choose_device;
        androidx.viewpager.widget.ViewPager vpChooseDevice = rootView.findViewById(id);
        if (vpChooseDevice == null) return missing(rootView, id);
        return new DeviceChooseActivityBinding((android.widget.LinearLayout) rootView, ivBackArrow, tabChooseDevice, tvDeviceEmpty, vpChooseDevice);
    }

    private static DeviceChooseActivityBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

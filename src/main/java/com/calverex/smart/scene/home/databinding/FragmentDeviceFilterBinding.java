package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/** Binds the device filter dialog (fragment_device_filter). */
public final class FragmentDeviceFilterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout clRoot;

    @NonNull
    public final View fakeStatusBar;

    @NonNull
    public final RecyclerView rvDevice;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final View touchOutside;

    @NonNull
    public final TextView tvEmpty;

    private FragmentDeviceFilterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clRoot,
            @NonNull View fakeStatusBar, @NonNull RecyclerView rvDevice, @NonNull ThingCommonToolbar toolbar,
            @NonNull View touchOutside, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.fakeStatusBar = fakeStatusBar;
        this.rvDevice = rvDevice;
        this.toolbar = toolbar;
        this.touchOutside = touchOutside;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_device_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceFilterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cl_root;
            LinearLayout clRoot = ViewBindings.findChildViewById(rootView, id);
            if (clRoot == null) break missingId;
            id = R.id.fake_status_bar;
            View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (fakeStatusBar == null) break missingId;
            id = R.id.rv_device;
            RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
            if (rvDevice == null) break missingId;
            id = R.id.toolbar;
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.touch_outside;
            View touchOutside = ViewBindings.findChildViewById(rootView, id);
            if (touchOutside == null) break missingId;
            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) break missingId;
            return new FragmentDeviceFilterBinding((FrameLayout) rootView, clRoot, fakeStatusBar, rvDevice, toolbar,
                    touchOutside, tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

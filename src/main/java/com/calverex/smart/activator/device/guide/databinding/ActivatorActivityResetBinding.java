package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.device.guide.R;

/**
 * Binding for activator_activity_reset: a frame holding the guide's NavHostFragment
 * (nav_host_fragment).
 */
public final class ActivatorActivityResetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivatorActivityResetBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activator_activity_reset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityResetBinding bind(@NonNull View rootView) {
        return new ActivatorActivityResetBinding((FrameLayout) rootView);
    }
}

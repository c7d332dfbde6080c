/*
 * Holds the two option rows, llDevice and llVoiceDevice, of the pop_home_add_device layout, whose
 * root is a LinearLayout. inflate builds the tree and calls bind. bind requires both child layouts
 * and otherwise throws with the resource name of the missing id.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.home.R;

/**
 * Binds the views of the pop_home_add_device layout.
 */
public final class PopHomeAddDeviceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout llDevice;

    @NonNull
    public final LinearLayout llVoiceDevice;

    public PopHomeAddDeviceBinding(@NonNull LinearLayout root, @NonNull LinearLayout llDevice,
                                   @NonNull LinearLayout llVoiceDevice) {
        this.root = root;
        this.llDevice = llDevice;
        this.llVoiceDevice = llVoiceDevice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopHomeAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopHomeAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the new root, not the parent, because attachToRoot is false. Adding it is left
        // to the attachToParent branch, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.pop_home_add_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopHomeAddDeviceBinding bind(@NonNull View rootView) {
        int id;
        // Checks llDevice before llVoiceDevice, so if both are absent only llDevice is reported.
        missingId: {
            id = R.id.llDevice;
            LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
            if (llDevice == null) {
                break missingId;
            }

            id = R.id.llVoiceDevice;
            LinearLayout llVoiceDevice = ViewBindings.findChildViewById(rootView, id);
            if (llVoiceDevice == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout makes this cast throw ClassCastException.
            return new PopHomeAddDeviceBinding((LinearLayout) rootView, llDevice, llVoiceDevice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

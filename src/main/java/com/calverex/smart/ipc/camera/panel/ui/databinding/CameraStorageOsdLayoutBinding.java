/*
 * Binds a layout with a RelativeLayout root holding one ImageView and one TextView. inflate
 * creates the tree and bind resolves the two children by id, throwing on the first one missing.
 * rlOsdContainer is the root itself rather than a looked-up child, so it and getRoot return the
 * same view.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageOsdLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivCameraStorageAovSignal;

    @NonNull
    public final RelativeLayout rlOsdContainer;

    @NonNull
    public final TextView tvCameraStorageOsd;

    private CameraStorageOsdLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivCameraStorageAovSignal, @NonNull RelativeLayout rlOsdContainer,
            @NonNull TextView tvCameraStorageOsd) {
        this.rootView = rootView;
        this.ivCameraStorageAovSignal = ivCameraStorageAovSignal;
        this.rlOsdContainer = rlOsdContainer;
        this.tvCameraStorageOsd = tvCameraStorageOsd;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraStorageOsdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraStorageOsdLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach; the attach below happens only on request and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.camera_storage_osd_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraStorageOsdLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null, so with both children missing the message names
        // iv_camera_storage_aov_signal.
        missingId: {
            id = R.id.iv_camera_storage_aov_signal;
            ImageView ivCameraStorageAovSignal = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraStorageAovSignal == null) {
                break missingId;
            }

            // The root is reused as this field with no id lookup, so this step can only fail by
            // ClassCastException on a non-RelativeLayout root.
            RelativeLayout rlOsdContainer = (RelativeLayout) rootView;

            id = R.id.tv_camera_storage_osd;
            TextView tvCameraStorageOsd = ViewBindings.findChildViewById(rootView, id);
            if (tvCameraStorageOsd == null) {
                break missingId;
            }

            // Both the root argument and rlOsdContainer refer to the same RelativeLayout.
            return new CameraStorageOsdLayoutBinding((RelativeLayout) rootView, ivCameraStorageAovSignal, rlOsdContainer, tvCameraStorageOsd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

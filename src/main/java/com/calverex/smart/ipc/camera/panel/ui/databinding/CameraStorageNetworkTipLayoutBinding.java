/*
 * Binds a small layout with a RelativeLayout root holding one TextView and one ImageView. inflate
 * creates the tree and bind resolves both views by id, throwing if either is absent, so every
 * field of a returned binding is non-null.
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

public final class CameraStorageNetworkTipLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cameraNetworkTip;

    @NonNull
    public final ImageView cameraNetworkTipClose;

    private CameraStorageNetworkTipLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView cameraNetworkTip, @NonNull ImageView cameraNetworkTipClose) {
        this.rootView = rootView;
        this.cameraNetworkTip = cameraNetworkTip;
        this.cameraNetworkTipClose = cameraNetworkTipClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraStorageNetworkTipLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraStorageNetworkTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the returned view is the layout's own root; it is added to parent
        // only on request below.
        View root = inflater.inflate(R.layout.camera_storage_network_tip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraStorageNetworkTipLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The text view is looked up first, so when both views are missing the message names
        // camera_network_tip.
        missingId: {
            id = R.id.camera_network_tip;
            TextView cameraNetworkTip = ViewBindings.findChildViewById(rootView, id);
            if (cameraNetworkTip == null) {
                break missingId;
            }

            id = R.id.camera_network_tip_close;
            ImageView cameraNetworkTipClose = ViewBindings.findChildViewById(rootView, id);
            if (cameraNetworkTipClose == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root, otherwise ClassCastException.
            return new CameraStorageNetworkTipLayoutBinding((RelativeLayout) rootView, cameraNetworkTip, cameraNetworkTipClose);
        }
        // Names the id left in id by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

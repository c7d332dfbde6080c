/*
 * Gives typed, non-null access to seven child views of one layout, six ImageViews and one
 * TextView, under a LinearLayout root. Both inflate overloads build the view tree and pass it to
 * bind, which can also be called on a tree the caller already has. bind looks up every view before
 * it constructs anything, so an instance exists only when all seven were found.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * The private constructor makes bind the only way to get an instance, and the final fields keep
 * pointing at the same views for the binding's whole life.
 */
public final class CameraStorageControllerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCameraCloudMute;

    @NonNull
    public final ImageView ivCloudAutoFit;

    @NonNull
    public final ImageView ivCloudFullScreen;

    @NonNull
    public final ImageView ivCloudPortraitFullScreen;

    @NonNull
    public final ImageView ivCloudRecord;

    @NonNull
    public final ImageView ivCloudSnapshot;

    @NonNull
    public final TextView tvCloudSpeedPlay;

    private CameraStorageControllerLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCameraCloudMute, @NonNull ImageView ivCloudAutoFit,
            @NonNull ImageView ivCloudFullScreen, @NonNull ImageView ivCloudPortraitFullScreen,
            @NonNull ImageView ivCloudRecord, @NonNull ImageView ivCloudSnapshot,
            @NonNull TextView tvCloudSpeedPlay) {
        this.rootView = rootView;
        this.ivCameraCloudMute = ivCameraCloudMute;
        this.ivCloudAutoFit = ivCloudAutoFit;
        this.ivCloudFullScreen = ivCloudFullScreen;
        this.ivCloudPortraitFullScreen = ivCloudPortraitFullScreen;
        this.ivCloudRecord = ivCloudRecord;
        this.ivCloudSnapshot = ivCloudSnapshot;
        this.tvCloudSpeedPlay = tvCloudSpeedPlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraStorageControllerLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call below throws a NullPointerException.
     */
    @NonNull
    public static CameraStorageControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the inflated root itself is returned
        // rather than the parent. A non-null parent still lets the inflater build layout params
        // for the root, and the attach, when asked for, happens once below.
        View root = inflater.inflate(R.layout.camera_storage_controller_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraStorageControllerLayoutBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // The first null lookup breaks out of this block, so only the first missing view in this
        // order is reported; a layout lacking both iv_cloud_record and tv_cloud_speed_play reports
        // iv_cloud_record.
        missingId: {
            id = R.id.iv_camera_cloud_mute;
            ImageView ivCameraCloudMute = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraCloudMute == null) {
                break missingId;
            }

            id = R.id.iv_cloud_auto_fit;
            ImageView ivCloudAutoFit = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudAutoFit == null) {
                break missingId;
            }

            id = R.id.iv_cloud_full_screen;
            ImageView ivCloudFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudFullScreen == null) {
                break missingId;
            }

            id = R.id.iv_cloud_portrait_full_screen;
            ImageView ivCloudPortraitFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudPortraitFullScreen == null) {
                break missingId;
            }

            id = R.id.iv_cloud_record;
            ImageView ivCloudRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudRecord == null) {
                break missingId;
            }

            id = R.id.iv_cloud_snapshot;
            ImageView ivCloudSnapshot = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudSnapshot == null) {
                break missingId;
            }

            id = R.id.tv_cloud_speed_play;
            TextView tvCloudSpeedPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudSpeedPlay == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // here, after every lookup has already succeeded.
            return new CameraStorageControllerLayoutBinding((LinearLayout) rootView, ivCameraCloudMute, ivCloudAutoFit, ivCloudFullScreen, ivCloudPortraitFullScreen, ivCloudRecord, ivCloudSnapshot, tvCloudSpeedPlay);
        }
        // Reached only through a break; getResourceName turns the numeric id into its qualified
        // resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

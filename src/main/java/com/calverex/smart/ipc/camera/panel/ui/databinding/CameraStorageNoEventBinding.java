/*
 * Binds a layout with a LinearLayout root that holds one ImageView and two TextViews. inflate
 * creates the tree and bind resolves the children by id, throwing on the first one missing. The
 * llCloudRecordEmpty field is not a child lookup: it is the root itself, so it and getRoot give
 * the same object.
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

public final class CameraStorageNoEventBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCloudRecordEmpty;

    @NonNull
    public final LinearLayout llCloudRecordEmpty;

    @NonNull
    public final TextView tvCloudRecordEmpty;

    @NonNull
    public final TextView tvCloudRecordEmptyGuideUser;

    private CameraStorageNoEventBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCloudRecordEmpty, @NonNull LinearLayout llCloudRecordEmpty,
            @NonNull TextView tvCloudRecordEmpty, @NonNull TextView tvCloudRecordEmptyGuideUser) {
        this.rootView = rootView;
        this.ivCloudRecordEmpty = ivCloudRecordEmpty;
        this.llCloudRecordEmpty = llCloudRecordEmpty;
        this.tvCloudRecordEmpty = tvCloudRecordEmpty;
        this.tvCloudRecordEmptyGuideUser = tvCloudRecordEmptyGuideUser;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraStorageNoEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraStorageNoEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; when attachToParent is true, parent must be non-null for the
        // addView call to work.
        View root = inflater.inflate(R.layout.camera_storage_no_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only three lookups can fail; the fourth field is taken from rootView, so its id is never
     * checked.
     */
    @NonNull
    public static CameraStorageNoEventBinding bind(@NonNull View rootView) {
        int id;
        // After a break, id holds the lookup that failed, which the exception then names.
        missingId: {
            id = R.id.iv_cloud_record_empty;
            ImageView ivCloudRecordEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudRecordEmpty == null) {
                break missingId;
            }

            // No lookup happens here: the root is reused as this field, and id keeps the previous
            // value, which is harmless since this step cannot break. A root that is not a
            // LinearLayout throws ClassCastException at this cast.
            LinearLayout llCloudRecordEmpty = (LinearLayout) rootView;

            id = R.id.tv_cloud_record_empty;
            TextView tvCloudRecordEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudRecordEmpty == null) {
                break missingId;
            }

            id = R.id.tv_cloud_record_empty_guide_user;
            TextView tvCloudRecordEmptyGuideUser = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudRecordEmptyGuideUser == null) {
                break missingId;
            }

            return new CameraStorageNoEventBinding((LinearLayout) rootView, ivCloudRecordEmpty, llCloudRecordEmpty, tvCloudRecordEmpty, tvCloudRecordEmptyGuideUser);
        }
        // Turns the failed id into a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

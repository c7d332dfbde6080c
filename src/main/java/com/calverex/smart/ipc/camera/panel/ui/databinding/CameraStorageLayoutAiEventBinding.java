/*
 * Binds six child views of one layout under a ConstraintLayout root: a FrameLayout, an ImageView,
 * a LinearLayout, a RecyclerView and two TextViews. inflate builds the tree from the layout
 * resource and hands it to bind, which resolves each view by id in turn. Construction happens only
 * after all six lookups succeed, so no binding is ever returned with a null field.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * Instances come only from bind because the constructor is private; the public fields are final
 * references to views inside the root.
 */
public final class CameraStorageLayoutAiEventBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flAiDetectConfig;

    @NonNull
    public final ImageView ivAiEventClose;

    @NonNull
    public final LinearLayout rlAiEventTitle;

    @NonNull
    public final RecyclerView rvCloudAiTagList;

    @NonNull
    public final TextView tvAiEventSure;

    @NonNull
    public final TextView tvAiEventTitle;

    private CameraStorageLayoutAiEventBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flAiDetectConfig, @NonNull ImageView ivAiEventClose,
            @NonNull LinearLayout rlAiEventTitle, @NonNull RecyclerView rvCloudAiTagList,
            @NonNull TextView tvAiEventSure, @NonNull TextView tvAiEventTitle) {
        this.rootView = rootView;
        this.flAiDetectConfig = flAiDetectConfig;
        this.ivAiEventClose = ivAiEventClose;
        this.rlAiEventTitle = rlAiEventTitle;
        this.rvCloudAiTagList = rvCloudAiTagList;
        this.tvAiEventSure = tvAiEventSure;
        this.tvAiEventTitle = tvAiEventTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraStorageLayoutAiEventBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, or the addView call below throws a
     * NullPointerException.
     */
    @NonNull
    public static CameraStorageLayoutAiEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater, so root is always the inflated view and
        // can be passed to bind; parent, when present, only shapes the root's layout params here.
        View root = inflater.inflate(R.layout.camera_storage_layout_ai_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraStorageLayoutAiEventBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, which is the one named in the exception when a lookup
        // returns null.
        int id;
        // Lookups run in field order and stop at the first null; if fl_ai_detect_config is absent,
        // that id is reported even when later views are also missing.
        missingId: {
            id = R.id.fl_ai_detect_config;
            FrameLayout flAiDetectConfig = ViewBindings.findChildViewById(rootView, id);
            if (flAiDetectConfig == null) {
                break missingId;
            }

            id = R.id.iv_ai_event_close;
            ImageView ivAiEventClose = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEventClose == null) {
                break missingId;
            }

            id = R.id.rl_ai_event_title;
            LinearLayout rlAiEventTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlAiEventTitle == null) {
                break missingId;
            }

            id = R.id.rv_cloud_ai_tag_list;
            RecyclerView rvCloudAiTagList = ViewBindings.findChildViewById(rootView, id);
            if (rvCloudAiTagList == null) {
                break missingId;
            }

            id = R.id.tv_ai_event_sure;
            TextView tvAiEventSure = ViewBindings.findChildViewById(rootView, id);
            if (tvAiEventSure == null) {
                break missingId;
            }

            id = R.id.tv_ai_event_title;
            TextView tvAiEventTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAiEventTitle == null) {
                break missingId;
            }

            // Casting fails with ClassCastException if the root is not a ConstraintLayout, even
            // though all six children were found.
            return new CameraStorageLayoutAiEventBinding((ConstraintLayout) rootView, flAiDetectConfig, ivAiEventClose, rlAiEventTitle, rvCloudAiTagList, tvAiEventSure, tvAiEventTitle);
        }
        // Converts the id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

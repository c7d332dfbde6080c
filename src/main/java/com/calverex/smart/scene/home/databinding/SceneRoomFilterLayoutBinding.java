package com.calverex.smart.scene.home.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

/** Binds the room filter row of a scene list (scene_room_filter_layout). */
public final class SceneRoomFilterLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout clRoomFilter;

    @NonNull
    public final ImageView ivDeviceFilter;

    @NonNull
    public final SceneSelectionsLayoutBinding rlytSelections;

    @NonNull
    public final RecyclerView rvRoomFilter;

    private SceneRoomFilterLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clRoomFilter,
            @NonNull ImageView ivDeviceFilter, @NonNull SceneSelectionsLayoutBinding rlytSelections,
            @NonNull RecyclerView rvRoomFilter) {
        this.rootView = rootView;
        this.clRoomFilter = clRoomFilter;
        this.ivDeviceFilter = ivDeviceFilter;
        this.rlytSelections = rlytSelections;
        this.rvRoomFilter = rvRoomFilter;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneRoomFilterLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cl_room_filter;
            LinearLayout clRoomFilter = ViewBindings.findChildViewById(rootView, id);
            if (clRoomFilter == null) break missingId;
            id = R.id.iv_device_filter;
            ImageView ivDeviceFilter = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceFilter == null) break missingId;
            id = R.id.rlyt_selections;
            View rlytSelections = ViewBindings.findChildViewById(rootView, id);
            if (rlytSelections == null) break missingId;
            SceneSelectionsLayoutBinding rlytSelectionsBinding = SceneSelectionsLayoutBinding.bind(rlytSelections);
            id = R.id.rv_room_filter;
            RecyclerView rvRoomFilter = ViewBindings.findChildViewById(rootView, id);
            if (rvRoomFilter == null) break missingId;
            return new SceneRoomFilterLayoutBinding((FrameLayout) rootView, clRoomFilter, ivDeviceFilter,
                    rlytSelectionsBinding, rvRoomFilter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

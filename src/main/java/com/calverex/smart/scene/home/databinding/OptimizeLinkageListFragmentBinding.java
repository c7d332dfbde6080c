package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.optimize.SceneHomeLinkageListRootLayout;

/** Binds the tap-to-run list page (optimize_linkage_list_fragment). */
public final class OptimizeLinkageListFragmentBinding implements ViewBinding {
    @NonNull
    private final SceneHomeLinkageListRootLayout rootView;

    @NonNull
    public final SceneRoomFilterLayoutBinding layoutRoomFilter;

    @NonNull
    public final RecyclerView rvNormalLinkage;

    private OptimizeLinkageListFragmentBinding(@NonNull SceneHomeLinkageListRootLayout rootView,
            @NonNull SceneRoomFilterLayoutBinding layoutRoomFilter, @NonNull RecyclerView rvNormalLinkage) {
        this.rootView = rootView;
        this.layoutRoomFilter = layoutRoomFilter;
        this.rvNormalLinkage = rvNormalLinkage;
    }

    @Override
    @NonNull
    public SceneHomeLinkageListRootLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptimizeLinkageListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.optimize_linkage_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptimizeLinkageListFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout_room_filter;
            View layoutRoomFilter = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoomFilter == null) break missingId;
            SceneRoomFilterLayoutBinding layoutRoomFilterBinding = SceneRoomFilterLayoutBinding.bind(layoutRoomFilter);
            id = R.id.rv_normal_linkage;
            RecyclerView rvNormalLinkage = ViewBindings.findChildViewById(rootView, id);
            if (rvNormalLinkage == null) break missingId;
            return new OptimizeLinkageListFragmentBinding((SceneHomeLinkageListRootLayout) rootView,
                    layoutRoomFilterBinding, rvNormalLinkage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.popover.ThingCommonPopover;

/** Binds the corner menu of a scene card (dropdown_menu_layout). */
public final class DropdownMenuLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ThingCommonPopover clpFunc;

    private DropdownMenuLayoutBinding(@NonNull FrameLayout rootView, @NonNull ThingCommonPopover clpFunc) {
        this.rootView = rootView;
        this.clpFunc = clpFunc;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DropdownMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DropdownMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dropdown_menu_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DropdownMenuLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.clp_func;
            ThingCommonPopover clpFunc = ViewBindings.findChildViewById(rootView, id);
            if (clpFunc == null) break missingId;
            return new DropdownMenuLayoutBinding((FrameLayout) rootView, clpFunc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

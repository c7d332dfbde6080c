/*
 * Holds typed references to the views of the item_share_device_detail layout: a LinearLayout root
 * with a logo ImageView and a name TextView. Either inflate overload creates the layout and passes
 * it to bind. bind finds both children and builds the binding, so a caller gets every view or an
 * exception, never a partial binding.
 */
package com.solvivik.smart.device.databinding;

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

import com.solvivik.smart.device.R;

public final class ItemShareDeviceDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView logoView;

    @NonNull
    public final TextView nameView;

    public ItemShareDeviceDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo, @NonNull TextView tvName) {
        rootLayout = rootView;
        logoView = ivLogo;
        nameView = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemShareDeviceDetailBinding bind(@NonNull View rootView) {
        // id holds the ID searched for last, so a failed lookup is named in the exception below;
        // if ivLogo is found but tvName is not, the message names tvName.
        int id = R.id.ivLogo;
        ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
        if (avatarIv != null) {
            id = R.id.tvName;
            TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
            if (nicknameTv != null) {
                // The cast needs the layout's root view to be a LinearLayout.
                return new ItemShareDeviceDetailBinding((LinearLayout) rootView, avatarIv, nicknameTv);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemShareDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShareDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout parameters; attaching, when
        // asked, is done by addView before binding.
        View root = inflater.inflate(R.layout.item_share_device_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

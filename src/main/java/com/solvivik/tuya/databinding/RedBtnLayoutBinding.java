/*
 * Binds red_btn_layout's ImageView and TextView inside a container the caller supplies, rather
 * than a root of its own. inflateInto inflates the layout's views into that container and then
 * binds the container itself. So getRoot returns the container, and the lookups search beneath it.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.tuya.R;

public final class RedBtnLayoutBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final TextView tvLogin;

    public RedBtnLayoutBinding(@NonNull View rootView, @NonNull ImageView ivLoading,
            @NonNull TextView tvLogin) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
        this.tvLogin = tvLogin;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RedBtnLayoutBinding inflateInto(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup container) {
        // A null container fails here with the message parent, before anything is inflated.
        if (container == null) {
            throw new NullPointerException("parent");
        }
        // Passing container as the root attaches the inflated views to it, which is what lets
        // bind(container) find them by id.
        inflater.inflate(R.layout.red_btn_layout, container);
        return bind(container);
    }

    @NonNull
    public static RedBtnLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivLoading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.tvLogin;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            // rootView is stored uncast, so any View type is accepted as the root; only the two
            // lookups can fail.
            return new RedBtnLayoutBinding(rootView, ivLoading, tvLogin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

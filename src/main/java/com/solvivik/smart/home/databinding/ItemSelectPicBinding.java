/*
 * Holds the six views of one item_select_pic row: a LinearLayout root, two images and three text
 * views. inflate builds the tree from the layout and then calls bind. bind looks up each child by
 * id in a fixed order and fails on the first one that is absent. bind may also be used directly on
 * a view that is already inflated.
 */
package com.solvivik.smart.home.databinding;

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

import com.solvivik.smart.home.R;

/**
 * Binds the views of the item_select_pic layout.
 */
public final class ItemSelectPicBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivIpc;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView tvGroup;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatus;

    public ItemSelectPicBinding(@NonNull LinearLayout root, @NonNull ImageView ivIpc,
                                @NonNull ImageView ivSelect, @NonNull TextView tvGroup,
                                @NonNull TextView tvName, @NonNull TextView tvStatus) {
        this.root = root;
        this.ivIpc = ivIpc;
        this.ivSelect = ivSelect;
        this.tvGroup = tvGroup;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSelectPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectPicBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_select_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectPicBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with id still
        // set to the missing view. For example, if tvGroup is absent, ivIpc and ivSelect are
        // found, the break fires with id equal to R.id.tvGroup, and tvName and tvStatus are never
        // checked.
        missingId: {
            id = R.id.ivIpc;
            ImageView ivIpc = ViewBindings.findChildViewById(rootView, id);
            if (ivIpc == null) {
                break missingId;
            }

            id = R.id.ivSelect;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tvGroup;
            TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvGroup == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if bind is given a view whose root is not
            // a LinearLayout.
            return new ItemSelectPicBinding((LinearLayout) rootView, ivIpc, ivSelect, tvGroup,
                    tvName, tvStatus);
        }
        // getResourceName turns the numeric id into its readable resource name, so the message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

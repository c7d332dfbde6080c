/*
 * Holds typed references to the views of the item_voice_print layout: a LinearLayout root with
 * delete and edit ImageViews and a name TextView. Either inflate overload creates the layout and
 * passes it to bind. bind looks up all three children and either returns a complete binding or
 * throws.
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

public final class ItemVoicePrintBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView deleteView;

    @NonNull
    public final ImageView editView;

    @NonNull
    public final TextView nameView;

    public ItemVoicePrintBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete, @NonNull ImageView ivEdit, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.deleteView = ivDelete;
        this.editView = ivEdit;
        this.nameView = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVoicePrintBinding bind(@NonNull View rootView) {
        // Lookups run in the order ivDelete, ivEdit, tvName and stop at the first miss, and id
        // then still names that view. If ivDelete and ivEdit are present but tvName is absent, the
        // exception message names tvName.
        int id = R.id.ivDelete;
        ImageView deleteView = ViewBindings.findChildViewById(rootView, id);
        if (deleteView != null) {
            id = R.id.ivEdit;
            ImageView editView = ViewBindings.findChildViewById(rootView, id);
            if (editView != null) {
                id = R.id.tvName;
                TextView nameView = ViewBindings.findChildViewById(rootView, id);
                if (nameView != null) {
                    // The cast needs the layout's root view to be a LinearLayout.
                    return new ItemVoicePrintBinding((LinearLayout) rootView, deleteView, editView, nameView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemVoicePrintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVoicePrintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout parameters; attaching, when
        // asked, is done by addView before the views are bound.
        View root = inflater.inflate(R.layout.item_voice_print, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds one item_skill row, a LinearLayout with a logo image and two text views, to typed fields.
 * inflate creates the tree and passes it to bind. bind resolves ivLogo, tvDes and tvName in that
 * order and throws NullPointerException naming the first one not found.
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
 * Binds the views of the item_skill layout.
 */
public final class ItemSkillBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvName;

    public ItemSkillBinding(@NonNull LinearLayout root, @NonNull ImageView ivLogo,
                            @NonNull TextView tvDes, @NonNull TextView tvName) {
        this.root = root;
        this.ivLogo = ivLogo;
        this.tvDes = tvDes;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSkillBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no parent-specific layout params and no attachment, which suits callers
        // that add the root themselves later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSkillBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_skill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSkillBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id holding the last id tried. If tvDes is missing, ivLogo was found, id
        // equals R.id.tvDes, and tvName is not looked up.
        missingId: {
            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tvDes;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new ItemSkillBinding((LinearLayout) rootView, ivLogo, tvDes, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

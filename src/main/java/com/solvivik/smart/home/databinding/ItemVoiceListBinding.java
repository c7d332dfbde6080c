/*
 * Holds the icon and name views of one item_voice_list row, whose root is a LinearLayout. inflate
 * builds the tree and hands it to bind, which finds both children by id and throws if either is
 * missing. bind alone suits an existing view tree.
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
 * Binds the views of the item_voice_list layout.
 */
public final class ItemVoiceListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivVoiceService;

    @NonNull
    public final TextView tvVoiceName;

    public ItemVoiceListBinding(@NonNull LinearLayout root, @NonNull ImageView ivVoiceService,
                                @NonNull TextView tvVoiceName) {
        this.root = root;
        this.ivVoiceService = ivVoiceService;
        this.tvVoiceName = tvVoiceName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemVoiceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVoiceListBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the inflater derive layout params
        // from it. Attachment happens only through addView below, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_voice_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVoiceListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // These ids use snake_case names in the layout, unlike the camelCase field names. A
            // break with id set here means iv_voice_service was absent and tv_voice_name was never
            // checked.
            id = R.id.iv_voice_service;
            ImageView ivVoiceService = ViewBindings.findChildViewById(rootView, id);
            if (ivVoiceService == null) {
                break missingId;
            }

            id = R.id.tv_voice_name;
            TextView tvVoiceName = ViewBindings.findChildViewById(rootView, id);
            if (tvVoiceName == null) {
                break missingId;
            }

            return new ItemVoiceListBinding((LinearLayout) rootView, ivVoiceService, tvVoiceName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the item_automation row layout: a RelativeLayout root
 * with a background image, a switch image, a description text and a name text. Both inflate
 * overloads end in bind, which looks up the four children by id in order. If one is missing, bind
 * throws a NullPointerException naming the first missing id. The constructor's objectImage
 * parameter is stored as backgroundImage.
 */
package com.solvivik.smart.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.scene.R;

public final class ItemAutomationBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * This field is filled from the view with id ivBG.
     */
    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView switchImage;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView name;

    public ItemAutomationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView objectImage,
            @NonNull ImageView switchImage, @NonNull TextView description,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.backgroundImage = objectImage;
        this.switchImage = switchImage;
        this.description = description;
        this.name = name;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAutomationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAutomationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_automation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAutomationBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break leaves id naming the missing view for the
        // exception text.
        missingId: {
            id = R.id.ivBG;
            ImageView objectImage = ViewBindings.findChildViewById(rootView, id);
            if (objectImage == null) {
                break missingId;
            }

            // The ids map to fields as follows: ivSwitch to switchImage, tvDes to description and
            // tvName to name. Renaming an id in the layout requires the same change here.
            id = R.id.ivSwitch;
            ImageView switchImage = ViewBindings.findChildViewById(rootView, id);
            if (switchImage == null) {
                break missingId;
            }

            id = R.id.tvDes;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ItemAutomationBinding((RelativeLayout) rootView, objectImage, switchImage,
                    description, name);
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_layout row, a RelativeLayout holding one SimpleDraweeView under the image id.
 * inflate builds the row without attaching it and passes it to bind, which either returns a
 * binding or throws, so image is never null on a returned instance.
 */
package com.calverex.smart.thingsmart_videocutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.thingsmart_videocutter.R;

public final class ItemLayoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView image;

    private ItemLayoutBinding(@NonNull RelativeLayout relativeLayout, @NonNull SimpleDraweeView simpleDraweeView) {
        this.rootView = relativeLayout;
        this.image = simpleDraweeView;
    }

    @NonNull
    public static ItemLayoutBinding bind(@NonNull View view) {
        int id = R.id.image;
        // The root must be a RelativeLayout and the image child a SimpleDraweeView, or these casts
        // throw ClassCastException.
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
        if (simpleDraweeView != null) {
            return new ItemLayoutBinding((RelativeLayout) view, simpleDraweeView);
        }
        // Only path when the image view is absent; the message ends with the resource name
        // id/image.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so bind gets the row root itself; it is added to viewGroup only when
        // attachToParent is true, which then needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.item_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}

/*
 * Binds right_grey_arrow_image's single ImageView under id ivRightArrow, inflating the layout into
 * a container the caller supplies. inflateInto attaches the inflated views to that container and
 * binds the container itself, so getRoot returns the caller's container.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.tuya.R;

public final class RightGreyArrowImageBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView ivRightArrow;

    public RightGreyArrowImageBinding(@NonNull View rootView, @NonNull ImageView ivRightArrow) {
        this.rootView = rootView;
        this.ivRightArrow = ivRightArrow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RightGreyArrowImageBinding inflateInto(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup container) {
        // A null container throws at once with the message parent, before anything is inflated.
        if (container == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.right_grey_arrow_image, container);
        return bind(container);
    }

    @NonNull
    public static RightGreyArrowImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivRightArrow;
            ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivRightArrow == null) {
                break missingId;
            }

            // No cast is applied, so rootView may be any View; only the arrow lookup can fail.
            return new RightGreyArrowImageBinding(rootView, ivRightArrow);
        }
        // Reached only after the break; names the missing id in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps an inflated item_multi_screen layout, whose root is a RelativeLayout, and keeps a direct
 * reference to its image view so callers skip repeated lookups. Either inflate overload builds the
 * view tree and hands it to bind. bind checks for the required child and builds the holder, and it
 * can also be called alone on a view tree that already exists.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.home.R;

/**
 * Binds the views of the item_multi_screen layout.
 */
public final class ItemMultiScreenBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView ivMulti;

    /**
     * Holds the same object as root, because bind passes the root view for both.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    public ItemMultiScreenBinding(@NonNull RelativeLayout root, @NonNull ImageView ivMulti,
                                  @NonNull RelativeLayout rootLayout) {
        this.root = root;
        this.ivMulti = ivMulti;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemMultiScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMultiScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that suit it.
        // Attaching is done separately below, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_multi_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMultiScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivMulti;
            ImageView ivMulti = ViewBindings.findChildViewById(rootView, id);
            if (ivMulti == null) {
                break missingId;
            }

            RelativeLayout rootLayout = (RelativeLayout) rootView;

            return new ItemMultiScreenBinding((RelativeLayout) rootView, ivMulti, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

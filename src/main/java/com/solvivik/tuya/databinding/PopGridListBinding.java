/*
 * Binds pop_grid_list, a LinearLayout root holding a VerticalRecyclerView from the XPopup library
 * and a title TextView. inflate creates the views and passes the root to bind. bind finds both
 * children by id and builds the instance, or throws naming the first one not found.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.solvivik.tuya.R;

public final class PopGridListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as VerticalRecyclerView, so the view under R.id.recyclerView must be of that class, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final VerticalRecyclerView recyclerView;

    @NonNull
    public final TextView tvTitle;

    public PopGridListBinding(@NonNull LinearLayout rootView,
            @NonNull VerticalRecyclerView recyclerView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopGridListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopGridListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, shapes the root's layout params only; attachToParent true then needs
        // a non-null parent for addView.
        View root = inflater.inflate(R.layout.pop_grid_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PopGridListBinding.bind(root);
    }

    @NonNull
    public static PopGridListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerView;
            VerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The title is looked up under tv_title while the field is tvTitle. This lookup is
            // reached only if the recycler view was found first.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PopGridListBinding((LinearLayout) rootView, recyclerView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

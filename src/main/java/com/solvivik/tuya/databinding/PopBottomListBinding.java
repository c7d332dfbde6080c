/*
 * Binds pop_bottom_list, a LinearLayout root with two plain views, a RecyclerView and two
 * TextViews, each found by id. The inflate methods create the views and pass the root to bind.
 * bind checks each child in turn and either builds a binding holding all five or throws, naming
 * the first absent id. The two line fields are kept as plain View, so their concrete class does
 * not matter.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.tuya.R;

public final class PopBottomListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View line;

    @NonNull
    public final View line1;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tvTitle;

    public PopBottomListBinding(@NonNull LinearLayout rootView, @NonNull View line,
            @NonNull View line1, @NonNull RecyclerView recyclerView, @NonNull TextView tv1,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.line = line;
        this.line1 = line1;
        this.recyclerView = recyclerView;
        this.tv1 = tv1;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopBottomListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopBottomListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; a true attachToParent calls addView on parent, which
        // must then be non-null.
        View root = inflater.inflate(R.layout.pop_bottom_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PopBottomListBinding.bind(root);
    }

    /**
     * Lookups run in the order line, line1, recyclerView, tv1, tvTitle. So if both line1 and
     * tvTitle are absent, the break happens at line1 and the message names line1 only.
     */
    @NonNull
    public static PopBottomListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView must be a LinearLayout for this cast; otherwise ClassCastException is
            // thrown even after all five lookups succeed.
            return new PopBottomListBinding((LinearLayout) rootView, line, line1, recyclerView, tv1,
                    tvTitle);
        }
        // getResourceName gives the full package:type/entry form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the fragment_automation layout: a swipe-refresh root
 * wrapping a create button, an empty-state container and a recycler view. Both inflate overloads
 * end in bind, which looks up each required child by id in a fixed order. If a child is missing,
 * bind throws a NullPointerException naming the first id it could not find. The root serves as
 * both rootView and refreshLayout, so the layout's root must be a MySwipeRefreshLayout.
 */
package com.solvivik.smart.scene.databinding;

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

import com.solvivik.smart.scene.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

public final class FragmentAutomationBinding implements ViewBinding {
    @NonNull
    public final MySwipeRefreshLayout rootView;

    @NonNull
    public final TextView btnCreate;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This is the same object as rootView, because bind casts the root and stores it in both
     * fields.
     */
    @NonNull
    public final MySwipeRefreshLayout refreshLayout;

    public FragmentAutomationBinding(@NonNull MySwipeRefreshLayout rootView,
            @NonNull TextView btnCreate, @NonNull LinearLayout llEmpty,
            @NonNull RecyclerView recyclerView, @NonNull MySwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.btnCreate = btnCreate;
        this.llEmpty = llEmpty;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public MySwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAutomationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAutomationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_automation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAutomationBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, the id being searched is stored in id. A break therefore leaves id
        // pointing at the missing view for the error message below.
        missingId: {
            id = R.id.btnCreate;
            TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
            if (btnCreate == null) {
                break missingId;
            }

            id = R.id.llEmpty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // No child lookup is done for the refresh layout because it is the root itself. A root
            // of another type makes this cast throw ClassCastException.
            MySwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout) rootView;

            return new FragmentAutomationBinding((MySwipeRefreshLayout) rootView, btnCreate,
                    llEmpty, recyclerView, refreshLayout);
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

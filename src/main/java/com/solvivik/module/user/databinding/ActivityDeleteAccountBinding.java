/*
 * Binds the delete account layout, whose root is a RelativeLayout. It exposes a cancel time text,
 * a delete button text and an included toolbar. The inflate overloads inflate the layout and pass
 * its root to bind. bind looks up the three children in order and wraps the toolbar view in its
 * own binding. It either builds the result or throws an exception naming the first absent id.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.user.R;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityDeleteAccountBinding implements ViewBinding {

    /**
     * Typed as RelativeLayout, so bind requires a RelativeLayout root, and getRoot returns that
     * type.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView cancelTime;
    @NonNull
    public final TextView deleteAccountBtn;
    @NonNull
    public final ToolBarBinding toolbar;

    /**
     * Only stores references; bind supplies non-null arguments taken from one inflated tree.
     */
    public ActivityDeleteAccountBinding(@NonNull RelativeLayout rootLayout,
        @NonNull TextView cancelTime, @NonNull TextView deleteAccountBtn,
        @NonNull ToolBarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.cancelTime = cancelTime;
        this.deleteAccountBtn = deleteAccountBtn;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so root is the inflated layout itself; it joins parent
        // only through the addView below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first missing view.
        int id;
        missingId: {
            // Checked in the order cancel_time, delete_account_btn, toolbar; if several are
            // absent, the earliest one is named.
            id = R.id.cancel_time;
            TextView cancelTime = ViewBindings.findChildViewById(rootView, id);
            if (cancelTime == null) {
                break missingId;
            }

            id = R.id.delete_account_btn;
            TextView deleteAccountBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountBtn == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // A plain View is enough, since it is only handed to ToolBarBinding.bind.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs only after the toolbar null check, so it never receives null.
            ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

            // Reached only when all three lookups succeed; a root that is not a RelativeLayout
            // throws a ClassCastException at this cast.
            return new ActivityDeleteAccountBinding((RelativeLayout) rootView, cancelTime,
                deleteAccountBtn, binding_toolbar);
        }
        // id still holds the lookup that failed, rendered as package:id/name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the call switch layout: a LinearLayout root holding two text views, tvSwitch and tvTips.
 * The inflate overloads inflate the layout and hand the root to bind. bind looks up both views by
 * id in order and either builds the binding or throws an exception naming the first absent id.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.user.R;

public final class ActivityCallSwitchBinding implements ViewBinding {

    /**
     * The same object that was passed to bind, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvSwitch;
    @NonNull
    public final TextView tvTips;

    public ActivityCallSwitchBinding(@NonNull LinearLayout rootLayout, @NonNull TextView tvSwitch,
        @NonNull TextView tvTips) {
        this.rootLayout = rootLayout;
        this.tvSwitch = tvSwitch;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityCallSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallSwitchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so root is the layout's own view; it is added to parent
        // afterwards only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_call_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallSwitchBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first missing view.
        int id;
        missingId: {
            // Looked up first, so when both text views are absent the exception names tv_switch.
            id = R.id.tv_switch;
            TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitch == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // Runs only after both lookups succeed; a root that is not a LinearLayout fails at
            // this cast.
            return new ActivityCallSwitchBinding((LinearLayout) rootView, tvSwitch, tvTips);
        }
        // Converts the failing id to its package:id/name form so the message names the view rather
        // than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the change password layout: a LinearLayout root with two text views, codeBtn and
 * tvCheckTip. Both inflate overloads inflate the layout and hand its root to bind. bind finds the
 * two views by id and either constructs the binding or throws an exception naming the first absent
 * id.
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

public final class ActivityChangePasswordBinding implements ViewBinding {

    /**
     * The same object that was passed to bind, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView codeBtn;
    @NonNull
    public final TextView tvCheckTip;

    public ActivityChangePasswordBinding(@NonNull LinearLayout rootLayout,
        @NonNull TextView codeBtn, @NonNull TextView tvCheckTip) {
        this.rootLayout = rootLayout;
        this.codeBtn = codeBtn;
        this.tvCheckTip = tvCheckTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, root is the layout's own view; adding it to parent happens only
        // when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first missing view.
        int id;
        missingId: {
            // Checked first, so if both views are absent the message names codeBtn.
            id = R.id.codeBtn;
            TextView codeBtn = ViewBindings.findChildViewById(rootView, id);
            if (codeBtn == null) {
                break missingId;
            }

            id = R.id.tv_check_tip;
            TextView tvCheckTip = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckTip == null) {
                break missingId;
            }

            // Builds the binding once both lookups succeed; a root of any type other than
            // LinearLayout throws a ClassCastException here.
            return new ActivityChangePasswordBinding((LinearLayout) rootView, codeBtn, tvCheckTip);
        }
        // Uses the id left by the break to name the absent view in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the account tip layout's root, its change button and its phone text view.
 * The inflate overloads inflate the layout and pass the root to bind. bind looks up both children
 * by id and either returns the binding or throws an exception naming the first absent id.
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

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.user.R;

public final class ActivityAccountTipBinding implements ViewBinding {

    /**
     * The same object that was passed to bind, cast to LinearLayout, and the value getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final MaterialButton btnChange;
    @NonNull
    public final TextView tvPhone;

    public ActivityAccountTipBinding(@NonNull LinearLayout rootLayout,
        @NonNull MaterialButton btnChange, @NonNull TextView tvPhone) {
        this.rootLayout = rootLayout;
        this.btnChange = btnChange;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityAccountTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountTipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so root is the layout's own root view; it is added to
        // parent by hand only when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_account_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountTipBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first missing view.
        int id;
        missingId: {
            // Checked before tvPhone, so if both views are absent the message names btnChange.
            id = R.id.btnChange;
            MaterialButton btnChange = ViewBindings.findChildViewById(rootView, id);
            if (btnChange == null) {
                break missingId;
            }

            id = R.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new ActivityAccountTipBinding((LinearLayout) rootView, btnChange, tvPhone);
        }
        // The id left by the break is turned into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

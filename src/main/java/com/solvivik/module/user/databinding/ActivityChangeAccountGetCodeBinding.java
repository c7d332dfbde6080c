/*
 * Binds the layout used to ask for a password before changing the account. It exposes a next
 * button, a password field, a forgot-password text and a phone text. The inflate overloads inflate
 * the layout and defer to bind. bind resolves the four children in a fixed order and either
 * returns a binding holding all of them or throws an exception naming the first id it could not
 * find.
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
import com.solvivik.smart.view.ButtonView;
import com.solvivik.smart.view.CustomEditText;

public final class ActivityChangeAccountGetCodeBinding implements ViewBinding {

    /**
     * The same object that was passed to bind, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ButtonView btnNext;
    /**
     * Typed as CustomEditText, so callers use that class directly without casting.
     */
    @NonNull
    public final CustomEditText etPassword;
    @NonNull
    public final TextView tvForgetPassword;
    @NonNull
    public final TextView tvPhone;

    public ActivityChangeAccountGetCodeBinding(@NonNull LinearLayout rootLayout,
        @NonNull ButtonView btnNext, @NonNull CustomEditText etPassword,
        @NonNull TextView tvForgetPassword, @NonNull TextView tvPhone) {
        this.rootLayout = rootLayout;
        this.btnNext = btnNext;
        this.etPassword = etPassword;
        this.tvForgetPassword = tvForgetPassword;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityChangeAccountGetCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangeAccountGetCodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so root is the inflated layout itself; a non-null parent
        // only lends layout params unless attachToParent asks for addView.
        View root = inflater.inflate(R.layout.activity_change_account_get_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangeAccountGetCodeBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first missing view.
        int id;
        missingId: {
            // Lookups run in the order btnNext, etPassword, tvForgetPassword, tvPhone, and only
            // the first absent one is reported.
            id = R.id.btnNext;
            ButtonView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.etPassword;
            // findChildViewById is generic, so the result is assigned without an explicit cast; a
            // view of some other class under this id would throw a ClassCastException at this
            // assignment rather than reach the null check.
            CustomEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.tvForgetPassword;
            TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPassword == null) {
                break missingId;
            }

            id = R.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            // Reached only when all four views are present; the root must be a LinearLayout for
            // the cast to succeed.
            return new ActivityChangeAccountGetCodeBinding((LinearLayout) rootView, btnNext,
                etPassword, tvForgetPassword, tvPhone);
        }
        // id still holds the lookup that failed, so the message names that view as
        // package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

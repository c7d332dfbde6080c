/*
 * Holds typed references to the views of the account security layout so callers need no per-view
 * lookups. A caller either inflates the layout through one of the inflate overloads, which both
 * end in bind, or hands an already inflated root straight to bind. bind resolves eleven child
 * views by id in a fixed order and wraps the included toolbar in its own binding. It then either
 * builds the object or throws an exception naming the first id it could not find. Every field is
 * final and set once in the constructor.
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
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityAccountSecurityBinding implements ViewBinding {

    /**
     * The layout's root: the same object that was passed to bind, cast to LinearLayout, and the
     * value getRoot returns.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout rlAccountLocation;
    @NonNull
    public final LinearLayout rlDeleteAccount;
    @NonNull
    public final LinearLayout rlEmail;
    @NonNull
    public final LinearLayout rlModifyPwd;
    @NonNull
    public final LinearLayout rlProfilePhone;
    /**
     * Wraps the view found under R.id.toolbar, so callers reach the toolbar through ToolBarBinding
     * rather than through a raw View.
     */
    @NonNull
    public final ToolBarBinding toolbar;
    @NonNull
    public final TextView tvAccountLocation;
    @NonNull
    public final TextView tvDeleteAccount;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvModifyPwd;
    @NonNull
    public final TextView tvProfilePhone;

    /**
     * Only stores references; bind is the path that checks each argument for null and draws them
     * all from one inflated tree.
     */
    public ActivityAccountSecurityBinding(@NonNull LinearLayout rootLayout,
        @NonNull LinearLayout rlAccountLocation, @NonNull LinearLayout rlDeleteAccount,
        @NonNull LinearLayout rlEmail, @NonNull LinearLayout rlModifyPwd,
        @NonNull LinearLayout rlProfilePhone, @NonNull ToolBarBinding toolbar,
        @NonNull TextView tvAccountLocation, @NonNull TextView tvDeleteAccount,
        @NonNull TextView tvEmail, @NonNull TextView tvModifyPwd, @NonNull TextView tvProfilePhone) {
        this.rootLayout = rootLayout;
        this.rlAccountLocation = rlAccountLocation;
        this.rlDeleteAccount = rlDeleteAccount;
        this.rlEmail = rlEmail;
        this.rlModifyPwd = rlModifyPwd;
        this.rlProfilePhone = rlProfilePhone;
        this.toolbar = toolbar;
        this.tvAccountLocation = tvAccountLocation;
        this.tvDeleteAccount = tvDeleteAccount;
        this.tvEmail = tvEmail;
        this.tvModifyPwd = tvModifyPwd;
        this.tvProfilePhone = tvProfilePhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent, while a non-null parent still supplies the layout params; bind needs that
        // root, not the container.
        View root = inflater.inflate(R.layout.activity_account_security, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks each required child in the order below and stops at the first absent one, so when
     * several are absent only the first is reported; the root must be a LinearLayout, or the cast
     * in the return throws a ClassCastException.
     */
    @NonNull
    public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first missing view.
        int id;
        missingId: {
            // id is reassigned before every lookup so that a break leaves it holding the id that
            // failed; e.g. if rl_account_location and rl_delete_account exist but rl_email does
            // not, the block exits with id equal to R.id.rl_email.
            id = R.id.rl_account_location;
            LinearLayout rlAccountLocation = ViewBindings.findChildViewById(rootView, id);
            if (rlAccountLocation == null) {
                break missingId;
            }

            id = R.id.rl_delete_account;
            LinearLayout rlDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (rlDeleteAccount == null) {
                break missingId;
            }

            id = R.id.rl_email;
            LinearLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
            if (rlEmail == null) {
                break missingId;
            }

            id = R.id.rl_modify_pwd;
            LinearLayout rlModifyPwd = ViewBindings.findChildViewById(rootView, id);
            if (rlModifyPwd == null) {
                break missingId;
            }

            id = R.id.rl_profile_phone;
            LinearLayout rlProfilePhone = ViewBindings.findChildViewById(rootView, id);
            if (rlProfilePhone == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a plain View because it only serves as input to ToolBarBinding.bind.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs only after the null check above, so ToolBarBinding.bind never receives null
            // here.
            ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

            id = R.id.tv_account_location;
            TextView tvAccountLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountLocation == null) {
                break missingId;
            }

            id = R.id.tv_delete_account;
            TextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteAccount == null) {
                break missingId;
            }

            id = R.id.tv_email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_modify_pwd;
            TextView tvModifyPwd = ViewBindings.findChildViewById(rootView, id);
            if (tvModifyPwd == null) {
                break missingId;
            }

            id = R.id.tv_profile_phone;
            TextView tvProfilePhone = ViewBindings.findChildViewById(rootView, id);
            if (tvProfilePhone == null) {
                break missingId;
            }

            // Reached only when all eleven lookups have succeeded.
            return new ActivityAccountSecurityBinding((LinearLayout) rootView, rlAccountLocation,
                rlDeleteAccount, rlEmail, rlModifyPwd, rlProfilePhone, binding_toolbar,
                tvAccountLocation, tvDeleteAccount, tvEmail, tvModifyPwd, tvProfilePhone);
        }
        // getResourceName turns the numeric id into the package:id/name form, so the message reads
        // like "Missing required view with ID: <package>:id/rl_email" rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull result of bind, and of both
        // inflate overloads, always true.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the flash layout: a RelativeLayout root holding a background image, a logo container, two
 * other containers and three text views. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up each child by id in a fixed order, stores the root itself a second
 * time as rootRef, and either returns the binding or throws an exception naming the first absent
 * id.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.user.R;

public final class ActivityFlashBinding implements ViewBinding {

    /**
     * The same object that was passed to bind, cast to RelativeLayout, and the value getRoot
     * returns.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final RelativeLayout logo;
    @NonNull
    public final RelativeLayout rlAd;
    @NonNull
    public final RelativeLayout rlCsAd;
    /**
     * Refers to the very same object as rootLayout; bind fills both from the one root view.
     */
    @NonNull
    public final RelativeLayout rootRef;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final TextView tvVersionName;

    public ActivityFlashBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView ivBg,
        @NonNull RelativeLayout logo, @NonNull RelativeLayout rlAd, @NonNull RelativeLayout rlCsAd,
        @NonNull RelativeLayout rootRef, @NonNull TextView tvLogin, @NonNull TextView tvRegister,
        @NonNull TextView tvVersionName) {
        this.rootLayout = rootLayout;
        this.ivBg = ivBg;
        this.logo = logo;
        this.rlAd = rlAd;
        this.rlCsAd = rlCsAd;
        this.rootRef = rootRef;
        this.tvLogin = tvLogin;
        this.tvRegister = tvRegister;
        this.tvVersionName = tvVersionName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so root is the layout's own view; it is added to parent
        // only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_flash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFlashBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first missing view.
        int id;
        missingId: {
            // Lookups run in the order iv_bg, logo, rlAd, rlCsAd, tvLogin, tvRegister,
            // tv_version_name, and only the first absent one is reported.
            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.logo;
            RelativeLayout logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.rlAd;
            RelativeLayout rlAd = ViewBindings.findChildViewById(rootView, id);
            if (rlAd == null) {
                break missingId;
            }

            id = R.id.rlCsAd;
            RelativeLayout rlCsAd = ViewBindings.findChildViewById(rootView, id);
            if (rlCsAd == null) {
                break missingId;
            }

            // No lookup and no id change happen here: the root itself is cast. A root that is not
            // a RelativeLayout therefore throws a ClassCastException at this step, after the first
            // four views were found, and before the text views are checked.
            RelativeLayout rootRef = (RelativeLayout) rootView;

            // id is reassigned here, so a break from this point names tvLogin rather than any
            // earlier view.
            id = R.id.tvLogin;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tvRegister;
            TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) {
                break missingId;
            }

            id = R.id.tv_version_name;
            TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionName == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the first and sixth arguments are the
            // same root object.
            return new ActivityFlashBinding((RelativeLayout) rootView, ivBg, logo, rlAd, rlCsAd,
                rootRef, tvLogin, tvRegister, tvVersionName);
        }
        // Converts the failing id to its package:id/name form so the message names the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the layout line, whose root view is itself the only view exposed, so both fields point at
 * the same view object.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.tuya.R;

public final class LineBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View lineView;

    public LineBinding(@NonNull View rootView, @NonNull View lineView) {
        this.rootView = rootView;
        this.lineView = lineView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; attaching is left to addView below, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LineBinding.bind(root);
    }

    @NonNull
    public static LineBinding bind(@NonNull View rootView) {
        // A null root fails at once with the message rootView, before any binding is built around
        // it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No id lookup happens: the layout's root view is used as the line view.
        View lineView = rootView;

        return new LineBinding(rootView, lineView);
    }
}

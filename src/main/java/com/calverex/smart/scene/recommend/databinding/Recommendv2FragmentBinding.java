package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.recommend.R;

/** View binding for recommendv2_fragment. */
public final class Recommendv2FragmentBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    private Recommendv2FragmentBinding(@NonNull android.widget.FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Recommendv2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Recommendv2FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recommendv2_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Recommendv2FragmentBinding bind(@NonNull View rootView) {
        int id;
        return new Recommendv2FragmentBinding((android.widget.FrameLayout) rootView);
    }

    private static Recommendv2FragmentBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

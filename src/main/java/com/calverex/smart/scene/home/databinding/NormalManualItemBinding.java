package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.oneClickGo.wrapper.OneClickGoItemViewWrapper;

/** Binds one tap-to-run card (normal_manual_item). */
public final class NormalManualItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final OneClickGoItemViewWrapper cardManual;

    private NormalManualItemBinding(@NonNull FrameLayout rootView, @NonNull OneClickGoItemViewWrapper cardManual) {
        this.rootView = rootView;
        this.cardManual = cardManual;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NormalManualItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.normal_manual_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NormalManualItemBinding bind(@NonNull View rootView) {
        int id = R.id.card_manual;
        OneClickGoItemViewWrapper cardManual = ViewBindings.findChildViewById(rootView, id);
        if (cardManual == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new NormalManualItemBinding((FrameLayout) rootView, cardManual);
    }
}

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
import com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper.SceneAutoCardViewWrapper;

/** Binds one automation card (normal_automation_item). */
public final class NormalAutomationItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SceneAutoCardViewWrapper cardAutomation;

    private NormalAutomationItemBinding(@NonNull FrameLayout rootView, @NonNull SceneAutoCardViewWrapper cardAutomation) {
        this.rootView = rootView;
        this.cardAutomation = cardAutomation;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NormalAutomationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.normal_automation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NormalAutomationItemBinding bind(@NonNull View rootView) {
        int id = R.id.card_automation;
        SceneAutoCardViewWrapper cardAutomation = ViewBindings.findChildViewById(rootView, id);
        if (cardAutomation == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new NormalAutomationItemBinding((FrameLayout) rootView, cardAutomation);
    }
}

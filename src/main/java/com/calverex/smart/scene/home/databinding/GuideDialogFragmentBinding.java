package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.scene.home.R;

/** Binds the guide dialog (guide_dialog_fragment): the guide pages and the next / close button. */
public final class GuideDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivActionButton;

    @NonNull
    public final ViewPager2 vpContent;

    private GuideDialogFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivActionButton,
            @NonNull ViewPager2 vpContent) {
        this.rootView = rootView;
        this.ivActionButton = ivActionButton;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.guide_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideDialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_action_button;
            ImageView ivActionButton = ViewBindings.findChildViewById(rootView, id);
            if (ivActionButton == null) break missingId;
            id = R.id.vp_content;
            ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
            if (vpContent == null) break missingId;
            return new GuideDialogFragmentBinding((FrameLayout) rootView, ivActionButton, vpContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

/** Binds one fixed quick delay option (delay_option_item). */
public final class DelayOptionItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout fixedMcvCard;

    @NonNull
    public final TextView tvData;

    @NonNull
    public final TextView tvUnit;

    private DelayOptionItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout fixedMcvCard, @NonNull TextView tvData, @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.fixedMcvCard = fixedMcvCard;
        this.tvData = tvData;
        this.tvUnit = tvUnit;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DelayOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DelayOptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.delay_option_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DelayOptionItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fixed_mcv_card;
            LinearLayout fixedMcvCard = ViewBindings.findChildViewById(rootView, id);
            if (fixedMcvCard == null) break missingId;
            id = R.id.tv_data;
            TextView tvData = ViewBindings.findChildViewById(rootView, id);
            if (tvData == null) break missingId;
            id = R.id.tv_unit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) break missingId;
            return new DelayOptionItemBinding((FrameLayout) rootView, fixedMcvCard, tvData, tvUnit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

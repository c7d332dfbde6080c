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

/** Binds the quick delay option holding the user's last delay (delay_last_seletion_option_item). */
public final class DelayLastSeletionOptionItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout clOneLine;

    @NonNull
    public final LinearLayout clTwoLines;

    @NonNull
    public final FrameLayout mcvCard;

    @NonNull
    public final TextView tvData;

    @NonNull
    public final TextView tvHoursData;

    @NonNull
    public final TextView tvMinutesData;

    @NonNull
    public final TextView tvUnit;

    private DelayLastSeletionOptionItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clOneLine, @NonNull LinearLayout clTwoLines, @NonNull FrameLayout mcvCard, @NonNull TextView tvData, @NonNull TextView tvHoursData, @NonNull TextView tvMinutesData, @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.clOneLine = clOneLine;
        this.clTwoLines = clTwoLines;
        this.mcvCard = mcvCard;
        this.tvData = tvData;
        this.tvHoursData = tvHoursData;
        this.tvMinutesData = tvMinutesData;
        this.tvUnit = tvUnit;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DelayLastSeletionOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DelayLastSeletionOptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.delay_last_seletion_option_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DelayLastSeletionOptionItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cl_one_line;
            LinearLayout clOneLine = ViewBindings.findChildViewById(rootView, id);
            if (clOneLine == null) break missingId;
            id = R.id.cl_two_lines;
            LinearLayout clTwoLines = ViewBindings.findChildViewById(rootView, id);
            if (clTwoLines == null) break missingId;
            id = R.id.mcv_card;
            FrameLayout mcvCard = ViewBindings.findChildViewById(rootView, id);
            if (mcvCard == null) break missingId;
            id = R.id.tv_data;
            TextView tvData = ViewBindings.findChildViewById(rootView, id);
            if (tvData == null) break missingId;
            id = R.id.tv_hours_data;
            TextView tvHoursData = ViewBindings.findChildViewById(rootView, id);
            if (tvHoursData == null) break missingId;
            id = R.id.tv_minutes_data;
            TextView tvMinutesData = ViewBindings.findChildViewById(rootView, id);
            if (tvMinutesData == null) break missingId;
            id = R.id.tv_unit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) break missingId;
            return new DelayLastSeletionOptionItemBinding((FrameLayout) rootView, clOneLine, clTwoLines, mcvCard, tvData, tvHoursData, tvMinutesData, tvUnit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

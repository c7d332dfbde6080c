package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.condition.R;

/** View binding for timer_option_activity. */
public final class TimerOptionActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar;
    @NonNull
    public final android.widget.TextView tvTimerOptionTip;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTimerOption;

    private TimerOptionActivityBinding(@NonNull android.widget.LinearLayout rootView, com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar, android.widget.TextView tvTimerOptionTip, androidx.recyclerview.widget.RecyclerView rvTimerOption) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvTimerOptionTip = tvTimerOptionTip;
        this.rvTimerOption = rvTimerOption;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimerOptionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimerOptionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.timer_option_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimerOptionActivityBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.toolbar;
        com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) return missing(rootView, id);
        id = R.id.tv_timer_option_tip;
        android.widget.TextView tvTimerOptionTip = rootView.findViewById(id);
        if (tvTimerOptionTip == null) return missing(rootView, id);
        id = R.id.rv_timer_option;
        androidx.recyclerview.widget.RecyclerView rvTimerOption = rootView.findViewById(id);
        if (rvTimerOption == null) return missing(rootView, id);
        return new TimerOptionActivityBinding((android.widget.LinearLayout) rootView, toolbar, tvTimerOptionTip, rvTimerOption);
    }

    private static TimerOptionActivityBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

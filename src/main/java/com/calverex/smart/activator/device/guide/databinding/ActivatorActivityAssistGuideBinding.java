package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.activator.device.guide.R;

/**
 * Binding for activator_activity_assist_guide: the close button, title, step pager and the
 * back / next buttons with the divider between them.
 */
public final class ActivatorActivityAssistGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ViewPager2 viewpager;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final View viewMiddle;
    @NonNull
    public final TextView tvNext;

    private ActivatorActivityAssistGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle,
                                                @NonNull ViewPager2 viewpager, @NonNull TextView tvBack, @NonNull View viewMiddle,
                                                @NonNull TextView tvNext) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.viewpager = viewpager;
        this.tvBack = tvBack;
        this.viewMiddle = viewMiddle;
        this.tvNext = tvNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityAssistGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityAssistGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activator_activity_assist_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityAssistGuideBinding bind(@NonNull View rootView) {
        int id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose != null) {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
                id = R.id.viewpager;
                ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
                if (viewpager != null) {
                    id = R.id.tv_back;
                    TextView tvBack = ViewBindings.findChildViewById(rootView, id);
                    if (tvBack != null) {
                        id = R.id.view_middle;
                        View viewMiddle = ViewBindings.findChildViewById(rootView, id);
                        if (viewMiddle != null) {
                            id = R.id.tv_next;
                            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
                            if (tvNext != null) {
                                return new ActivatorActivityAssistGuideBinding((LinearLayout) rootView, ivClose, tvTitle, viewpager,
                                        tvBack, viewMiddle, tvNext);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Binds the view_player_control layout, a FrameLayout holding a pause view and a play
 * LinearLayout. The two child ids come from the ExoPlayer UI R class imported here, while the
 * layout id is read from this module's R by its full name, because the short name R already refers
 * to the ExoPlayer class. bind checks exo_pause first, then exo_play, and throws naming the first
 * one missing.
 */
package com.calverex.smart.thingsmart_videocutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.R;

public final class ViewPlayerControlBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Plain View, so the pause control may be any widget type.
     */
    @NonNull
    public final View exoPause;

    @NonNull
    public final LinearLayout exoPlay;

    private ViewPlayerControlBinding(@NonNull FrameLayout frameLayout, @NonNull View view, @NonNull LinearLayout linearLayout) {
        this.rootView = frameLayout;
        this.exoPause = view;
        this.exoPlay = linearLayout;
    }

    @NonNull
    public static ViewPlayerControlBinding bind(@NonNull View view) {
        // Because these are ExoPlayer's own ids, the layout must declare its controls with exactly
        // those ids for the lookups to succeed.
        int id = R.id.exo_pause;
        View exoPause = ViewBindings.findChildViewById(view, id);
        if (exoPause != null) {
            id = R.id.exo_play;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                return new ViewPlayerControlBinding((FrameLayout) view, exoPause, linearLayout);
            }
        }
        // If exo_pause is missing, id still holds it, exo_play is never looked up, and the message
        // names the pause id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewPlayerControlBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewPlayerControlBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so bind receives the FrameLayout root itself; it is added to
        // viewGroup only when attachToParent is true.
        View inflate = layoutInflater.inflate(com.calverex.smart.thingsmart_videocutter.R.layout.view_player_control, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}

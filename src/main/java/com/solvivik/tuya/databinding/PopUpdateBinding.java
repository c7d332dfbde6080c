/*
 * Binds pop_update, a LinearLayout root with eight children found by id: four TextViews, a
 * LinearLayout, a ProgressBar and two plain Views. Both inflate overloads create the views and
 * route the root through bind. bind looks up each child in a fixed order and either fills every
 * final field through the constructor or throws, naming the first id it could not find. No field
 * built through bind is null.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.tuya.R;

public final class PopUpdateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnUpdate;

    /**
     * Found under R.id.ll_check, unlike most fields here, whose ids match their names exactly.
     */
    @NonNull
    public final LinearLayout llCheck;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvTitle;

    /**
     * Held as plain View, as is viewVertical, so any view class under these ids is accepted.
     */
    @NonNull
    public final View viewHorizon;

    @NonNull
    public final View viewVertical;

    public PopUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnUpdate, @NonNull LinearLayout llCheck,
            @NonNull ProgressBar progressBar, @NonNull TextView tvDes, @NonNull TextView tvTitle,
            @NonNull View viewHorizon, @NonNull View viewVertical) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnUpdate = btnUpdate;
        this.llCheck = llCheck;
        this.progressBar = progressBar;
        this.tvDes = tvDes;
        this.tvTitle = tvTitle;
        this.viewHorizon = viewHorizon;
        this.viewVertical = viewVertical;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so parent only supplies layout params; with attachToParent
        // true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.pop_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PopUpdateBinding.bind(root);
    }

    /**
     * Lookups run in the order btnCancel, btnUpdate, ll_check, progressBar, tvDes, tvTitle,
     * viewHorizon, viewVertical. For example, in a layout lacking tvDes and viewVertical, the
     * first four succeed and tvDes fails. id is then R.id.tvDes, and the message names tvDes
     * without ever reaching viewVertical.
     */
    @NonNull
    public static PopUpdateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnUpdate;
            TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
                break missingId;
            }

            id = R.id.ll_check;
            LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
            if (llCheck == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvDes;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewHorizon;
            View viewHorizon = ViewBindings.findChildViewById(rootView, id);
            if (viewHorizon == null) {
                break missingId;
            }

            id = R.id.viewVertical;
            View viewVertical = ViewBindings.findChildViewById(rootView, id);
            if (viewVertical == null) {
                break missingId;
            }

            // The cast needs rootView to be a LinearLayout; any other class throws
            // ClassCastException even though all eight lookups succeeded.
            return new PopUpdateBinding((LinearLayout) rootView, btnCancel, btnUpdate, llCheck,
                    progressBar, tvDes, tvTitle, viewHorizon, viewVertical);
        }
        // Only reached via the break; turns the id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the sixteen view references of one item_single_screen card: a LinearLayout root, three
 * images, eleven text views, and rootLayout. Both inflate overloads produce the view tree and
 * delegate to bind. bind resolves children one by one in a fixed order and throws at the first
 * absent id. Because the root view doubles as rootLayout, those two fields point at the same
 * object when built through bind. bind alone suits a view tree inflated elsewhere.
 */
package com.solvivik.smart.home.databinding;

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

import com.solvivik.smart.home.R;

/**
 * Binds the views of the item_single_screen layout.
 */
public final class ItemSingleScreenBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView cameraVideoView;

    @NonNull
    public final ImageView cameraVideoView1;

    @NonNull
    public final ImageView ivPlay;

    /**
     * Same object as root when built by bind, which passes the root view for both, so a change
     * made through either reaches one view.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView tvDevName;

    @NonNull
    public final TextView tvDevName1;

    @NonNull
    public final TextView tvHeaven;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvMultiScreen;

    @NonNull
    public final TextView tvPic;

    @NonNull
    public final TextView tvRecharge;

    @NonNull
    public final TextView tvSetting;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvStatus1;

    /**
     * Stores references only and does not check that the views belong together. Code calling it
     * directly must pass views from one tree, while bind takes them all from under one root.
     */
    public ItemSingleScreenBinding(@NonNull LinearLayout root, @NonNull ImageView cameraVideoView,
                                   @NonNull ImageView cameraVideoView1, @NonNull ImageView ivPlay,
                                   @NonNull LinearLayout rootLayout, @NonNull TextView tvDevName,
                                   @NonNull TextView tvDevName1, @NonNull TextView tvHeaven,
                                   @NonNull TextView tvMsg, @NonNull TextView tvMultiScreen,
                                   @NonNull TextView tvPic, @NonNull TextView tvRecharge,
                                   @NonNull TextView tvSetting, @NonNull TextView tvShare,
                                   @NonNull TextView tvStatus, @NonNull TextView tvStatus1) {
        this.root = root;
        this.cameraVideoView = cameraVideoView;
        this.cameraVideoView1 = cameraVideoView1;
        this.ivPlay = ivPlay;
        this.rootLayout = rootLayout;
        this.tvDevName = tvDevName;
        this.tvDevName1 = tvDevName1;
        this.tvHeaven = tvHeaven;
        this.tvMsg = tvMsg;
        this.tvMultiScreen = tvMultiScreen;
        this.tvPic = tvPic;
        this.tvRecharge = tvRecharge;
        this.tvSetting = tvSetting;
        this.tvShare = tvShare;
        this.tvStatus = tvStatus;
        this.tvStatus1 = tvStatus1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSingleScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent gives the root no parent-derived layout params and leaves it
        // unattached, for callers that add it themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSingleScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params matching
        // the parent, while attaching is left to the step below. attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_single_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSingleScreenBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the view that was
        // missing. For example, if tvMsg is absent, the six lookups and the root cast before it
        // succeed, break fires with id equal to R.id.tvMsg, and the seven later lookups never run.
        missingId: {
            // ViewBindings.findChildViewById searches below rootView, not rootView itself, and
            // returns null when nothing carries the id. The null check sends that case to the
            // error path.
            id = R.id.cameraVideoView;
            ImageView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
            if (cameraVideoView == null) {
                break missingId;
            }

            id = R.id.cameraVideoView1;
            ImageView cameraVideoView1 = ViewBindings.findChildViewById(rootView, id);
            if (cameraVideoView1 == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            // The cast sits mid-sequence, so a root of the wrong type throws ClassCastException
            // only after the first three lookups succeed and before any text view is checked.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = R.id.tvDevName;
            TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
            if (tvDevName == null) {
                break missingId;
            }

            id = R.id.tvDevName1;
            TextView tvDevName1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDevName1 == null) {
                break missingId;
            }

            id = R.id.tvHeaven;
            TextView tvHeaven = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaven == null) {
                break missingId;
            }

            id = R.id.tvMsg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tvMultiScreen;
            TextView tvMultiScreen = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiScreen == null) {
                break missingId;
            }

            id = R.id.tvPic;
            TextView tvPic = ViewBindings.findChildViewById(rootView, id);
            if (tvPic == null) {
                break missingId;
            }

            id = R.id.tvRecharge;
            TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
            if (tvRecharge == null) {
                break missingId;
            }

            id = R.id.tvSetting;
            TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            id = R.id.tvShare;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvStatus1;
            TextView tvStatus1 = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus1 == null) {
                break missingId;
            }

            // Casts the root again for the root field, while the same object also fills rootLayout
            // through linearLayout.
            return new ItemSingleScreenBinding((LinearLayout) rootView, cameraVideoView,
                    cameraVideoView1, ivPlay, linearLayout, tvDevName, tvDevName1, tvHeaven,
                    tvMsg, tvMultiScreen, tvPic, tvRecharge, tvSetting, tvShare, tvStatus,
                    tvStatus1);
        }
        // Runs only after a break; the resource name makes the exception message say which layout
        // child was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

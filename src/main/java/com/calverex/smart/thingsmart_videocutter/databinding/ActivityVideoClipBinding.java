/*
 * Wraps the activity_video_clip layout in an object holding typed references to its LinearLayout
 * root and twelve child views. Callers either inflate the layout through one of the inflate
 * methods, which pass the new view to bind, or call bind on a view they already hold. bind looks
 * up every required child by id and either returns a fully filled binding or throws, so no field
 * is null on a returned instance. getRoot hands back the root for use as a content view or inside
 * a parent.
 */
package com.calverex.smart.thingsmart_videocutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calverex.smart.thingsmart_videocutter.R;
import com.calverex.smart.thingsmart_videocutter.ui.ClipContainer;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class ActivityVideoClipBinding implements ViewBinding {

    /**
     * Root of the layout; bind casts the view it receives to LinearLayout, so binding a view of
     * another type fails with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Kept as a plain View with no cast, so any widget under that id is accepted.
     */
    @NonNull
    public final View actionBarLayout;

    @NonNull
    public final ClipContainer clipContainer;

    @NonNull
    public final ImageView ivFrameLeft;

    @NonNull
    public final ImageView ivFrameRight;

    @NonNull
    public final ImageView ivPlayProgress;

    @NonNull
    public final RelativeLayout llFrameLeft;

    @NonNull
    public final RelativeLayout llFrameRight;

    @NonNull
    public final LinearLayout llPlayProgress;

    @NonNull
    public final PlayerView playerViewExo;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final TextView toastMsgTv;

    /**
     * Typed as a LoadingButton even though its id is tv_next, so the layout must declare that
     * class or a subclass under the id.
     */
    @NonNull
    public final LoadingButton tvNext;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ActivityVideoClipBinding(@NonNull LinearLayout linearLayout, @NonNull View view, @NonNull ClipContainer clipContainer, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull LinearLayout linearLayout2, @NonNull PlayerView playerView, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull LoadingButton loadingButton) {
        this.rootView = linearLayout;
        this.actionBarLayout = view;
        this.clipContainer = clipContainer;
        this.ivFrameLeft = imageView;
        this.ivFrameRight = imageView2;
        this.ivPlayProgress = imageView3;
        this.llFrameLeft = relativeLayout;
        this.llFrameRight = relativeLayout2;
        this.llPlayProgress = linearLayout2;
        this.playerViewExo = playerView;
        this.recyclerview = recyclerView;
        this.toastMsgTv = textView;
        this.tvNext = loadingButton;
    }

    @NonNull
    public static ActivityVideoClipBinding bind(@NonNull View view) {
        // id always holds the last id looked up, so when a lookup returns null the exception at
        // the end can name exactly that view.
        int id = R.id.action_bar_layout;
        // Each lookup is nested inside the previous one's success, so the first missing child ends
        // the search and later ids are never checked; if the action bar and clip container are
        // both absent, only action_bar_layout is reported.
        View actionBarLayout = ViewBindings.findChildViewById(view, id);
        if (actionBarLayout != null) {
            id = R.id.clipContainer;
            // These casts assume the layout declares a view of the named class under each id; a
            // view of another type fails with ClassCastException instead of reaching the
            // missing-view path.
            ClipContainer clipContainer = (ClipContainer) ViewBindings.findChildViewById(view, id);
            if (clipContainer != null) {
                id = R.id.iv_frame_left;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.iv_frame_right;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = R.id.iv_play_progress;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView3 != null) {
                            id = R.id.ll_frame_left;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (relativeLayout != null) {
                                id = R.id.ll_frame_right;
                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                if (relativeLayout2 != null) {
                                    id = R.id.ll_play_progress;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (linearLayout != null) {
                                        id = R.id.player_view_exo;
                                        PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, id);
                                        if (playerView != null) {
                                            id = R.id.recyclerview;
                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                            if (recyclerView != null) {
                                                id = R.id.toast_msg_tv;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView != null) {
                                                    id = R.id.tv_next;
                                                    LoadingButton loadingButton = (LoadingButton) ViewBindings.findChildViewById(view, id);
                                                    if (loadingButton != null) {
                                                        // Reached only when all twelve lookups succeed; the
                                                        // view passed to bind becomes rootView.
                                                        return new ActivityVideoClipBinding((LinearLayout) view, actionBarLayout, clipContainer, imageView, imageView2, imageView3, relativeLayout, relativeLayout2, linearLayout, playerView, recyclerView, textView, loadingButton);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null; getResourceName turns the stored id into its
        // full resource name, so a missing clip container gives a message ending in
        // id/clipContainer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Uses no parent and no attaching, so the root's layout attributes are not turned into layout
     * params.
     */
    @NonNull
    public static ActivityVideoClipBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityVideoClipBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the layout root itself
        // rather than the parent, which is what bind needs to cast to LinearLayout.
        View inflate = layoutInflater.inflate(R.layout.activity_video_clip, viewGroup, false);
        // The parent is touched only when attachToParent is true, so passing true requires a
        // non-null viewGroup.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}

/*
 * Holds typed references to every view of the camera playback fragment layout, so callers need no
 * lookups of their own. inflate builds the view tree from R.layout.fragment_camera_playback and
 * hands its root to bind. bind finds each child by id in a fixed order, wraps the two included
 * sub-layouts in their own binding classes, and passes everything to the private constructor. If
 * bind cannot find an id, it throws a NullPointerException naming the first such id, so every
 * field of a returned binding is set. An instance keeps no other state than these final
 * references.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageNetworkTipLayout;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageVideoController;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.QuickPlayView2;

public final class FragmentCameraPlaybackBinding implements ViewBinding {
    /**
     * Root of the inflated layout, exposed only through getRoot. bind casts the root to
     * RelativeLayout, so the layout's root element must be of that class.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CameraStorageVideoController cameraCloudController;

    @NonNull
    public final CameraCloudVideoOpera cameraCloudOpera;

    /**
     * Not a view but the binding of an included sub-layout. It is built by
     * CameraStorageTopToolBarLayoutBinding.bind from the view found under
     * camera_full_screen_tool_bar; reach that sub-layout's children through this object.
     */
    @NonNull
    public final CameraStorageTopToolBarLayoutBinding cameraFullScreenToolBar;

    @NonNull
    public final LoadingImageView cameraLoadingImg;

    @NonNull
    public final CameraStorageNetworkTipLayout cameraNetworkLayout;

    @NonNull
    public final PhotoLayout cameraPhotoLayout;

    @NonNull
    public final ScaleButtonView cameraPlaybackScaleButton;

    @NonNull
    public final ThingCameraView cameraPlaybackVideoView;

    @NonNull
    public final ChronometerLayout cameraRecordLy;

    @NonNull
    public final PlayBackTimebarView cameraTimeBar;

    @NonNull
    public final FrameLayout flAiTag;

    @NonNull
    public final FrameLayout flRecordListLoading;

    @NonNull
    public final FrameLayout flTimeBarContainer;

    /**
     * Typed as TextView. bind assigns whatever view carries iv_ai_tag to it, so the layout must
     * put a TextView-compatible view under that id.
     */
    @NonNull
    public final TextView ivAiTag;

    @NonNull
    public final ImageView ivAiTagIcon;

    @NonNull
    public final LinearLayout llPlaybackViewSpeedContainer;

    @NonNull
    public final RelativeLayout llTimePiece;

    /**
     * Another included sub-layout binding, built by CameraStorageTimeScaleBinding.bind from the
     * view found under ll_time_scale_container.
     */
    @NonNull
    public final CameraStorageTimeScaleBinding llTimeScaleContainer;


    @NonNull
    public final LinearLayout loadingView;

    @NonNull
    public final ProgressBar pbRecordListLoading;

    @NonNull
    public final QuickPlayView2 portraitQuickView;

    @NonNull
    public final RelativeLayout rlCalendarContainer;

    /**
     * Same object as rootView: bind takes it from the root itself rather than from a child lookup.
     */
    @NonNull
    public final RelativeLayout rlCameraPanel;

    @NonNull
    public final RelativeLayout rlVideoContainer;

    @NonNull
    public final RecyclerView rvCloudRecordList;

    /**
     * Private, so instances come only from bind, after every child has been found; each argument
     * is therefore non-null when it is stored.
     */
    private FragmentCameraPlaybackBinding(@NonNull RelativeLayout rootView,
            @NonNull CameraStorageVideoController cameraCloudController,
            @NonNull CameraCloudVideoOpera cameraCloudOpera, 
            @NonNull CameraStorageTopToolBarLayoutBinding cameraFullScreenToolBar,
            @NonNull LoadingImageView cameraLoadingImg,
            @NonNull CameraStorageNetworkTipLayout cameraNetworkLayout, 
            @NonNull PhotoLayout cameraPhotoLayout,
            @NonNull ScaleButtonView cameraPlaybackScaleButton, 
            @NonNull ThingCameraView cameraPlaybackVideoView,
            @NonNull ChronometerLayout cameraRecordLy, 
            @NonNull PlayBackTimebarView cameraTimeBar, 
            @NonNull FrameLayout flAiTag,
            @NonNull FrameLayout flRecordListLoading, 
            @NonNull FrameLayout flTimeBarContainer, 
            @NonNull TextView ivAiTag,
            @NonNull ImageView ivAiTagIcon, 
            @NonNull LinearLayout llPlaybackViewSpeedContainer,
            @NonNull RelativeLayout llTimePiece, 
            @NonNull CameraStorageTimeScaleBinding llTimeScaleContainer,
            @NonNull LinearLayout loadingView,
            @NonNull ProgressBar pbRecordListLoading, 
            @NonNull QuickPlayView2 portraitQuickView,
            @NonNull RelativeLayout rlCalendarContainer, 
            @NonNull RelativeLayout rlCameraPanel,
            @NonNull RelativeLayout rlVideoContainer, 
            @NonNull RecyclerView rvCloudRecordList) {
        this.rootView = rootView;
        this.cameraCloudController = cameraCloudController;
        this.cameraCloudOpera = cameraCloudOpera;
        this.cameraFullScreenToolBar = cameraFullScreenToolBar;
        this.cameraLoadingImg = cameraLoadingImg;
        this.cameraNetworkLayout = cameraNetworkLayout;
        this.cameraPhotoLayout = cameraPhotoLayout;
        this.cameraPlaybackScaleButton = cameraPlaybackScaleButton;
        this.cameraPlaybackVideoView = cameraPlaybackVideoView;
        this.cameraRecordLy = cameraRecordLy;
        this.cameraTimeBar = cameraTimeBar;
        this.flAiTag = flAiTag;
        this.flRecordListLoading = flRecordListLoading;
        this.flTimeBarContainer = flTimeBarContainer;
        this.ivAiTag = ivAiTag;
        this.ivAiTagIcon = ivAiTagIcon;
        this.llPlaybackViewSpeedContainer = llPlaybackViewSpeedContainer;
        this.llTimePiece = llTimePiece;
        this.llTimeScaleContainer = llTimeScaleContainer;
        this.loadingView = loadingView;
        this.pbRecordListLoading = pbRecordListLoading;
        this.portraitQuickView = portraitQuickView;
        this.rlCalendarContainer = rlCalendarContainer;
        this.rlCameraPanel = rlCameraPanel;
        this.rlVideoContainer = rlVideoContainer;
        this.rvCloudRecordList = rvCloudRecordList;
    }

    /**
     * Returns the same RelativeLayout that rlCameraPanel also holds.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
     * The caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static FragmentCameraPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because it is
     * dereferenced to add the root.
     */
    @NonNull
    public static FragmentCameraPlaybackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than parent, while parent
        // still supplies layout params for the root. Attaching is done by the next lines instead.
        View root = inflater.inflate(R.layout.fragment_camera_playback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a view is missing, the root is already inside parent
        // when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static FragmentCameraPlaybackBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing child view for the error.
        int id;
        missingId: {
            id = R.id.camera_cloud_controller;
            // findChildViewById returns null when no view under rootView carries the id. Its
            // result is cast to the declared type, so a view of another class under this id fails
            // with ClassCastException rather than the missing-view error.
            CameraStorageVideoController cameraCloudController = ViewBindings.findChildViewById(rootView, id);
            if (cameraCloudController == null) {
                break missingId;
            }

            id = R.id.camera_cloud_opera;
            CameraCloudVideoOpera cameraCloudOpera = ViewBindings.findChildViewById(rootView, id);
            if (cameraCloudOpera == null) {
                break missingId;
            }

            id = R.id.camera_full_screen_tool_bar;
            View cameraFullScreenToolBar = ViewBindings.findChildViewById(rootView, id);
            // The test is inverted compared with the other lookups. When the include is missing,
            // control skips the whole nested block and reaches the throw with id still set to
            // camera_full_screen_tool_bar.
            if (cameraFullScreenToolBar != null) {
                // The included toolbar layout is bound here, before the remaining lookups, so
                // anything this call throws comes ahead of a missing view further down.
                CameraStorageTopToolBarLayoutBinding cameraStorageTopToolBarLayoutBinding = CameraStorageTopToolBarLayoutBinding.bind(cameraFullScreenToolBar);

                id = R.id.camera_loading_img;
                LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
                if (cameraLoadingImg == null) {
                    break missingId;
                }

                id = R.id.camera_network_layout;
                CameraStorageNetworkTipLayout cameraNetworkLayout = ViewBindings.findChildViewById(rootView, id);
                if (cameraNetworkLayout == null) {
                    break missingId;
                }

                id = R.id.camera_photo_layout;
                PhotoLayout cameraPhotoLayout = ViewBindings.findChildViewById(rootView, id);
                if (cameraPhotoLayout == null) {
                    break missingId;
                }

                id = R.id.camera_playback_scale_button;
                ScaleButtonView cameraPlaybackScaleButton = ViewBindings.findChildViewById(rootView, id);
                if (cameraPlaybackScaleButton == null) {
                    break missingId;
                }

                id = R.id.camera_playback_video_view;
                ThingCameraView cameraPlaybackVideoView = ViewBindings.findChildViewById(rootView, id);
                if (cameraPlaybackVideoView == null) {
                    break missingId;
                }

                id = R.id.camera_record_ly;
                ChronometerLayout cameraRecordLy = ViewBindings.findChildViewById(rootView, id);
                if (cameraRecordLy == null) {
                    break missingId;
                }

                id = R.id.camera_time_bar;
                PlayBackTimebarView cameraTimeBar = ViewBindings.findChildViewById(rootView, id);
                if (cameraTimeBar == null) {
                    break missingId;
                }

                id = R.id.fl_ai_tag;
                FrameLayout flAiTag = ViewBindings.findChildViewById(rootView, id);
                if (flAiTag == null) {
                    break missingId;
                }

                id = R.id.fl_record_list_loading;
                FrameLayout flRecordListLoading = ViewBindings.findChildViewById(rootView, id);
                if (flRecordListLoading == null) {
                    break missingId;
                }

                id = R.id.fl_time_bar_container;
                FrameLayout flTimeBarContainer = ViewBindings.findChildViewById(rootView, id);
                if (flTimeBarContainer == null) {
                    break missingId;
                }

                id = R.id.iv_ai_tag;
                TextView ivAiTag = ViewBindings.findChildViewById(rootView, id);
                if (ivAiTag == null) {
                    break missingId;
                }

                id = R.id.iv_ai_tag_icon;
                ImageView ivAiTagIcon = ViewBindings.findChildViewById(rootView, id);
                if (ivAiTagIcon == null) {
                    break missingId;
                }

                id = R.id.ll_playback_view_speed_container;
                LinearLayout llPlaybackViewSpeedContainer = ViewBindings.findChildViewById(rootView, id);
                if (llPlaybackViewSpeedContainer == null) {
                    break missingId;
                }

                id = R.id.ll_time_piece;
                RelativeLayout llTimePiece = ViewBindings.findChildViewById(rootView, id);
                if (llTimePiece == null) {
                    break missingId;
                }

                id = R.id.ll_time_scale_container;
                View llTimeScaleContainer = ViewBindings.findChildViewById(rootView, id);
                // Same nesting as the toolbar include. A missing ll_time_scale_container falls out
                // of both nested ifs to the throw, with its id kept in id.
                if (llTimeScaleContainer != null) {
                    CameraStorageTimeScaleBinding cameraStorageTimeScaleBinding = CameraStorageTimeScaleBinding.bind(llTimeScaleContainer);

                    id = R.id.loading_view;
                    LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
                    if (loadingView == null) {
                        break missingId;
                    }

                    id = R.id.pb_record_list_loading;
                    ProgressBar pbRecordListLoading = ViewBindings.findChildViewById(rootView, id);
                    if (pbRecordListLoading == null) {
                        break missingId;
                    }

                    id = R.id.portrait_quick_view;
                    QuickPlayView2 portraitQuickView = ViewBindings.findChildViewById(rootView, id);
                    if (portraitQuickView == null) {
                        break missingId;
                    }

                    id = R.id.rl_calendar_container;
                    RelativeLayout rlCalendarContainer = ViewBindings.findChildViewById(rootView, id);
                    if (rlCalendarContainer == null) {
                        break missingId;
                    }

                    // No lookup happens here, and id is left unchanged. This is where the root is
                    // first cast, so a root of another class throws ClassCastException here,
                    // before rl_video_container and rv_cloud_record_list are looked up.
                    RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

                    id = R.id.rl_video_container;
                    RelativeLayout rlVideoContainer = ViewBindings.findChildViewById(rootView, id);
                    if (rlVideoContainer == null) {
                        break missingId;
                    }

                    id = R.id.rv_cloud_record_list;
                    RecyclerView rvCloudRecordList = ViewBindings.findChildViewById(rootView, id);
                    if (rvCloudRecordList == null) {
                        break missingId;
                    }

                    // Reached only when every lookup above succeeded. The root is passed both as
                    // rootView and as rlCameraPanel.
                    return new FragmentCameraPlaybackBinding((RelativeLayout) rootView, cameraCloudController,
                            cameraCloudOpera, cameraStorageTopToolBarLayoutBinding, cameraLoadingImg,
                            cameraNetworkLayout, cameraPhotoLayout, cameraPlaybackScaleButton, cameraPlaybackVideoView,
                            cameraRecordLy, cameraTimeBar, flAiTag, flRecordListLoading, flTimeBarContainer, ivAiTag,
                            ivAiTagIcon, llPlaybackViewSpeedContainer, llTimePiece, cameraStorageTimeScaleBinding,
                            loadingView, pbRecordListLoading, portraitQuickView, rlCalendarContainer, rlCameraPanel,
                            rlVideoContainer, rvCloudRecordList);
                }
            }
        }
        // getResourceName returns the full package:type/entry form. For example, when
        // camera_time_bar is the missing view, the name ends in :id/camera_time_bar.
        String missingId = rootView.getResources().getResourceName(id);
        // inflate and bind both pass this exception straight to their caller. Lookups after the
        // failing id are never made, so only the first missing view is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

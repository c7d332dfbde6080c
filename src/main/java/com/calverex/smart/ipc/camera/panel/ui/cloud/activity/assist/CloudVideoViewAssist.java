package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.app.Activity;

import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

/**
 * The cloud page's video view: it is created for the SDK's player and handed to the presenter
 * (and so to the cloud camera) each time it is created or the page resumes.
 */
public class CloudVideoViewAssist {
    private final ICameraCloudPresenter presenter;
    private final String mDevId;
    private final ThingCameraView mVideoView;
    private VideoViewClick viewClick;

    public CloudVideoViewAssist(Activity activity, ICameraCloudPresenter presenter, String devId) {
        this.presenter = presenter;
        this.mDevId = devId;
        mVideoView = activity.findViewById(R.id.camera_cloud_video_view);
    }

    /** viewType: the player the SDK renders with (2: the Thing player). */
    public void init(int viewType, VideoViewClick viewClick) {
        this.viewClick = viewClick;
        mVideoView.setViewCallback(callback);
        mVideoView.createVideoView(mDevId);
    }

    public void onResume() {
        presenter.generateMonitor(mVideoView.createdView());
        mVideoView.onResume();
    }

    public void onPause() {
        mVideoView.onPause();
    }

    public interface VideoViewClick {
        void onVideoClick();
    }

    private final AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            presenter.generateMonitor(view);
        }

        @Override
        public void videoViewClick() {
            if (viewClick != null) {
                viewClick.onVideoClick();
            }
        }
    };
}

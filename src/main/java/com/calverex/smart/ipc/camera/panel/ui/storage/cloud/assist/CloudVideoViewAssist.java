/*
 * Binds the cloud playback video view found in the layout to the presenter. init registers a
 * callback and creates the view; once the view is created, the presenter receives it and the view
 * gets fixed render settings. onResume hands the current rendered view to the presenter again and,
 * when it is a Monitor, keeps a reference and makes it visible as a media overlay, which onPause
 * reverses. Taps on the video toggle auto-rotation and notify the caller.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

public class CloudVideoViewAssist {

    private final View mContainerView;
    private Activity activity;
    private ICameraCloudPresenter presenter;
    private ThingCameraView mVideoView;
    private String mDevId;
    private VideoViewClick viewClick;
    /**
     * Set only in onResume when the created view is a Monitor; onPause uses it to hide that
     * surface and clear its overlay ordering.
     */
    Monitor monitor;

    public CloudVideoViewAssist(Activity activity, View containerView, ICameraCloudPresenter presenter, String devId) {
        this.activity = activity;
        this.mContainerView = containerView;
        this.presenter = presenter;
        this.mDevId = devId;
        findView();
    }
    private void findView() {
        mVideoView = findViewById(R.id.camera_playback_video_view);
    }

    private <T extends View> T findViewById(int id) {
        return mContainerView.findViewById(id);
    }

    /**
     * Value passed on the next tap; it flips after each tap, so successive taps pass true, false,
     * true.
     */
    private boolean autoRotation = true;


    public void init(int viewType, VideoViewClick viewClick) {
        this.viewClick = viewClick;
        // The callback is set before createVideoView so it is already in place when the view is
        // created.
        mVideoView.setViewCallback(callback);
        mVideoView.createVideoView(viewType);

    }
    public void onPause() {
        if (mVideoView != null) {
            mVideoView.onPause();
            if (null != monitor) {
                monitor.setZOrderMediaOverlay(false);
                monitor.setVisibility(View.GONE);
            }
        }
    }
    public void onResume() {
        if (mVideoView != null) {
            Object createdView = mVideoView.createdView();
            // The presenter receives the view even when it is not a Monitor; only the overlay
            // handling below needs the cast.
            presenter.generateMonitor(createdView);
            if (createdView instanceof Monitor) {
                monitor = (Monitor) createdView;
                monitor.setZOrderMediaOverlay(true);
                monitor.setVisibility(View.VISIBLE);
            }
            mVideoView.onResume();
        }
    }

    public interface VideoViewClick{
        void onVideoClick();
    }

    public AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            presenter.generateMonitor(view);
            mVideoView.setEapilViewTemple(mDevId, 4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);
        }

        @Override
        public void videoViewClick() {
            mVideoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;

            if (viewClick != null) {
                viewClick.onVideoClick();
            }
        }
    };

}

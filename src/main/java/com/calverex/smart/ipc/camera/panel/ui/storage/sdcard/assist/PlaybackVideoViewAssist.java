/*
 * Wraps the playback video view found inside a container layout and ties its render surface to the
 * playback presenter. The constructor only looks up the video view, so init must be called next to
 * install the callback and create the render view. When the view reports creation, the callback
 * hands it to the presenter and applies the device template, view mode, render type and stored
 * rotation. onResume regenerates the monitor from the created view and lifts it over media,
 * onPause hides it again. Both do nothing if the video view was not found. A tap toggles
 * auto-rotation and is forwarded to the optional click listener.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

public class PlaybackVideoViewAssist {

    private final View mContainerView;

    private ThingCameraView mVideoView;

    /**
     * Package-private and assigned only in onResume, when the created view is a Monitor; until
     * then onPause finds it null and skips the surface changes.
     */
    Monitor monitor;

    private VideoViewClick viewClick;

    private Activity activity;

    private IPlayBackPresenter presenter;

    /**
     * Starts true, so the first tap enables auto-rotation, the second disables it, and so on.
     */
    private boolean autoRotation = true;

    /**
     * Stored by init before the view is created, so onCreated can apply it as the initial rotation
     * angle.
     */
    private int rotateZ = 0;

    private String mDevId;

    //surface 初始化回调
    public AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            // The presenter gets the freshly created render view before the device-specific view
            // settings are applied to it.
            presenter.generateMonitor(view);
            mVideoView.setEapilViewTemple(mDevId,4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);
            mVideoView.setRotateAngle(rotateZ);
        }

        @Override
        public void videoViewClick() {
            mVideoView.setAutoRotation(autoRotation);
            // Flipped after it is applied, so the next tap sends the opposite value.
            autoRotation = !autoRotation;
            if(null != viewClick){
                viewClick.onVideoClick();
            }
        }
    };
    /**
     * @param activity  页面
     * @param mContainerView  视图容器
     * @param presenter  业务层传入的
     * @param devId  设备ID
     */
    public PlaybackVideoViewAssist(Activity activity, View containerView, IPlayBackPresenter presenter, String devId) {
        this.activity = activity;
        this.mContainerView = containerView;
        this.presenter = presenter;
        this.mDevId = devId;
        // Runs after mContainerView is assigned, because the lookup searches inside that
        // container.
        findView();
    }

    private void findView() {
        mVideoView = findViewById(R.id.camera_playback_video_view);
    }

    private <T extends View> T findViewById(int viewId) {
        return mContainerView.findViewById(viewId);
    }

    public void init(int tempId, int rotateZ, VideoViewClick viewClick, OnRenderZoomListener onRenderZoomListener) {
        this.viewClick = viewClick;
        this.rotateZ = rotateZ;
        // The callback is installed before createVideoView so it is in place when the render view
        // is created.
        mVideoView.setViewCallback(callback);
        mVideoView.createVideoView(tempId);
        mVideoView.setZoomListener(onRenderZoomListener);
    }

    public void onPause(){
        if(mVideoView != null){
            mVideoView.onPause();
            // Monitor is used through its SurfaceView type here, since only the z-order and
            // visibility calls are needed.
            SurfaceView monitor = this.monitor;
            if( null != monitor){
                monitor.setZOrderMediaOverlay(false);
                monitor.setVisibility(View.GONE);
            }
        }
    }

    public void onResume(){
        if(mVideoView != null){
            Object createdView = this.mVideoView.createdView();
            // The presenter receives the created view even when it is not a Monitor; only the
            // surface handling below depends on the type.
            presenter.generateMonitor(createdView);
            if (createdView instanceof Monitor) {
                //播放器渲染控件 display surfaceview isn't allow normal zorder;
                monitor = (Monitor) createdView ;
                monitor.setZOrderMediaOverlay(true);
                monitor.setVisibility(android.view.View.VISIBLE);
            }
            mVideoView.onResume();
        }
    }

    public void setMaxScaleFactor(float scaleFactor) {
        mVideoView.setMaxScaleFactor(scaleFactor);
    }

    public void setExactScaleFactor(float scaleFactor) {
        mVideoView.setExactScaleFactor(scaleFactor);
    }

    public interface VideoViewClick{
        void onVideoClick();
    }
}

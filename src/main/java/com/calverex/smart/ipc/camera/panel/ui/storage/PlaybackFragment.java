/*
 * Drives the SD-card playback screen by wiring a set of helper assists to a playback presenter and
 * reflecting the presenter's callbacks back into the UI. onAttach takes the device id and custom
 * listener from the host, which initPresenter then uses. onViewCreated builds the assists in
 * initView, reads the launch extras from the activity intent, and calls initData to pick the start
 * day and keep controls disabled until playback reports PLAY. User input arrives through
 * onViewClick, rxOnClick and the timebar listener, and most actions are sent to the presenter.
 * Actions that change what is playing (day switch, calendar, seek, right menu) first pass through
 * checkRecordingAction. The presenter's status callbacks, above all onPlayVideoStatus, set the
 * loading overlay, the timeline, the event list and which buttons are enabled.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.panelimpl.cloud.DefaultCustomListenerImpl;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.action.DialogActionListener;
import com.calverex.smart.ipc.camera.panel.ui.playback.assist.PlayBackDialogAssist;
import com.calverex.smart.ipc.camera.panel.ui.playback.utils.RotateUtil;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageNetworkTipLayout;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageVideoController;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.NoSDCardAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackCalenderAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackDayChangeAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackRecyclerViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackRightMenuAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackSpeedAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackTimeLineAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackVideoViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackViewVisibilityAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BundleUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraDoorLockService;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseMVPFragment;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.bean.DownloadTrackEventOut;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements two click routes: rxOnClick receives views registered through RXClickUtils.clickView
 * with this as the callback, and onViewClick receives the actions the visibility assist reports.
 * PlaybackRecyclerViewAssistListener and IPlaybackStorage give the host and the list assist the
 * hooks showRightMenu, checkRecordingAction and the screen-switch methods.
 */
public class PlaybackFragment extends BaseMVPFragment<IPlayBackPresenter> implements IPlaybackStorage, IPlayBackView,
        RXClickUtils.IRxCallback, PlaybackRecyclerViewAssist.PlaybackRecyclerViewAssistListener,
        ViewVisibilityAssistBase.ViewClickListener {

    /**
     * Set only in onAttach from the host's IStorageListener and stays null if the host doesn't
     * implement it. It is passed to almost every assist, the presenter factory and the report
     * maps.
     */
    String mDevId;
    /**
     * Host callbacks for loading, permissions, orientation switches and time-bar selection. Most
     * uses are null-checked, but initView calls onGetScreenWidth on it directly, so initView needs
     * a host that implements IStorageListener.
     */
    IStorageListener mStorageListener;
    /**
     * Host-supplied listener that initPresenter hands to the presenter. When it is null the
     * presenter gets a DefaultCustomListenerImpl built for mDevId instead.
     */
    private ICameraStorageCustomListener mCustomListener;
    public CameraCloudVideoOpera mCameraCloudVideoOpera;
    public CameraStorageVideoController mCameraVideoController;
    public PhotoLayout mCameraPhotoLayout;
    public CameraStorageNetworkTipLayout mobileNetworkTipLayout;
    public ScaleButtonView mScaleButton;
    public LoadingImageView mLoadingImageView;

    /**
     * Latch set the first time showCameraPlaybackUI shows the mobile-network tip, so that tip
     * appears at most once for each fragment instance.
     */
    public boolean isShowNetTip;
    /**
     * Read from the launch extras in initView and copied to the presenter only when the intent
     * carries extras.
     */
    public boolean isLowPowerDevice;

    /**
     * Launch flag that initData passes to setVerticalFullScreen, choosing the vertical layout the
     * screen opens in.
     */
    public boolean defaultShowTabs;

    /**
     * Launch flag handed to the presenter's initStartTime together with startPlaytime.
     */
    public boolean destroyCamera;

    public String TAG = "[STORAGE][PLAYBACK]PlaybackFragment";
    /**
     * Owns the time ruler, including the selectable time area used for download and delete. Many
     * actions check isSelectTimeArea before doing anything.
     */
    PlaybackTimeLineAssist mTimeLineAssist;
    public ChronometerLayout mTimer;
    /**
     * Action key under which querySdCardFormatPercent posts its delayed poll to handlerUtil.
     */
    public static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;

    /**
     * Start position from the launch extras, 0 when absent. initData passes it to initStartTime,
     * which may return the day to open.
     */
    public int startPlaytime = 0;
    /**
     * Rotation from the launch extras. It is given to the video view and, through
     * RotateUtil.getRotate, to snapshots and recordings so the saved files match the displayed
     * orientation.
     */
    public int rotateZ = 0;

    private PlaybackRecyclerViewAssist mRecyclerViewAssist;
    private PlaybackVideoViewAssist mVideoViewAssist;
    /**
     * Runs the delayed format-progress polls. onDestroy calls its onDestroy as the fragment is
     * destroyed.
     */
    public HandlerUtil handlerUtil = new HandlerUtil();

    PlayBackDialogAssist dialogAssist;
    private LinearLayout loadingView;
    PlaybackViewVisibilityAssist mViewVisibilityAssist;
    PlaybackRightMenuAssist mRightMenuAssist;
    private NoSDCardAssist noSDCardAssist;
    PlaybackDayChangeAssist mDayChangeAssist;
    PlaybackCalenderAssist mPlaybackCalenderAssist;
    PlaybackSpeedAssist mPlaybackSpeedAssist;
    /**
     * Host activity when it implements the interface. The NoSDCardAssist callback in initView
     * forwards SD-card presence changes to it.
     */
    private NoSDCardAssist.SdCardStatusListener msdCardStatusListener;
    /**
     * Looked up once in onCreate and may be null, so every trackEventIn, removeTrackEvent and
     * trackEventOut call is guarded.
     */
    private AbsCameraEventReportService eventReportService;
    /**
     * Stays 0 until the first onResume, which is why the first resume sends no return report.
     * After that, onPause stores the time the page was left.
     */
    private long leaveCameraPageLastTime = 0;

    /**
     * Starts as portrait and changes only in onScreenViewConfigurationChanged, whether from a real
     * configuration change or from fakeConfigurationChanged.
     */
    private boolean isPortrait = true;

    /**
     * @param enable 其他所有功能按钮是否可用
     */
    private void allControllerBtnEnableState(boolean enable) {
        // Download, delete, snapshot and record need both enable and the control permission, while
        // mute and speed follow enable alone. For example, enable=true without control permission
        // leaves mute and speed usable but keeps download, delete, snapshot and record off.
        L.i(TAG, "allControllerBtnEnableState isEnable:" + enable);
        // Mute visibility is recomputed before its enabled state is set further down.
        mViewVisibilityAssist.controlMuteViewVisible();

        boolean hasPermission = mPresenter.hasControlPermission();
        mRightMenuAssist.setEnableDownload(enable && hasPermission);
        mRightMenuAssist.setEnableDelete(enable && hasPermission);
        mCameraVideoController.setChildEnabled(enable && hasPermission,
                R.id.iv_cloud_snapshot,
                R.id.iv_cloud_record);
        mViewVisibilityAssist.setMuteViewEnable(enable);
        speedBtnControl(enable);
        // Disabling also stops the record timer refresh, so an error state never leaves the
        // recording clock running.
        if (!enable) {
            mTimer.stopRecordRefresh();
        }
    }

    /**
     * 选择某一天的事件
     */
    final void chooseCalenderData(int year, int month, int day) {
        // Removes any pending timing events first, so the new "choose date" measurement starts
        // clean and no earlier start is measured against it.
        clearTrack();
        if (eventReportService != null)
            eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "playback choose date Preview outflow time"));

        // The calendar assist holds the chosen day. Both of its day-string getters below read from
        // it, so it must be set first.
        mPlaybackCalenderAssist.setCurrentSelectedDay(year, month, day);
        L.i(TAG, "chooseCalenderData, getChooseDayString2=" + mPlaybackCalenderAssist.getChooseDayString2());
        // Uses the getChooseDayString2 form, the same one initData falls back to. updateDayText
        // parses it as yyyy-MM-dd for the timeline base.
        updateDayText(mPlaybackCalenderAssist.getChooseDayString2());

        // Puts the event list into its loading state before playback for the new day is requested.
        mRecyclerViewAssist.readToLoadingEventData();
        L.i(TAG, "chooseCalenderData, getChooseDayString=" + mPlaybackCalenderAssist.getChooseDayString());
        // Playback is started with the getChooseDayString form, not the form used for the label
        // above.
        mPlaybackCalenderAssist.startPlayBack(mPlaybackCalenderAssist.getChooseDayString());
    }

    /**
     * Drops the three timing events started in onCreate, chooseCalenderData and the timebar seek.
     * onPause and each new start call it, so a timer never spans a page exit or an older
     * selection.
     */
    private void clearTrack() {
        if (eventReportService != null)
            eventReportService.removeTrackEvent("playback choose date Preview outflow time",
                    "playback draw Preview outflow time", "playback Preview outflow time");
    }

    /**
     * Passes the flag straight to setNotTouch. onDevSleepStatus passes the sleep flag and the PLAY
     * status passes false. The null check covers layouts where the assist has no timer bar view.
     */
    private void controlTimeBar(boolean isTouch) {
        if (mTimeLineAssist.getTimerBarView() != null) {
            mTimeLineAssist.getTimerBarView().setNotTouch(isTouch);
        }
    }

    private void initController() {
        // Download and delete-by-day support come from the presenter. The P2P_CONNECTED status
        // sets them again, when device capabilities are known.
        mRightMenuAssist.setSupportDownload(mPresenter.isSupportDownload(), mPresenter.isSupportDeleteByDay());
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_playback_play");
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_playback_snap");
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_record_on");
        // Registers the download button with this IRxCallback, so a tap reaches rxOnClick and
        // starts a download of the selected time range.
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_download), this);
    }

    private void initView(View view) {
        // The dialog and right-menu assists are created first because the SD-card callback below
        // and several presenter callbacks use them.
        dialogAssist = new PlayBackDialogAssist(getActivity(), mPresenter);
        mRightMenuAssist = new PlaybackRightMenuAssist(getActivity(), mPresenter, mStorageListener.onGetScreenWidth());
        // Forwards SD-card presence to the host listener when there is one, and always closes the
        // right menu, whose entries depend on the card.
        noSDCardAssist = new NoSDCardAssist(getActivity(), view, mDevId, new NoSDCardAssist.SdCardStatusListener() {
            @Override
            public void onSdCardStatusChanged(boolean existSdCard) {
                if (msdCardStatusListener != null) {
                    msdCardStatusListener.onSdCardStatusChanged(existSdCard);
                }

                mRightMenuAssist.dismissRightMenu();
            }
        });

        // A speed chosen in the speed popup is applied through the presenter. The resulting speed
        // comes back in onPlayBackSpeed.
        mPlaybackSpeedAssist = new PlaybackSpeedAssist(getActivity(), mPresenter, new PlaybackSpeedAssist.PlaybackSpeedListener() {
            @Override
            public void onPlaybackSpeedChanged(PlayVideoSpeed.Speed speed) {
                mPresenter.setPlayBackSpeed(speed);
            }
        });

        mPlaybackCalenderAssist = new PlaybackCalenderAssist(getActivity(), mDevId, mPresenter, mStorageListener.onGetScreenWidth());
        mViewVisibilityAssist = new PlaybackViewVisibilityAssist(getActivity(), view, mStorageListener, this, mPresenter);
        mVideoViewAssist = new PlaybackVideoViewAssist(getActivity(), view, mPresenter, mDevId);
        // Passes this as the list assist's listener, which gives it showRightMenu and
        // checkRecordingAction.
        mRecyclerViewAssist = new PlaybackRecyclerViewAssist(getActivity(), view, mPresenter, this);
        mRecyclerViewAssist.init(mDevId);

        mDayChangeAssist = new PlaybackDayChangeAssist(getActivity(), view, mDevId);
        // The timebar listener holds the fragment only weakly. A seek is delivered through
        // onBarMoveFinish.
        mTimeLineAssist = new PlaybackTimeLineAssist(getActivity(), view, mDevId, mPresenter.isSupportAov(), new OnBarMoveListener(this));


        // finish() only schedules the activity to close. The method keeps going, so the remaining
        // setup still runs on an uninitialized camera.
        if (!mPresenter.isCameraInit()) {
            getActivity().finish();
        }

        AbsCameraDoorLockService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraDoorLockService.class.getName());
        if (service != null) {
            service.onInit(mDevId);
        }

        // Each value has two possible keys, and the first key wins when present. For example, an
        // intent with "time"=100 and "extra_playback_start_time"=200 gives startPlaytime 100.
        // Without any extras, the defaults set at the fields stay.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (getActivity().getIntent().hasExtra("rotate")) {
                rotateZ = BundleUtils.getIntFromBundle(bundle, "rotate", 0);
            } else {
                rotateZ = BundleUtils.getIntFromBundle(bundle, "rotateZ", 0);
            }
            defaultShowTabs = BundleUtils.getBooleanFromBundle(bundle, "defaultShowTabs", false);
            if (getActivity().getIntent().hasExtra("time")) {
                startPlaytime = BundleUtils.getIntFromBundle(bundle, "time", 0);
            } else {
                startPlaytime = BundleUtils.getIntFromBundle(bundle, "extra_playback_start_time", 0);
            }

            destroyCamera = BundleUtils.getBooleanFromBundle(bundle, "destroyCamera", false);
            if (getActivity().getIntent().hasExtra("isLowPowerDevice")) {
                isLowPowerDevice = BundleUtils.getBooleanFromBundle(bundle, "isLowPowerDevice", false);
            } else {
                isLowPowerDevice = BundleUtils.getBooleanFromBundle(bundle, "extra_low_power_device", false);
            }

            // The presenter gets the low-power flag only here, inside the extras branch.
            mPresenter.setLowPowerDevice(isLowPowerDevice);
            L.i(TAG, "initView,rotateZ=" + rotateZ + ",defaultShowTabs=" + defaultShowTabs + ",startPlaytime=" + startPlaytime + ",destroyCamera=" + destroyCamera + ",isLowPowerDevice=" + isLowPowerDevice);
        }

        // Needs rotateZ, so it runs after the extras are read. The tap handler shows the toolbar
        // in its three-argument form and returns when there is no watch permission. Otherwise the
        // presenter handles the tap and reports back the resulting play status.
        mVideoViewAssist.init(mPresenter.getSdkProvider(), rotateZ, new PlaybackVideoViewAssist.VideoViewClick() {
            @Override
            public void onVideoClick() {
                if (!mPresenter.hasWatchPermission()) {
                    mViewVisibilityAssist.showToolBar(false, false, true);
                    return;
                }
                mPresenter.videoViewClick(isPortrait(), status -> {
                    L.i(TAG, "videoViewClick: " + status + ",isPortrait=" + isPortrait() + ",playStatus=" + mPresenter.getPlayStatus() + ",quickPlayConfig=" + mPresenter.getQuickPlayConfig());
                    boolean isPlaying = false;
                    // Only PLAY counts as playing. Any other status shows the play button in its
                    // stopped form.
                    if (status.getStatus() == VideoPlayStatus.PlayStatus.PLAY) {
                        isPlaying = true;
                    }
                    mViewVisibilityAssist.updatePlayBtnStatus(isPlaying);
                    mPlaybackSpeedAssist.hideSpeedView();
                    // On PAUSE the toolbar is forced visible. For any other status its visibility
                    // is toggled from the current bottom-toolbar state.
                    if (status.getStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                        mViewVisibilityAssist.showToolBar(true, false);
                    } else {
                        mViewVisibilityAssist.showToolBar(!mViewVisibilityAssist.isBottomToolbarVisible(), true);
                    }
                });
            }
        }, new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float handledZoom, float lastZoom) {
                // The zoom a pinch leaves behind is copied to the scale button, so the button and
                // the video agree.
                updateScaleButtonText(lastZoom);
            }
        });

        mLoadingImageView = view.findViewById(R.id.camera_loading_img);
        mTimer = view.findViewById(R.id.camera_record_ly);
        mCameraPhotoLayout = view.findViewById(R.id.camera_photo_layout);

        mobileNetworkTipLayout = view.findViewById(R.id.camera_network_layout);
        // The photo layout's button is registered with rxOnClick, which opens the local photo and
        // video gallery when the ids match.
        RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), this);
        mCameraVideoController = view.findViewById(R.id.camera_cloud_controller);
        mCameraCloudVideoOpera = view.findViewById(R.id.camera_cloud_opera);
        // Must run after the controller and opera views are looked up just above, because it reads
        // child views from both.
        initController();

        mScaleButton = view.findViewById(R.id.camera_playback_scale_button);
        // Picking a preset on the scale button applies that exact factor to the video view and
        // keeps the toolbar shown.
        ScaleButtonView.ClickCallback clickCallback = new ScaleButtonView.ClickCallback() {
            @Override
            public void onScale(float exactScaleFactor) {
                mViewVisibilityAssist.showToolBar(true, true, false);
                mVideoViewAssist.setExactScaleFactor(exactScaleFactor);
            }
        };
        mScaleButton.setClickCallback(clickCallback);
        loadingView = view.findViewById(R.id.loading_view);

        mViewVisibilityAssist.setSupportPickup(mPresenter.isSupportPickup(mDevId));
    }

    /**
     * Does nothing until initView has created the time-line assist. isPortrait is updated before
     * the assists are told, so screenChange receives the new orientation. The speed popup and the
     * photo preview are closed because their placement depends on orientation.
     */
    private void onScreenViewConfigurationChanged(Configuration newConfig) {
        if (mTimeLineAssist != null) {
            isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            mTimeLineAssist.onScreenViewConfigurationChanged(newConfig);
            mViewVisibilityAssist.screenChange(isPortrait);
            mPlaybackSpeedAssist.hideSpeedView();
            mRecyclerViewAssist.screenChange(isPortrait);
            if (mCameraPhotoLayout != null) {
                mCameraPhotoLayout.setVisibility(View.GONE);
            }
        }
    }

    private void recordClick() {
        // Continues only when requestPermission returns true, using request code 10. Otherwise
        // nothing happens on this tap.
        if (PermissionUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (mPresenter.isRecording()) {
                // Shows a blocking loading dialog while the recording stops. onRecordStatus hides
                // it once the stop is reported.
                CameraDialogUtil.getInstance().showLoadingDialog(getActivity(), "", false);
                mPresenter.stopRecordVideo(true);
            } else {
                // A new recording goes under the device's record path and is named by the current
                // time in milliseconds.
                String path = IPCCameraUtils.recordPath(mDevId);
                mPresenter.startVideoRecord(getActivity().getApplicationContext(),
                        RotateUtil.getRotate(rotateZ, mDevId),
                        path, String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    /**
     * A reconnecting or busy presenter overrides the given reason. Reconnect is checked first, so
     * a device that is both shows "connecting".
     */
    private void showErrorState(String reason, String retry) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }

        if (mPresenter.isInBusy()) {
            errorCameraInBusy();
            return;
        }

        mLoadingImageView.setErrorState(reason, retry);
        RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_error), this);
    }

    /**
     * Takes the same reconnect and busy precedence as showErrorState. A click target is wired only
     * when needClick is set, and only for state 3 (error text, which retries) and state 0 (wake-up
     * text). showVideoLoading passes true, while showCameraPlaybackUI and the SD-card errors pass
     * false.
     */
    private void showState(int statue, String reason, boolean needClick) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        if (mPresenter.isInBusy()) {
            errorCameraInBusy();
            return;
        }
        mLoadingImageView.setState(statue, reason);
        if (needClick) {
            if (statue == 3) {
                RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_error), this);
            } else if (statue == 0) {
                RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_wake_up), this);
            }
        }
    }


    /**
     * Disabling also closes the speed popup if it is open, so no stale choice can be sent while
     * speed is locked.
     */
    private void speedBtnControl(boolean isEnable) {
        mViewVisibilityAssist.setEnablePlaySpeed(isEnable);

        if (!isEnable) {
            mPlaybackSpeedAssist.hideSpeedView();
        }
    }


    private void startSnapshot() {
        // Uses the same permission check and request code as recording. The result arrives in
        // onSnapShootResult.
        if (PermissionUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            String path = IPCCameraUtils.recordSnapshotPath(mDevId);
            mPresenter.snapshot(getActivity(), RotateUtil.getRotate(rotateZ, mDevId), path);

        }
    }

    /**
     * Reads the day after previousDay or nextDay has moved it, then reloads through
     * chooseCalenderData with that year, month and day.
     */
    private void switchSelectDay() {
        DayChangeAssistBase.TimeFormat selectTime = mDayChangeAssist.getSelectTimeFormat();
        L.i(TAG, "switchSelectDay, selectTime=" + selectTime);
        chooseCalenderData(selectTime.year, selectTime.month, selectTime.day);
    }

    private void updateDayText(String currentDay) {
        mDayChangeAssist.setSelectDay(currentDay);
        // The day string is read as yyyy-MM-dd in the device's time zone, not the phone's, and the
        // result becomes the timeline's base time.
        mTimeLineAssist.setCurrentTimeConfig(CameraTimeUtil.dateToStemp(currentDay, "yyyy-MM-dd", CameraTimeUtil.getTimeZone(mDevId)));
    }

    /**
     * 显示日期选择日历
     */
    public void calendarManagerShow() {
        // Runs only after the recording check ends in onStop. It then sets the calendar's pick
        // listener, moves the calendar to the currently selected month and asks the presenter for
        // that month. The calendar assist receives the answer in onPlayBackCalendarDataFromMonth.
        checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                mPlaybackCalenderAssist.setListener(((year, month, day) -> chooseCalenderData(year, month, day)));
                DayChangeAssistBase.TimeFormat selectTime = mDayChangeAssist.getSelectTimeFormat();
                mPlaybackCalenderAssist.setYearAndMonth(selectTime);
                L.i(TAG, "calendarManagerShow, selectTime=" + selectTime);

                mPresenter.getPlayBackCalendarDataFromMonth(true, selectTime.year, selectTime.month);
            }
        });
    }

    /**
     * A static nested class with a WeakReference, so the timebar view's listener does not keep the
     * fragment reachable. Every callback checks the reference before use.
     */
    public static class OnBarMoveListener implements PlayBackTimebarView.OnBarMoveListener {
        private WeakReference<PlaybackFragment> activityWeak;

        public OnBarMoveListener(PlaybackFragment activity) {
            activityWeak = new WeakReference<>(activity);
        }

        @Override
        public void onBarMove(long startTime, long playTime, long endTime) {
        }

        @Override
        public void onBarActionDown() {
        }

        @Override
        public void onBarMoveFinish(long startTime, long endTime, long playTime,
                                    long type, boolean isEvent, int videoType) {

            if (activityWeak != null && activityWeak.get() != null) {
                // When all three times are -1, no seek is made and the bar is only re-armed for
                // querying.
                if (-1 == startTime && -1 == endTime && -1 == playTime) {
                    activityWeak.get().mTimeLineAssist.getTimerBarView().setCanQueryData();
                } else {
                    // A real move first goes through the recording check. On continue,
                    // checkRecordingAction has already cleared the timeline, and the bar is
                    // re-armed.
                    activityWeak.get().checkRecordingAction(new RecordCallback() {
                        @Override
                        public void onContinue() {
                            activityWeak.get().mTimeLineAssist.getTimerBarView().setCanQueryData();
                        }

                        @Override
                        public void onStop() {
                            // Hides the toolbar in its three-argument form while the seek loads.
                            activityWeak.get().mViewVisibilityAssist.showToolBar(false, false, true);

                            // The bar reports longs, but the time piece takes ints, so the three
                            // times are narrowed by cast before seekPlayVideo.
                            TimePieceBean curPlayTimePiece = new TimePieceBean();
                            curPlayTimePiece.setStartTime((int) startTime);
                            curPlayTimePiece.setPlayTime((int) playTime);
                            curPlayTimePiece.setEndTime((int) endTime);
                            curPlayTimePiece.setType(type);
                            curPlayTimePiece.setEvent(isEvent);
                            curPlayTimePiece.setVideoType(videoType);
                            activityWeak.get().mPresenter.seekPlayVideo(curPlayTimePiece);
                            activityWeak.get().mTimeLineAssist.getTimerBarView().setCanQueryData();
                            // Earlier timers are cleared and the "draw" timer is started,
                            // measuring from this seek.
                            activityWeak.get().clearTrack();
                            if (activityWeak.get().eventReportService != null)
                                activityWeak.get().eventReportService.trackEventIn(
                                        TimeTrackEventIn.create(activityWeak.get().mDevId, "playback draw Preview outflow time"));
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onBackPressed(RecordCallback callback) {
        // Calls dialogAssist directly rather than checkRecordingAction, so a continue here does
        // not clear the timeline. If a time area is being selected, back only closes it, and the
        // host callback is not called.
        dialogAssist.checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                if (mTimeLineAssist.isSelectTimeArea()) {
                    showTimeBarSelectView(false);
                } else if (callback != null) {
                    callback.onStop();
                }
            }
        });
    }

    @Override
    public boolean canSwitchScreen() {
        // The custom listener can turn off full screen entirely. Otherwise switching is blocked
        // while downloading or deleting, when there is no SD card, and before initView has made
        // the two assists.
        if (mPresenter != null && !mPresenter.getCustomListener().isSupportFullScreen()) {
            return false;
        }
        return mRightMenuAssist != null && noSDCardAssist != null
                && !mRightMenuAssist.isDownloading()
                && !mRightMenuAssist.isDeleting()
                && !noSDCardAssist.isHasNoSdcard();
    }

    @Override
    public void checkRecordingAction(RecordCallback callback) {
        // dialogAssist decides which branch runs. The continue branch clears the timeline before
        // the caller's onContinue, and both branches accept a null callback.
        dialogAssist.checkRecordingAction(new RecordCallback() {
            @Override
            public void onContinue() {
                mTimeLineAssist.clearTimeLine();
                if (callback != null) {
                    callback.onContinue();
                }
            }

            @Override
            public void onStop() {
                if (callback != null) {
                    callback.onStop();
                }
            }
        });
    }

    /**
     * The no-card panel replaces the video state, so only the OSD is hidden here. Buttons are left
     * as they were.
     */
    public void errorByNoSdcardCameraPlaybackUI() {
        noSDCardAssist.setPlaybackNoSdcardVisibility(true);
        mViewVisibilityAssist.controlOsdViewVisible(false);
    }

    /**
     * The no-card panel is hidden and state 4 is shown with the given message and no click target.
     * All controls are disabled.
     */
    public void errorBySdcardCameraPlaybackUI(int title) {
        noSDCardAssist.setPlaybackNoSdcardVisibility(false);
        showState(4, getString(title), false);
        allControllerBtnEnableState(false);
        mViewVisibilityAssist.controlOsdViewVisible(false);
    }

    /**
     * Shows the busy message with retry text that, through rxOnClick, calls retryPlay. showState
     * and showErrorState also reach this method when the presenter reports busy.
     */
    public void errorCameraInBusy() {
        noSDCardAssist.setPlaybackNoSdcardVisibility(false);
        mLoadingImageView.setErrorState(getString(R.string.ipc_state_busy),
                getString(R.string.ipc_p2p_connect_retry));
        RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_error), this);
        allControllerBtnEnableState(false);

        mViewVisibilityAssist.controlOsdViewVisible(false);
    }


    /**
     * The same error layout as the resource-id overloads, but the no-card assist is reset through
     * its own errorCameraPlaybackUI.
     */
    public void errorCameraPlaybackUI(String error, String retryStr) {
        noSDCardAssist.errorCameraPlaybackUI();
        showErrorState(error, retryStr);
        allControllerBtnEnableState(false);
        mViewVisibilityAssist.controlOsdViewVisible(false);
    }


    /**
     * A retryStr of 0 means no retry text. For example, errorCameraPlaybackUI(x, 0) passes "" as
     * the retry label.
     */
    public void errorCameraPlaybackUI(int errorText, int retryStr) {
        String error = getString(errorText);
        String retry = retryStr == 0 ? "" : getString(retryStr);
        errorCameraPlaybackUI(error, retry);
    }

    /**
     * Always offers the standard retry label alongside the given message.
     */
    public void errorCameraPlaybackUI(int resourceId) {
        noSDCardAssist.setPlaybackNoSdcardVisibility(false);
        showErrorState(getString(resourceId), getString(R.string.ipc_panel_monitor_retry));
        allControllerBtnEnableState(false);
        mViewVisibilityAssist.controlOsdViewVisible(false);
    }


    @Override
    public void fakeConfigurationChanged(boolean isLandscape) {
        L.i(TAG, "fakeConfigurationChanged,landscape=" + isLandscape);
        Configuration configuration = new Configuration();
        configuration.orientation = isLandscape ?
                Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;

        onScreenViewConfigurationChanged(configuration);
    }


    /**
     * Uses DefaultIPlayBackPanelMicroServiceImpl when no other implementation of the playback
     * panel service is registered.
     */
    public IPlayBackPanelMicroService getService() {
        return MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                .getService(IPlayBackPanelMicroService.class);
    }

    @Override
    public void hasBuycloudStorage(boolean isHas) {
        L.i(TAG, "hasBuyCloudStorage=" + isHas);
        noSDCardAssist.hasBuyCloudStorage(isHas);
    }

    @Override
    public void hideLoading() {
        // The overlay is hidden whether or not a host listener exists. Only the host notification
        // needs one.
        loadingView.setVisibility(View.GONE);
        if (mStorageListener != null) {
            mStorageListener.onHideLoading();
        }
    }

    public void initData() {
        // The presenter can derive a day from the launch start time. An empty result falls back to
        // the calendar assist's chosen day.
        String selectDay = mPresenter.initStartTime(startPlaytime, destroyCamera);
        if (TextUtils.isEmpty(selectDay)) {
            selectDay = mPlaybackCalenderAssist.getChooseDayString2();
        }
        L.i(TAG, "initData select day=" + selectDay);
        updateDayText(selectDay);
        mViewVisibilityAssist.setVerticalFullScreen(defaultShowTabs);
        mViewVisibilityAssist.requestVideoLayout(isPortrait(), false);
        // Controls stay disabled until the PLAY status calls showCameraPlaybackUI.
        allControllerBtnEnableState(false);
        mPresenter.queryCloudStorageStatus();
        mPresenter.queryBannerInfo(mDevId);
    }

    @NonNull
    @Override
    public IPlayBackPresenter initPresenter() {
        // Uses mDevId and mCustomListener, which only onAttach sets.
        IPlayBackPresenter presenter = getService().getPresenterV2(mDevId).getResult();
        L.i(TAG, "initPresenter, customListener: " + mCustomListener);
        presenter.setCustomListener(mCustomListener == null ? new DefaultCustomListenerImpl(mDevId) : mCustomListener);
        return presenter;
    }

    @Override
    public void isAOVRecord(boolean isAOVRecord) {
        L.i(TAG, "setRecordType: " + isAOVRecord);
        mViewVisibilityAssist.setRecordType(isAOVRecord);
    }

    @Override
    public boolean isActivityFinishing() {
        // Reads getActivity() without a null check, so it is only valid while the fragment is
        // attached.
        return getActivity().isFinishing();
    }

    @Override
    public boolean isPortrait() {
        return isPortrait;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The host is captured before super.onAttach, so the fields are filled before the base
        // class continues attaching.
        L.i(TAG, "onAttach");
        if (context instanceof IStorageListener) {
            mStorageListener = (IStorageListener) context;
            // Asks the host with false, the same flag onHasControlPermission and
            // onHasWatchPermission pass, apparently marking the playback side.
            mCustomListener = mStorageListener.getCustomListener(false);
            mDevId = mStorageListener.getDevId();
        }

        if (context instanceof NoSDCardAssist.SdCardStatusListener) {
            msdCardStatusListener = (NoSDCardAssist.SdCardStatusListener) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onBannerInfoFail(CameraCloudBannerBean bean) {
        // A failed banner query clears the banner by passing null rather than keeping an older
        // one.
        noSDCardAssist.banner(null);
    }

    @Override
    public void onBannerInfoSuccess(CameraCloudBannerBean bean) {
        noSDCardAssist.banner(bean);
    }

    @Override
    public void onCheckRecordingAction(@NonNull RecordCallback callback) {
        checkRecordingAction(callback);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Real configuration changes and fakeConfigurationChanged both end in
        // onScreenViewConfigurationChanged.
        super.onConfigurationChanged(newConfig);
        L.i(TAG, "onConfigurationChanged");
        onScreenViewConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate,devId=" + mDevId);

        // mDevId is already set by onAttach, so the "playback Preview outflow time" timer starts
        // under the right device.
        eventReportService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (eventReportService != null)
            eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "playback Preview outflow time"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_camera_playback, container, false);
    }

    /**
     * After a successful delete, the selection closes without resuming, since the day has no video
     * left, and the ruler is emptied. The returned day string goes back to the caller. A failed
     * delete returns "".
     */
    @Override
    public String onDeleteDataResult(boolean success) {
        if (success) {
            showTimeBarSelectView(false, false);
            updateTimerRuler(null, null, 0);
        }
        dialogAssist.showDeleteResultDialog(success);
        if (success) {
            return mPlaybackCalenderAssist.getChooseDayString();
        } else {
            return "";
        }
    }

    @Override
    public void onDestroy() {
        L.i(TAG, "onDestroy");
        // Each assist may be null if the view was never created, so every cleanup step is guarded.
        if (mViewVisibilityAssist != null) {
            mViewVisibilityAssist.onDestroy();
        }
        if (handlerUtil != null) {
            handlerUtil.onDestroy();
        }

        if (mPlaybackSpeedAssist != null) {
            mPlaybackSpeedAssist.hideSpeedView();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        L.i(TAG, "onDestroyView");
        super.onDestroyView();
    }

    /**
     * Sleep locks the timebar and shows the sleep error with an "open camera" action. Waking only
     * unlocks the timebar here; the rest of the UI waits for later status callbacks.
     */
    @Override
    public void onDevSleepStatus(boolean isSleepMode) {
        controlTimeBar(isSleepMode);
        if (isSleepMode) {
            errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        }
    }

    @Override
    public void onDeviceOnlineStatus(CameraDevOnlineStatus status) {
        L.i(TAG, "onDeviceOnlineStatus=" + status);
        switch (status) {
            case SLEEP:
                errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
                break;
            case OFFLINE:
                // OFFLINE sets state 4 directly on the loading view, skipping the reconnect and
                // busy checks in showState.
                mLoadingImageView.setState(4, getString(R.string.equipment_offline));
                allControllerBtnEnableState(false);
                mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.DEVICE_OFFLINE);
                break;
            case BUS:
                errorCameraInBusy();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDownLoadResult(PlayBackDownLoadStatus result) {
        // START, PROGRESS and failed FINISH read getObject() as an int, so for those cases the
        // status object must be an Integer.
        switch (result.getStatus()) {
            case START:
                if (result.isSuccess()) {
                    dialogAssist.showDownloadProgress(0);
                } else {
                    int errorCode = (int) result.getObject();
                    // An error code of -1 on a failed start shows no dialog at all. Any other code
                    // shows the failure dialog.
                    if (errorCode != -1)
                        dialogAssist.showDownloadFinish(false, mDevId, errorCode, null);
                }
                break;
            case PROGRESS:
                int progress = (int) result.getObject();
                dialogAssist.showDownloadProgress(progress);
                break;
            case FINISH:
                if (result.isSuccess()) {
                    dialogAssist.showDownloadFinish(true, mDevId, 0, null);
                } else {
                    int errorCode = (int) result.getObject();
                    dialogAssist.showDownloadFinish(false, mDevId, errorCode, null);
                }
                // A finished download, successful or not, closes the time selection and resumes
                // playback.
                showTimeBarSelectView(false);
                if (eventReportService != null)
                    eventReportService.trackEventOut(new DownloadTrackEventOut(mDevId, result.getObject().toString(), false, "video download rate"));
                break;
            case STOP:
                // A stopped download closes the selection and resumes, then drops the progress
                // dialog without showing a result.
                showTimeBarSelectView(false);
                dialogAssist.dismissDownLoadProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHasControlPermission(boolean hasPermission) {
        if (mStorageListener != null) {
            mStorageListener.onHasControlPermission(false, hasPermission);
        }
    }

    @Override
    public void onHasWatchPermission(boolean hasPermission) {
        if (mStorageListener != null) {
            mStorageListener.onHasWatchPermission(false, hasPermission);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.i(TAG, "onHiddenChanged: " + hidden);
    }

    @Override
    public void onMaxScaleFactor(float maxScaleFactor) {
        // Values of 0 or below are ignored, so the scale button and video view keep their earlier
        // limits.
        if (maxScaleFactor > 0) {
            mScaleButton.setMaxScaleFactor(maxScaleFactor);
            mVideoViewAssist.setMaxScaleFactor(maxScaleFactor);
        }
    }

    @Override
    public void onMuteStatus(boolean isSucceed, boolean isMute) {
        // On failure the mute button is left unchanged and only a toast is shown.
        if (isSucceed) {
            mViewVisibilityAssist.setMuteView(isMute);
        } else {
            showToast(R.string.fail, 1);
        }
    }

    @Override
    public void noShareControl() {

    }

    @Override
    public void onPause() {
        L.i(TAG, "onPause");
        // Records when the page was left. onResume uses it to report how long the user was away.
        leaveCameraPageLastTime = System.currentTimeMillis();
        mVideoViewAssist.onPause();
        // During a download the time selection stays open. Otherwise it is closed without
        // resuming, so the stream isn't restarted as the page goes away.
        if (!mPresenter.isDownloading()) {
            showTimeBarSelectView(false, false);
        }
        dialogAssist.onPause();
        // The presenter is told whether the fragment is hidden at the moment of pausing.
        mPresenter.setHidden(this.isHidden());
        super.onPause();
        // Called after super.onPause so that any timing events still pending are dropped when the
        // page is left.
        clearTrack();
    }

    @Override
    public void onPlayBackCalendarDataFromMonth(Map<String, List<String>> dayList) {
        L.i(TAG, "onPlayBackCalendarDataFromMonth,dayMap=" + dayList);
        mPlaybackCalenderAssist.onPlayBackCalendarDataFromMonth(dayList);
    }

    @Override
    public void onPlayBackDateList(List<PlayBackDateBean> dateList) {
        mDayChangeAssist.updateSelectDaysOfMonthDate(dateList);
    }

    @Override
    public void onPlayBackSpeed(PlayVideoSpeed speed) {
        mViewVisibilityAssist.onPlayBackSpeed(speed);
    }

    @Override
    public void onPlayVideoStatus(VideoPlayStatus status) {
        L.i(TAG, "onPlayVideoStatus: " + status);
        switch (status.getStatus()) {
            // Loading a stream hides the toolbar, shows state 1 and disables controls until PLAY
            // arrives.
            case LOADING_STREAM:
                if (status.isSuccess()) {
                    mViewVisibilityAssist.showToolBar(false, false, true);
                    showVideoLoading(1, R.string.ipc_status_stream);
                    allControllerBtnEnableState(false);

                    // If no days of the month are known yet, the current calendar month is queried
                    // once more, after the presenter's AOV flag is set again.
                    if (mDayChangeAssist != null && mDayChangeAssist.isSelectDaysOfMonthEmpty()) {
                        mPresenter.setSupportAov(mPresenter.isSupportAov());
                        mPresenter.getPlayBackCalendarDataFromMonth(false, mPlaybackCalenderAssist.getCurYear(), mPlaybackCalenderAssist.getCurMonth());
                    }
                    // A Boolean false object empties the ruler. A null or true object leaves it.
                    if (status.getObject() != null && !(boolean) status.getObject()) {
                        updateTimerRuler(null, null, 0);
                    }
                }
                break;
            case PLAY:
                hideLoading();
                // Any PLAY status unlocks the timebar and hides loading, even a failed one.
                controlTimeBar(false);
                if (status.isSuccess()) {
                    // While recording, the normal UI reset is skipped so the recording-time
                    // control states are kept.
                    if (!mPresenter.isRecording()) {
                        showCameraPlaybackUI();
                        updatePlayUIStatus(true);
                    }
                    if (status.getObject() != null) {
                        PlayBackBean playBackBean = (PlayBackBean) status.getObject();
                        // Mute, speed and AOV views depend on a current time piece, so they are
                        // refreshed only when one exists.
                        if (playBackBean.getCurrentTimePieceBean() != null) {
                            mViewVisibilityAssist.controlMuteViewVisible();
                            mViewVisibilityAssist.controlPlaySpeedViewVisible();
                            mViewVisibilityAssist.controlAovSignalViewVisible();
                        }
                        if (playBackBean.getCurrentTimePieceBean() != null && playBackBean.getTimePieceBeans() != null) {
                            // The ruler is offset to the current piece's start in milliseconds.
                            updateTimerRuler(playBackBean.getTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), playBackBean.getCurrentTimePieceBean().getStartTimeInMillisecond());
                        }

                        mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NONE);
                        mRecyclerViewAssist.updateTimeRangeList(playBackBean.getEventTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), "");
                    }
                } else {
                    // Only negative Integer objects count as codes. For example, -3 shows the
                    // message with "(-3)" appended, while 0, a positive value or a non-Integer
                    // shows the plain message.
                    int errCode = 0;
                    if (status.getObject() != null && status.getObject() instanceof Integer && (int) status.getObject() < 0) {
                        errCode = (int) status.getObject();
                    }
                    if (errCode < 0) {
                        errorCameraPlaybackUI(getString(R.string.ipc_status_stream_failed) + "(" + errCode + ")", getString(R.string.ipc_panel_monitor_retry));
                    } else {
                        errorCameraPlaybackUI(R.string.ipc_status_stream_failed);
                    }
                }

                break;
            case P2P_CONNECTED:
                // On connect, a speed value is pushed to the speed view when speed is supported,
                // before the actual speed is reported.
                if (mPresenter.isSupportPlaySpeed()) {
                    onPlayBackSpeed(new PlayVideoSpeed(true, PlayVideoSpeed.Speed.THING_SPEED_10TIMES));
                }
                mViewVisibilityAssist.controlPlaySpeedViewVisible();
                mViewVisibilityAssist.controlMuteViewVisible();
                // Download and delete support are read again here, since initController ran before
                // the connection.
                mRightMenuAssist.setSupportDownload(mPresenter.isSupportDownload(), mPresenter.isSupportDeleteByDay());
                break;
            case PAUSE:
                updatePlayUIStatus(false);
                break;
            case CONNECTING:
                // A successful CONNECTING status is progress: state 1 with controls disabled. A
                // failure shows an error.
                if (status.isSuccess()) {
                    showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
                    allControllerBtnEnableState(false);
                } else {
                    if (null != status.getObject() && status.getObject() instanceof Integer && (int) status.getObject() < 0) {
                        int errorCode = (int) status.getObject();
                        // Looks for a string resource named after the code's absolute value. For
                        // example, -3 looks up "ipc_error_3", and a missing resource (id 0) falls
                        // back to the generic connect-failed text.
                        int errResid = getActivity().getResources().getIdentifier("ipc_error_" + Math.abs(errorCode), "string", getActivity().getPackageName());
                        if (errResid == 0) {
                            errResid = R.string.ipc_errmsg_stream_connectfail;
                        }

                        // these error codes get no retry button
                        if (errorCode == -115 || errorCode == -60000) {
                            errorCameraPlaybackUI(getString(errResid) + "(" + errorCode + ")", "");
                        } else {
                            errorCameraPlaybackUI(getString(errResid) + "(" + errorCode + ")", getString(R.string.ipc_panel_monitor_retry));
                        }
                    } else {
                        errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
                    }
                    // The event list switches to its network-error empty state for every connect
                    // failure.
                    mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NETWORK_ERROR);
                }
                break;
            case OVER:
                if (status.getObject() != null) {
                    PlayBackBean playBackBean = (PlayBackBean) status.getObject();
                    // The end of the video shows state 4 with a click target and locks the
                    // controls.
                    showVideoLoading(4, R.string.ipc_video_end);
                    updatePlayUIStatus(false);
                    allControllerBtnEnableState(false);
                    if (playBackBean.getCurrentTimePieceBean() != null) {
                        // The end time is scaled by 1000, the same factor onRecVideoFrameInfo
                        // applies to frame timestamps, so the ruler parks at the piece's end.
                        mTimeLineAssist.updateTimerRulerCurrentTime(playBackBean.getCurrentTimePieceBean().getEndTime() * 1000L);
                    }
                    mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NONE);
                    mRecyclerViewAssist.updateTimeRangeList(playBackBean.getEventTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), "");
                } else {
                    showVideoLoading(4, R.string.ipc_video_end);
                }
                break;
            case SDCARD_ERROR:
                errorBySdcardCameraPlaybackUI(R.string.ipc_status_nosdcard);
                // Sub-devices only get a tip whose confirm returns true and does nothing else.
                // Other devices get the format dialog, which also shows the "formatting" state on
                // confirm.
                if (mPresenter.isXvrSubDevice()) {
                    dialogAssist.showFormatSDCardTipDialog(new DialogActionListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            return true;
                        }
                    });
                } else {
                    dialogAssist.showFormatSDCardDialog(new DialogActionListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            showVideoLoading(4, R.string.ipc_sdcard_format);
                            return super.onConfirm(data);
                        }
                    });
                }
                break;
            case SDCARD_FORMAT:
                errorBySdcardCameraPlaybackUI(R.string.ipc_status_sdcard_format);
                break;
            case NO_SDCARD:
                errorByNoSdcardCameraPlaybackUI();
                break;
            case RECORD_LOADING:
                // Only a failed record load is handled. A success changes nothing here and waits
                // for a later status.
                if (!status.isSuccess()) {
                    hideLoading();
                    String errText = getString(R.string.ipc_errormsg_data_load_failed);
                    if (status.getObject() != null && status.getObject() instanceof Integer && (int) status.getObject() < 0) {
                        errorCameraPlaybackUI(errText + "(" + (int) status.getObject() + ")", getString(R.string.ipc_panel_monitor_retry));
                    } else {
                        errorCameraPlaybackUI(errText, getString(R.string.ipc_panel_monitor_retry));
                    }
                    updateTimerRuler(null, null, 0);
                    mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NETWORK_ERROR);
                }
                break;
            // A preview only refreshes the ruler and the list. Loading state and buttons are left
            // as they are.
            case PREVIEW_PLAY:
                if (status.getObject() != null) {
                    PlayBackBean playBackBean = (PlayBackBean) status.getObject();
                    if (playBackBean.getCurrentTimePieceBean() != null && playBackBean.getTimePieceBeans() != null) {
                        updateTimerRuler(playBackBean.getTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), playBackBean.getCurrentTimePieceBean().getStartTimeInMillisecond());
                    }
                    mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NONE);
                    mRecyclerViewAssist.updateTimeRangeList(playBackBean.getEventTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), "");
                }
                break;
            // An empty record shows the no-data message, empties the ruler and puts the list in
            // its no-data state.
            case RECORD_EMPTY:
                hideLoading();
                errorBySdcardCameraPlaybackUI(R.string.ipc_sdcard_empty_no_data);
                updateTimerRuler(null, null, 0);
                mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NO_DATA);

                break;
            case NO_PERMISSION:
                hideLoading();
                errorBySdcardCameraPlaybackUI(R.string.ipc_playbacks_no_permission);
                updateTimerRuler(null, null, 0);
                // Without permission, day switching is turned off as well.
                mViewVisibilityAssist.setEnableSwitchDays(false, false);
                mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NO_PERMISSION);
                break;
            default:
                break;
        }
    }

    /**
     * The toolbar is shown on the first frame, and the list is told so it can act on it.
     */
    @Override
    public void onRecVideoFirstFrame() {
        mViewVisibilityAssist.showToolBar(true, true);
        mRecyclerViewAssist.onRecvFirstFrame();
    }

    @Override
    public void onRecVideoFrameInfo(boolean needUpdateOSD, long timestamp) {
        // Frame timestamps are multiplied by 1000 for the ruler. For example, a timestamp of 12
        // becomes 12000, while the list scrolls with the unscaled value.
        mTimeLineAssist.updateTimerRulerCurrentTime(timestamp * 1000);

        mRecyclerViewAssist.scrollSelectedPosition(timestamp);

        if (needUpdateOSD) {
            // A formatting failure is printed and the OSD text is simply not updated for that
            // frame.
            try {
                String time = CameraTimeUtil.timeYMDHMSFormat(timestamp * 1000, mDevId);
                mViewVisibilityAssist.showVideoOsd(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRecordStatus(PlayBackRecordStatus status) {
        // Recording stopped: the stop dialog from recordClick is hidden and the timer reset. The
        // controls come back unless the stop was reported with OVER, which leaves them as the
        // end-of-video state set them.
        if (!status.isRecord()) {
            CameraDialogUtil.getInstance().hideLoadingDialog();
            stopRecordRefresh();
            if (status.getStatus() != VideoPlayStatus.PlayStatus.OVER) {
                otherControllerBtnEnableLiveState(true);
                setDeleteAndDownloadEnabled(true);
            }
            if (status.isSuccess()) {
                // On success, the status message is used as the file path for the preview.
                showPhoto(status.getMsg(), getActivity().getResources().getString(R.string.ipc_video_saved_tips_android));
            } else {
                showToast(R.string.ipc_errmsg_record_failed, 1);
            }
        } else {
            // Recording started: the timer runs and every other control, plus delete and download,
            // is locked until the stop arrives.
            if (status.isSuccess()) {
                startRecordRefresh();
                otherControllerBtnEnableLiveState(false);
                setDeleteAndDownloadEnabled(false);
            } else {
                // A negative error code only shows a toast. The locked state and the timer are
                // left for the matching stop report, while other failures reset everything
                // immediately.
                if (status.getErrCode() < 0) {
                    showToast(R.string.ipc_para_change_rec_break, 1);
                } else {
                    stopRecordRefresh();
                    showToast(R.string.fail, 1);
                    otherControllerBtnEnableLiveState(true);
                    setDeleteAndDownloadEnabled(true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        L.i(TAG, "onResume");
        if (mViewVisibilityAssist != null) {
            mViewVisibilityAssist.onResume();
        }

        if (mVideoViewAssist != null) {
            mVideoViewAssist.onResume();
        }

        if (mRecyclerViewAssist != null) {
            mRecyclerViewAssist.onResume();
        }
        // Skipped on the first resume, when the field is still 0. Virtual devices send no reports,
        // and any exception during reporting is printed and not rethrown.
        if (leaveCameraPageLastTime > 0) {
            try {
                DeviceBean deviceBean = ThingOSDevice.getDeviceBean(mDevId);
                if (deviceBean != null && !deviceBean.isVirtual()) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("devId", deviceBean.devId);
                    // A device without a product bean reports an empty product id.
                    map.put("productId", deviceBean.getProductBean() == null ? "" : deviceBean.getProductBean().getId());
                    map.put("pageType", "cloudPlayback");
                    map.put("entry", "backToPanel");
                    map.put("isMultiPrview", false);
                    AbsCameraEventReportService service = MicroServiceManager.getInstance().
                            findServiceByInterface(AbsCameraEventReportService.class.getName());
                    if (service != null) {
                        service.sendEntryReportLog(map);
                    }

                    HashMap<String, Object> costTimeMap = new HashMap<>();
                    // The cost is measured from the last onPause, when the page was left. It is
                    // sent in whole seconds, e.g. 125400 ms gives 125.
                    long timeCost = (System.currentTimeMillis() - leaveCameraPageLastTime);
                    costTimeMap.put("devId", deviceBean.devId);
                    costTimeMap.put("productId", deviceBean.getProductBean() != null
                            ? deviceBean.getProductBean().getId() : "");
                    costTimeMap.put("cost_time", timeCost / 1000);
                    // The cost map goes to the device operator's log under a fixed event key,
                    // separate from the entry report above.
                    ThingOSDevice.getDeviceOperator().reportLog("thing_9r2e5u7vz5ncaxi0ywbubgnporb518k", costTimeMap);
                    L.i(TAG, "onResume leaveCameraPageLastTime：" + costTimeMap.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set on every resume so later resumes report. onPause overwrites it with the leave time.
        leaveCameraPageLastTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    public void onSdcardFormat(boolean isSuccess, String error) {
        // A started format is polled for progress one second later. A failure shows the error text
        // only if it is non-empty.
        if (isSuccess) {
            querySdCardFormatPercent(1000);
        } else {
            if (!TextUtils.isEmpty(error) && dialogAssist != null) {
                dialogAssist.showTipToast(getActivity(), error, false);
            }
        }
    }

    public void querySdCardFormatPercent(long delay) {
        // Each poll asks the presenter for the format percent. The answer comes back in
        // onSdcardFormatPercent, which may schedule the next poll.
        handlerUtil.postAction(MSG_REQUEST_SD_FORMAT_PERCENT, new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    L.i(TAG, "querySdCardFormatPercent");
                    mPresenter.requestSDFormatPercent();
                }
            }
        }, delay);
    }

    @Override
    public void onSdcardFormatPercent(boolean isSuccess, int percent) {
        // A percent of 0 to 99 updates the dialog and polls again after 1000 ms, and exactly 100
        // reports success. Any other value shows a failure and stops polling, so 40 keeps polling
        // while -1 ends it. A failed query retries after 6000 ms.
        if (isSuccess) {
            if (dialogAssist != null) {
                dialogAssist.showSdcardFormatProgress(percent, getActivity().getString(R.string.pps_formate_sd), 150L);
                if (percent >= 0 && percent < 100) {
                    querySdCardFormatPercent(1000);
                } else if (percent == 100) {
                    showToast(R.string.pps_format_succeed, 0);
                    showVideoLoading(4, R.string.pps_format_succeed);
                } else {
                    showToast(R.string.fail, 1);
                }
            }
        } else {
            querySdCardFormatPercent(6000);
        }
    }

    @Override
    public void onSnapShootResult(boolean isSuccess, String filePath) {
        if (isSuccess) {
            showPhoto(filePath, getActivity().getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            showToast(R.string.fail, 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        L.i(TAG, "onStart");
        // The floating video window is closed whenever this page starts.
        AbsCameraFloatWindowService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (service != null) {
            service.closeFloatWindow();
        }

    }

    @Override
    public void onViewClick(ViewVisibilityAssistBase.ViewClickAction action) {
        // Calendar, day change, snapshot, full screen and play/pause are ignored while a time
        // range is being selected. Speed, mute, record, the quick jumps and portrait return still
        // work.
        switch (action) {
            case ACTION_SPEED_PLAY:
                mViewVisibilityAssist.showToolBar(true, true);
                // The speed button toggles the popup, and its placement follows the current
                // orientation.
                if (mPlaybackSpeedAssist.isShowSpeedView()) {
                    mPlaybackSpeedAssist.hideSpeedView();
                } else {
                    mPlaybackSpeedAssist.showSpeedView(isPortrait);
                }
                break;
            case ACTION_MUTE:
                mViewVisibilityAssist.showToolBar(true, true);
                mPresenter.switchMute();
                break;
            case ACTION_RECORD:
                mViewVisibilityAssist.showToolBar(true, true);
                recordClick();
                break;
            case ACTION_SNAPSHOT:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    return;
                }
                // The toolbar call depends on the current play status. Statuses other than PLAY or
                // PAUSE leave the toolbar as it is before the snapshot.
                if (mPresenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                    mViewVisibilityAssist.showToolBar(true, false);
                } else if (mPresenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PLAY) {
                    mViewVisibilityAssist.showToolBar(true, true);
                }
                startSnapshot();
                break;
            case ACTION_PORTRAIT_FULL_SCREEN:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    return;
                }
                mViewVisibilityAssist.showToolBar(true, true);
                // Switching is skipped while a layout animation runs, so repeated taps can't
                // interleave two transitions.
                if (!mViewVisibilityAssist.isAnimationRunning()) {
                    mViewVisibilityAssist.setVerticalFullScreen(!mViewVisibilityAssist.isVFullScreen());
                    mViewVisibilityAssist.portraitScreen(true);
                }
                break;
            case ACTION_FULL_SCREEN:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    return;
                }
                VideoPlayStatus.PlayStatus oldStatus = mPresenter.getPlayStatus();
                if (oldStatus == VideoPlayStatus.PlayStatus.PAUSE) {
                    mViewVisibilityAssist.showToolBar(true, false);
                } else if (oldStatus == VideoPlayStatus.PlayStatus.PLAY) {
                    mViewVisibilityAssist.showToolBar(true, true);
                }

                // Only the host performs the orientation switch. This fragment updates its layout
                // once the configuration change comes back.
                if (mStorageListener != null) {
                    mStorageListener.onSwitchToLandscape();
                }
                break;
            case ACTION_PORTRAIT_SCREEN:
                if (mStorageListener != null) {
                    mStorageListener.onSwitchToPortrait();
                }
                break;
            case ACTION_CALENDAR:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    return;
                }
                calendarManagerShow();
                break;
            case ACTION_CHANGE_DAY_PRE:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    return;
                }
                // Day changes wait for the recording check. The day assist moves first, and
                // switchSelectDay then reads its new day.
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        mDayChangeAssist.previousDay();
                        switchSelectDay();
                    }
                });
                break;
            case ACTION_CHANGE_DAY_NEXT:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    return;
                }
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        mDayChangeAssist.nextDay();
                        switchSelectDay();
                    }
                });
                break;
            case ACTION_RECORD_EMPTY_GUIDE_USER:
                mPresenter.goPlaybackSet(getActivity(), mDevId);
                break;
            case ACTION_PLAY_FAST_BACKWARD:
                mViewVisibilityAssist.showToolBar(true, true);
                // Jumps the time bar backward or forward by the length in the presenter's
                // quick-play config.
                mTimeLineAssist.getTimerBarView().quickJumpTime(true, mPresenter.getQuickPlayConfig().getLength());
                break;
            case ACTION_PLAY_FAST_FORWARD:
                mViewVisibilityAssist.showToolBar(true, true);
                mTimeLineAssist.getTimerBarView().quickJumpTime(false, mPresenter.getQuickPlayConfig().getLength());
                break;
            case ACTION_PLAY_OR_PAUSE:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    return;
                }
                // checkPlayStatus does the toggle. The returned status only chooses the toolbar
                // call, and other statuses leave the toolbar alone.
                VideoPlayStatus.PlayStatus status = mPresenter.checkPlayStatus();
                if (status == VideoPlayStatus.PlayStatus.PLAY) {
                    mViewVisibilityAssist.showToolBar(true, false);
                } else if (status == VideoPlayStatus.PlayStatus.PAUSE) {
                    mViewVisibilityAssist.showToolBar(true, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "onViewCreated");
        // initView must run before initData, which uses the calendar, day and visibility assists
        // that initView creates.
        initView(view);
        initData();

        if (mPresenter.getCustomListener().isOSDMarkCenterPosition()) {
            mViewVisibilityAssist.setOSDPosition(true);
        }

        if (mStorageListener != null) {
            // Record settings are offered only for devices that aren't shared and whose menu
            // supports it. Delete-by-day and download come straight from the presenter.
            mStorageListener.onPlaybackRightMenuItemStatus((!mPresenter.isShareDevice() && mRightMenuAssist.isSupportRecordSet()),
                    mPresenter.isSupportDeleteByDay(),
                    mPresenter.isSupportDownload());
        }
    }

    @Override
    public void onWakeUpDev(boolean isSucceed) {
        // A failed wake-up shows the no-permission text. A successful one shows the awake loading
        // state until the stream reports.
        if (!isSucceed) {
            showToast(R.string.ipc_errmsg_awaken_without_permission, 2);
        } else {
            showVideoLoading(1, R.string.ipc_status_awake);
        }
    }

    @Override
    public void onSupportEventInfo(boolean supportEvent, ArrayList<PlayBackSupportEventBean> eventList) {

    }

    /**
     * Used around recording. The record button is left alone so the user can still stop, while
     * snapshot, speed, mute and quick jumps follow the flag.
     */
    public void otherControllerBtnEnableLiveState(boolean isEnable) {
        L.i(TAG, "otherControllerBtnEnableLiveState,isEnable=" + isEnable);
        mCameraVideoController.setChildEnabled(isEnable, R.id.iv_cloud_snapshot);
        speedBtnControl(isEnable);

        mViewVisibilityAssist.setMuteViewEnable(isEnable);
        mViewVisibilityAssist.setQuickViewEnable(isEnable);
    }


    @Override
    public void rxOnClick(View view) {
        // The error text retries playback. showState, showErrorState and errorCameraInBusy
        // register it.
        if (com.calverex.smart.ipc.camera.ui.R.id.tv_error == view.getId()) {
            mPresenter.retryPlay();
        } else if (com.calverex.smart.ipc.camera.ui.R.id.camera_tv_goto_photos == view.getId()) {
            UrlRouterUtils.gotoLocalVideoPhoto(getActivity(), mDevId, CameraUIThemeUtils.getCurrentThemeId());
        } else if (com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_download == view.getId()) {
            // Downloads the range currently selected on the time line. Cancelling closes the
            // selection and resumes playback.
            dialogAssist.startDownLoad(mTimeLineAssist.getSelectStartTime(), mTimeLineAssist.getSelectEndTime(), new DialogActionListener() {
                @Override
                public boolean onCancel(Object data) {
                    showTimeBarSelectView(false);
                    return super.onCancel(data);
                }
            });
        }
    }

    /**
     * Sets both entries, ignoring control permission, unlike allControllerBtnEnableState.
     */
    public void setDeleteAndDownloadEnabled(boolean isEnable) {
        mRightMenuAssist.setEnableDelete(isEnable);
        mRightMenuAssist.setEnableDownload(isEnable);
    }

    public void showCameraPlaybackUI() {
        // State 2 with no reason and no click target, then controls are enabled according to
        // permission.
        showState(2, null, false);
        allControllerBtnEnableState(true);

        if (!isShowNetTip) {
            String networkType = NetworkUtil.getNetConnType(AppUtils.getContext());
            // Only the "gprs" connection type triggers the tip, and only once because of
            // isShowNetTip.
            if ("gprs".equals(networkType)) {
                mobileNetworkTipLayout.show();
                isShowNetTip = true;
            }
        }
    }

    public void showConnecting() {
        // Used when the presenter is reconnecting: hides the no-card panel and shows state 1 with
        // the connect message.
        noSDCardAssist.setPlaybackNoSdcardVisibility(false);
        mLoadingImageView.setState(1, getString(R.string.ipc_errmsg_stream_connect));
        mViewVisibilityAssist.controlOsdViewVisible(false);
    }

    @Override
    public void showLoading() {
        // The local overlay is always shown, but the host is notified only while the fragment is
        // resumed.
        loadingView.setVisibility(View.VISIBLE);
        if (!isResumed()) {
            L.w(TAG, "showLoading, not isResumed");
            return;
        }
        if (mStorageListener != null) {
            mStorageListener.onShowLoading();
        }
    }

    public void showPhoto(String filePath, String ms) {
        // The preview is skipped if the photo layout was never found.
        if (mCameraPhotoLayout == null) {
            return;
        }
        mCameraPhotoLayout.loadImage(filePath, ms);
    }

    @Override
    public void showRightMenu(View anchor, PlaybackRightMenuAssist.DownOrDeleteVideoStatusListener downOrDeleteVideoStatusListener) {
        // The menu opens only after the recording check. Download opens the time area, tells the
        // host, shows the download bar and pauses through showTimeBarSelectView. Delete pauses and
        // opens the delete dialog, whose dismiss closes the selection and resumes.
        checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                mRightMenuAssist.showRightMenu(anchor,
                        mPresenter.hasControlPermission(),
                        mPresenter.isShareDevice(),
                        action -> {
                            if (action == PlaybackRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_SDCARD_SET) {
                                mPresenter.goPlaybackSet(getActivity(), mDevId);
                            } else if (action == PlaybackRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_DOWNLOAD) {
                                mTimeLineAssist.showSelectTimeArea(true);
                                if (mStorageListener != null) {
                                    mStorageListener.onTimeBarSelectStatus(true);
                                }
                                mCameraCloudVideoOpera.setVisibility(View.VISIBLE);
                                mCameraCloudVideoOpera.showDownloadView();
                                showTimeBarSelectView(true);
                                mRightMenuAssist.setDownloading(true);
                            } else if (action == PlaybackRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_DELETE) {
                                showTimeBarSelectView(true);
                                dialogAssist.deleteCurrentDayData(new DialogActionListener() {
                                    @Override
                                    public boolean onDismiss(Object data) {
                                        showTimeBarSelectView(false);
                                        return super.onDismiss(data);
                                    }
                                });
                                mRightMenuAssist.setDeleting(true);
                            }
                        },
                        downOrDeleteVideoStatusListener);
            }
        });
    }

    public void showTimeBarSelectView(boolean isShow) {
        // Hiding through this overload also resumes playback.
        showTimeBarSelectView(isShow, true);
    }

    public void showToast(int resid, int duration) {
        if (dialogAssist != null) {
            // The toast appears only once dialogAssist exists, which is after initView.
            dialogAssist.showTipToast(getActivity(), getResources().getString(resid), true);
        }
    }

    public void showVideoLoading(int type, int reason) {
        // Also wires the click target for states 0 and 3 through showState. The no-card panel and
        // OSD are hidden.
        noSDCardAssist.setPlaybackNoSdcardVisibility(false);
        showState(type, getString(reason), true);
        mViewVisibilityAssist.controlOsdViewVisible(false);
    }

    public void startRecordRefresh() {
        // Starts the recording clock and locks mute for the length of the recording.
        mTimer.startRecordRefresh(getActivity());
        mViewVisibilityAssist.setMuteViewEnable(false);
        mCameraVideoController.recordState(true);
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_record_on");
    }

    public void stopRecordRefresh() {
        // Reverses startRecordRefresh and also hides the timer view.
        mTimer.stopRecordRefresh();
        mViewVisibilityAssist.setMuteViewEnable(true);
        mTimer.setVisibility(View.GONE);
        mCameraVideoController.recordState(false);
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_recode_off");
    }

    public void updatePlayUIStatus(boolean isPlaying) {
        mViewVisibilityAssist.updatePlayBtnStatus(isPlaying);
        boolean hasPermission = mPresenter.hasControlPermission();
        // Recording is possible only while playing and with the control permission. Starting play
        // also clears any time-line selection state, while pausing locks record and mute.
        if (isPlaying) {
            mCameraVideoController.setChildEnabled(hasPermission, R.id.iv_cloud_record);
            mViewVisibilityAssist.setMuteViewEnable(true);
            mTimeLineAssist.clearTimeLine();
        } else {
            mCameraVideoController.setChildEnabled(false, R.id.iv_cloud_record);
            mViewVisibilityAssist.setMuteViewEnable(false);
        }

        mViewVisibilityAssist.controlAovSignalViewVisible();
        mViewVisibilityAssist.controlMuteViewVisible();
    }

    public void updateScaleButtonText(float currentScale) {
        mScaleButton.updateCurrentScaleFactor(currentScale);
    }

    public void updateTimerRuler(List<TimePieceBean> list, TimePieceBean currentTimePiece, long offsetTime) {
        L.i(TAG, "updateTimerRuler: " + list + " " + currentTimePiece);
        // Passing a null list, as the error, delete and empty-record paths do, empties the ruler
        // and disables time scaling. Day switching is re-enabled, with the second flag reporting
        // whether the selected day is the last one.
        mTimeLineAssist.updateTimerRuler(list, currentTimePiece, offsetTime);

        boolean isEmpty = list == null || list.isEmpty();
        mViewVisibilityAssist.setEnableTimerScale(!isEmpty);
        mViewVisibilityAssist.setEnableSwitchDays(true, mDayChangeAssist.isLastDay(mDayChangeAssist.getSelectDay()));
    }

    /**
     * 选择下载时间显示和隐藏
     *
     * @param isShow   true显示 false隐藏
     * @param isResume 是否恢复正常视频播放
     */
    public void showTimeBarSelectView(boolean isShow, boolean isResume) {
        // Showing the selection pauses playback. Hiding removes the download bar, closes the time
        // area if it is open and resumes only when isResume is true. Both paths then set
        // downloading and deleting to isShow and lock speed while the selection is shown.
        if (isShow) {
            mPresenter.playBackPauseOrResume(true);
        } else {
            mCameraCloudVideoOpera.setVisibility(View.GONE);
            if (mTimeLineAssist.isSelectTimeArea()) {
                mTimeLineAssist.showSelectTimeArea(false);
                if (mStorageListener != null) {
                    mStorageListener.onTimeBarSelectStatus(false);
                }
            }
            if (isResume) {
                mPresenter.playBackPauseOrResume(false);
            }
        }
        mRightMenuAssist.setDownloading(isShow);
        mRightMenuAssist.setDeleting(isShow);
        speedBtnControl(!isShow);
    }
}

/*
 * Controls which views of the cloud-storage playback screen are shown or enabled. This covers the
 * loading and error overlay, the time bar, the bottom toolbar and quick-view buttons, the
 * delete/download bar, the snapshot preview, the recording timer and the mobile-network tip. The
 * constructor creates a right-menu helper and a no-data helper, looks up the views, wires the
 * listeners and starts the time bar at Mode_600. Clicks on these views become ViewClickAction
 * values passed to viewClickListener. The presenter is asked for the current play state and for
 * feature flags from its custom listener, which decide whether the AOV logo and full screen are
 * allowed.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageNetworkTipLayout;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

public class CloudViewVisibilityAssist extends ViewVisibilityAssistBase {
    private static final String TAG = "[CLOUD]CloudViewVisibilityAssist";
    private final ICameraCloudPresenter mPresenter;
    private LoadingImageView mLoadingImageView;
    private CloudRightMenuAssist cloudRightMenuAssist;
    private NoCloudDataAssist noCloudDataAssist;
    private CameraCloudVideoOpera mCameraCloudVideoOpera;
    private CameraStorageNetworkTipLayout mobileNetworkTipLayout;
    private PhotoLayout mCameraPhotoLayout;
    private CloudTimebarView mTimeBarView;
    private ChronometerLayout mTimer;
    /**
     * Set once the mobile-network tip has been shown on resume. Nothing in this class sets it back
     * to false, so the tip appears at most once per instance.
     */
    private boolean isShowNetTip;

    public CloudViewVisibilityAssist(Activity context, View contentView, @NonNull IStorageListener listener, @NonNull ViewClickListener viewClickListener, ICameraCloudPresenter presenter) {
        super(context, contentView, listener, viewClickListener, "[CLOUD]");
        mPresenter = presenter;
        cloudRightMenuAssist = new CloudRightMenuAssist(context, listener.onGetScreenWidth());
        noCloudDataAssist = new NoCloudDataAssist(context, contentView);

        // Must run before the lines below, because mTimeBarView and the other view fields are only
        // assigned inside findView and are used right after.
        findView();

        initPlayAndQuickView(false);
        initBottomBar();
        // the time bar already shows the new mode, so only the base state is updated
        mTimeBarView.setOnTimelineUnitModeChangedListener((oldMode, newMode) -> {
            if (oldMode != newMode) {
                // This calls the base directly rather than the override below. The override would
                // call setUnitMode again and would also drop the change while a time area is
                // selected.
                super.setTimerBarUnitMode(newMode);
            }
        });
        // This goes through the override, so both the time bar and the base state receive the
        // starting mode.
        setTimerBarUnitMode(ThingTimelineUnitMode.Mode_600);

        mTvCameraSpeed.setVisibility(View.VISIBLE);

        // The warning view and the operation button share one branch. When the clicked view is the
        // empty-state button and it currently reads "retry", a reload is requested. Otherwise the
        // warning action fires. The buy-cloud card and the open-now button both request the
        // purchase flow. Any other id is ignored.
        noCloudDataAssist.init(view -> {
            int viewId = view.getId();
            if (R.id.camera_cloud_over_warning == viewId || R.id.storage_opera_btn == viewId) {
                if (noCloudDataAssist.getEmptyBtn() == view) {
                    // The action depends on the label shown, so whatever sets this button's text
                    // also decides between retry and warning.
                    if (TextUtils.equals(noCloudDataAssist.getEmptyBtn().getText(), noCloudDataAssist.getEmptyBtn().getResources().getString(R.string.retry))) {
                        this.viewClickListener.onViewClick(ViewClickAction.ACTION_RETRY_LOAD);
                        return;
                    }
                }
                this.viewClickListener.onViewClick(ViewClickAction.ACTION_WARING);
            } else if (R.id.cardview_buy_cloud == viewId
                    || R.id.btn_open_now == viewId) {
                this.viewClickListener.onViewClick(ViewClickAction.ACTION_RECORD_BUY_CLOUD);
            }
        });
    }

    @Override
    public void controlAovSignalViewVisible() {
        // The base rules for the AOV signal icon apply only when the custom listener allows the
        // logo. Otherwise the icon is hidden whatever the base would decide.
        if (mPresenter.getCloudCustomListener().isShowAOVLogo()) {
            super.controlAovSignalViewVisible();
        } else {
            setChildVisiable(false, mIvAovSignal);
        }
    }

    @Override
    public void findView() {
        super.findView();
        mTimeBarView = findViewById(R.id.camera_time_bar);
        mCameraPhotoLayout = findViewById(R.id.camera_photo_layout);
        mobileNetworkTipLayout = findViewById(R.id.camera_network_layout);
        mLoadingImageView = findViewById(R.id.camera_cloud_loading_img);
        mTimer = findViewById(R.id.camera_record_ly);

        mCameraCloudVideoOpera = findViewById(R.id.camera_cloud_opera);
        // Each of the four children of the operation bar sends its clicks to rxOnClick in this
        // class, which maps them to delete or download actions.
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_delete_today), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_download), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_delete), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_delete_select), this);

        // In debug builds only, a long press on download requests the test action. Returning true
        // consumes the long press.
        if (AppUtils.isAppDebug()) {
            mCameraCloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_download).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_TEST_GET_CLOUD_URLS);
                    return true;
                }
            });
        }
    }

    public boolean isCanScreenRotation() {
        return noCloudDataAssist.isCanScreenRotation();
    }

    public void onPlayEnd() {
        // showType 4 with the video-end message. All controls are then disabled, with the
        // permission flag defaulting to true.
        showVideoLoading(4, R.string.ipc_video_end);
        allControllerBtnEnableState(false);
    }

    @Override
    public void onShowToolBar(boolean isShow) {
        if (isShow) {
            portraitQuickView.setVisibility(View.VISIBLE);
        } else {
            // With the toolbar hidden, the quick view stays visible only while playback is paused.
            // In any other play state it is removed.
            CloudVideoPlayStatus.PlayStatus playState = mPresenter.getPlayState();
            if (playState == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                portraitQuickView.setVisibility(View.VISIBLE);
            } else {
                portraitQuickView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isSupportFullScreen() {
        return mPresenter.getCloudCustomListener().isSupportFullScreen();
    }

    @Override
    public boolean isSupportPortraitFullScreen() {
        return mPresenter.getCloudCustomListener().isSupportVerticalFullScreen();
    }

    @Override
    public void rxOnClick(View view) {
        // The base handles its own view ids first. The ids below are then matched, and an id that
        // matches none does nothing here.
        super.rxOnClick(view);
        int id = view.getId();
        if (com.calverex.smart.ipc.camera.ui.R.id.tv_error == id) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_RETRY_LOAD);
        } else if (com.calverex.smart.ipc.camera.ui.R.id.camera_tv_goto_photos == id) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_GO_LOCAL_PHOTO);
        } else if (com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_delete_today == id) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE_ALL_DAY);
        } else if (com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_download == id) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DOWNLOAD_CHECK);
        } else if (com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_delete == id
                || com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_delete_select == id) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE_SELECT);
        }
    }

    public void showVideoLoading(int showType, int resId) {
        showVideoLoading(showType, activity.getString(resId));
    }

    public void screenChange(CloudVideoPlayStatus.PlayStatus playState, boolean isPortrait) {
        // Stored before the layout switch, because showVideoLoading later reads isPortrait to
        // decide whether the OSD container reappears.
        this.isPortrait = isPortrait;
        if (isPortrait) {
            portraitScreen(false);
        } else {
            landscapeScreen();
        }
        controlAovSignalViewVisible();
        controlMuteViewVisible();
        // Any snapshot preview is hidden on rotation, and the toolbar and the no-data view are
        // then refreshed for the new orientation.
        mCameraPhotoLayout.setVisibility(View.GONE);
        showToolBar(true, true, false);
        noCloudDataAssist.screenChange(isPortrait);
    }

    public void showCloudServiceDataEmpty(int emptyType) {
        noCloudDataAssist.showCloudServiceDataEmpty(emptyType);
    }

    /**
     * display local screenshots/recordings and control buttons
     */
    public void onSnapShotResult(boolean isVideo, String path) {
        String message;
        if (isVideo) {
            message = activity.getResources().getString(R.string.ipc_video_saved_tips_android);
        } else {  //is screenshots
            message = activity.getResources().getString(R.string.ipc_screenshot_saved_tips_android);
        }
        mCameraPhotoLayout.loadImage(path, message);
        // The photo button's click is registered again each time a result arrives, so it reaches
        // rxOnClick.
        RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), this);
    }


    public void refreshRecordStatus(boolean isRecording) {
        // Recording on sets the toolbar state, tags the record icon for accessibility, then starts
        // and shows the timer. Recording off undoes these steps in reverse, with the toolbar state
        // cleared last.
        if (isRecording) {
            mBottomToolbar.recordState(true);
            mBottomToolbar.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record_on");
            mTimer.startRecordRefresh(activity);
            mTimer.setVisibility(View.VISIBLE);
        } else {
            mBottomToolbar.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record_off");
            mTimer.stopRecordRefresh();
            mTimer.setVisibility(View.GONE);
            mBottomToolbar.recordState(false);
        }
    }

    @Override
    public void setTimerBarUnitMode(ThingTimelineUnitMode mode) {
        // While a time range is selected on the bar, mode changes are ignored completely, and
        // neither the bar nor the base state is updated.
        if (mTimeBarView.isSelectTimeArea())
            return;

        mTimeBarView.setUnitMode(mode);
        super.setTimerBarUnitMode(mode);
    }

    public void onBannerInfo(CameraCloudBannerBean bannerBean) {
        noCloudDataAssist.banner(bannerBean);
    }

    public void videoPauseOrResume(boolean bPlay) {
        videoPauseOrResume(bPlay, true);
    }

    /**
     * Unlike allControllerBtnEnableState, this leaves the record button and bird-identity view
     * untouched and also toggles the quick view.
     */
    public void otherControllerBtnEnableState(boolean bEnable) {
        L.i(TAG, "otherControllerBtnEnableState, isEnable=" + bEnable);
        mBottomToolbar.setChildEnabled(bEnable, R.id.iv_cloud_snapshot);

        cloudRightMenuAssist.setEnableDownload(bEnable);
        cloudRightMenuAssist.setEnableDelete(bEnable);

        setMuteViewEnable(bEnable);
        setEnablePlaySpeed(bEnable);

        setQuickViewEnable(bEnable);
    }

    public void allControllerBtnEnableState(boolean bEnable) {
        this.allControllerBtnEnableState(bEnable, true);
    }

    /**
     * bVip gates only snapshot, record, bird identity, download and delete, while mute and speed
     * follow bEnable alone. For example, (true, false) enables mute and speed but disables the
     * other five. Disabling also stops the recording timer's refresh without hiding the timer.
     */
    public void allControllerBtnEnableState(boolean bEnable, boolean bVip) {
        L.i(TAG, "allControllerBtnEnableState, isEnable=" + bEnable + ",hasPermission=" + bVip);
        setMuteViewEnable(bEnable);
        setEnablePlaySpeed(bEnable);
        if (!bEnable) {
            mTimer.stopRecordRefresh();
        }
        mBottomToolbar.setChildEnabled(bEnable && bVip, R.id.iv_cloud_snapshot, R.id.iv_cloud_record);

        setChildEnabled(bEnable && bVip, findViewById(R.id.iv_cloud_bird_identity));
        cloudRightMenuAssist.setEnableDownload(bEnable && bVip);
        cloudRightMenuAssist.setEnableDelete(bEnable && bVip);
    }


    public void showVideoLoading(int showType, String message) {
        // The OSD views are hidden first. Only showType 2 in portrait brings the OSD container
        // back.
        controlOsdViewVisible(false);
        // 3: error state with a retry button
        if (showType == 3) {
            mLoadingImageView.setErrorState(message, activity.getString(R.string.ipc_panel_monitor_retry));
            // Registered each time the error state is shown, so that tapping the error text
            // reaches rxOnClick and requests ACTION_RETRY_LOAD.
            RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_error), this);
        } else {
            mLoadingImageView.setState(showType, message);
            if (2 == showType && isPortrait) {
                mrlOsdContainer.setVisibility(View.VISIBLE);
            }
        }

        // Puts the OSD container in front of its siblings so it draws over the loading view.
        mrlOsdContainer.bringToFront();
    }


    public void videoPauseOrResume(boolean pause, boolean hasAi) {
        // Pausing disables mute, speed and record. Resuming re-enables mute and speed, but enables
        // record only when hasAi is true. The one-argument overload always passes true.
        if (pause) {
            portraitQuickView.playStateChange(false);
            setMuteViewEnable(false);
            setEnablePlaySpeed(false);
            mBottomToolbar.setChildEnabled(false, R.id.iv_cloud_record);
        } else {
            portraitQuickView.playStateChange(true);

            setMuteViewEnable(true);
            setEnablePlaySpeed(true);

            mBottomToolbar.setChildEnabled(hasAi, R.id.iv_cloud_record);

            // The tip shows only on the first resume while NetworkUtil reports a "gprs"
            // connection. Later resumes skip it because of isShowNetTip.
            if (!isShowNetTip && "gprs".equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
                mobileNetworkTipLayout.show();
                isShowNetTip = true;
            }
        }
    }

    public boolean isDeleting() {
        return cloudRightMenuAssist.isDeleting();
    }

    public boolean isDownloading() {
        return cloudRightMenuAssist.isDownloading();
    }

    public void showTimeBarSelectView(boolean isSelect) {
        // Leaving selection hides the operation bar. Both menu flags are then set to the same
        // value, so selecting marks the menu as both downloading and deleting.
        if (!isSelect) {
            mCameraCloudVideoOpera.setVisibility(View.GONE);
        }
        L.i(TAG, "showTimeBarSelectView, select=" + isSelect);
        cloudRightMenuAssist.setDownloading(isSelect);
        cloudRightMenuAssist.setDeleting(isSelect);
    }

    public void showPlaySpeed(boolean property, int playSpeed) {
        showPlaySpeed(property, playSpeed, mTvCameraSpeed);
    }

    public void showPlaySpeed(boolean property, int playSpeed, TextView tvCameraSpeed) {
        // Speed codes map 3 to "2x" and 7 to "4x", and any other code, such as 1, shows "1x". The
        // mute view is dimmed to 0.5 alpha at any speed other than 1, but only when it exists and
        // is enabled. For example, code 3 shows "2x" with the mute view at 0.5. When property is
        // false, nothing changes.
        if (property) {
            if (playSpeed == 3) {
                tvCameraSpeed.setText("2x");
            } else if (playSpeed == 7) {
                tvCameraSpeed.setText("4x");
            } else {
                tvCameraSpeed.setText("1x");
            }
            if (mMuteView != null && mMuteView.isEnabled()) {
                mMuteView.setAlpha(playSpeed == 1 ? 1.0f : 0.5f);
            }
        }
    }

    public void showRightMenu(View anchor, boolean isInPage, final CloudRightMenuAssist.MenuItemClick menuItemClick, CloudRightMenuAssist.DownOrDeleteVideoStatusListener listener) {
        // The caller's callback receives every action first. Afterwards, download sets the
        // downloading flag and delete sets the deleting flag. AI-settings, order and any other
        // action leave both flags unchanged.
        cloudRightMenuAssist.showRightMenu(anchor, isInPage, new CloudRightMenuAssist.MenuItemClick() {
            @Override
            public void onMenuItemClick(CloudRightMenuAssist.MenuItemClickAction action) {
                menuItemClick.onMenuItemClick(action);
                if (action != CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_AI_SET && action != CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_ORDER) {
                    if (action == CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_DOWNLOAD) {
                        cloudRightMenuAssist.setDownloading(true);
                    } else if (action == CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_DELETE) {
                        cloudRightMenuAssist.setDeleting(true);
                    }
                }
            }
        }, listener);
    }

    public void updateAITagData(AIDetectConfigBean aiDetectConfigBean) {
        cloudRightMenuAssist.updateAITagData(aiDetectConfigBean);
        // A null config is treated like an AI device, so the AI tag is shown. The tag is hidden
        // only for a config reporting a non-AI device.
        if (aiDetectConfigBean == null || aiDetectConfigBean.isAiDevice()) {
            mflAITag.setVisibility(View.VISIBLE);
        } else {
            mflAITag.setVisibility(View.GONE);
        }
    }

    public void showOperaMenu(boolean isShowDownload) {
        // The bar is made visible in download or delete mode. It is hidden again by
        // showTimeBarSelectView(false).
        mCameraCloudVideoOpera.setVisibility(View.VISIBLE);
        if (isShowDownload) {
            mCameraCloudVideoOpera.showDownloadView();
        } else {
            mCameraCloudVideoOpera.showDeleteView();
        }
    }
}

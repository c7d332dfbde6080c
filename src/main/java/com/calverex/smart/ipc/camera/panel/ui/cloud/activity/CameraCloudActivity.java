/*
 * Plays a camera's cloud recordings for the device in mDevId. A presenter and model come from the
 * cloud pane micro service and are bound to this view. Layout, timeline, list, speed, calendar, AI
 * tag and dialog work goes to the assist objects built in initView. User input arrives through
 * onViewClick and the timeline listener and is forwarded to the presenter, which reports back
 * through the ICameraCloudView status callbacks that enable controls and show dialogs. Actions
 * that would disturb a local recording pass through checkRecordingAction first. The activity also
 * runs an optional bird identification flow and tracks orientation, fold state and full-screen
 * flags.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.cloud.DefaultICloudPaneMicroServiceImpl;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.uiview.scan.BirdIdentificationScanDialog;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.OrientationListener;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudAITagsAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudCalenderAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudDialogAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudRecyclerViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudSpeedAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudTimeLineAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudVideoViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudViewVisibilityAssist;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.cloud.service.AbsCloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.cloud.service.ICloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager;

import java.io.File;
import java.util.List;

/**
 * @Desc 播放云存视频类
 */
@ThingOptionalApi(types = {AbsCameraFloatWindowService.class})
public class CameraCloudActivity extends BaseCameraActivity implements ICameraCloudView, FakeConfigurator, CloudViewVisibilityAssist.ViewClickListener {
    public String TAG = "CameraCloudActivity111";
    // Assigned once in initPresenter during onCreate. onPause and destroyPresenter check it for
    // null, but the other callbacks use it directly, so they rely on onCreate having finished.
    protected ICameraCloudPresenter mPresenter;
    // Created in initToolbar and reused by showNoCloudDataView, so the home arrow keeps going
    // through onBackPressed and its recording check even after the toolbar icon is swapped.
    private View.OnClickListener onBackClickListener;
    private CloudViewVisibilityAssist viewVisibilityAssist;
    private CloudRecyclerViewAssist recyclerViewAssist;
    private CloudSpeedAssist cloudSpeedAssist;
    private CloudVideoViewAssist videoViewAssist;
    private CloudTimeLineAssist timeLineAssist;
    private CloudCalenderAssist cloudCalenderAssist;
    private CloudAITagsAssist cloudAITagsAssist;
    // Created in initView. showToast and showNoPermission check it for null, so they do nothing if
    // called before initView has run.
    CloudDialogAssist dialogAssist;
    // One-way latch for destroyPresenter. It starts false and only ever becomes true.
    private boolean isDestroyed = false;
    private FoldableManager mFoldableManager;

    // Holds the delayed snapshot runnable under key 2096. onSnapShotResult cancels and reposts it
    // under that key, and onDestroy tears it down.
    private HandlerUtil handlerUtil = new HandlerUtil();

    // Guarded so the presenter's onDestroy runs once, although both onPause and onDestroy call
    // this. (Not named destroy(): the platform's Context has a public destroy().)
    private void destroyPresenter() {
        // isDestroyed is set even when mPresenter is null, so a later call never retries the
        // presenter teardown.
        if (!isDestroyed) {
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }
            isDestroyed = true;
        }
    }

    // It is only written while it is still false. Whichever of the two async checks in
    // initBirdService first reports support therefore keeps it true, whatever the other check says
    // later. Failure callbacks never clear it.
    private Boolean isSupportBirdService = false;
    // Built in initBirdService and handed to the recognition service presenter. The snapshot click
    // flow also calls its callbacks directly to start or end identification.
    IRecognitionView iRecognitionView;
    AbsCameraBirdIdentityService absCameraBirdIdentityService = null;
    // Holds the path of the silent snapshot. It is reset on every bird button tap and set again on
    // snapshot success, and startBirdIdentity builds the File it sends from this path.
    String identificationPath;
    // Looked up in initView. initBirdService attaches its click listener, so initView must run
    // before initBirdService.
    private ImageView album_bird_identity = null;
    // At most one scan dialog is kept. Each tap dismisses the previous one before creating a new
    // one, and the recognition callbacks dismiss it when a result arrives.
    BirdIdentificationScanDialog identificationScanDialog;

    // Makes the bird button and the iv_cloud_full_screen_1 variant visible together when bird
    // service is supported, and shows the plain iv_cloud_full_screen variant otherwise. Exactly
    // one of the two full-screen buttons is shown. It runs after each async capability answer, so
    // the layout can change once per answer.
    private void birdIdentityBtnVisible() {
        viewVisibilityAssist.setChildVisiable(isSupportBirdService, album_bird_identity, findViewById(R.id.iv_cloud_full_screen_1));
        viewVisibilityAssist.setChildVisiable(!isSupportBirdService, findViewById(com.calverex.smart.ipc.camera.ui.R.id.iv_cloud_full_screen));
    }

    // Looks up the optional bird identity service and builds the recognition callback. If the
    // service exists, it starts the service presenter and asks two questions, device capacity and
    // service status, before refreshing the button visibility. The click listener is attached
    // whether or not the service was found.
    private void initBirdService() {
        absCameraBirdIdentityService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        // The recognition callbacks can arrive off the main thread. Every callback that touches UI
        // posts its work through runOnUiThread. The loading and finishActivity hooks do nothing
        // here.
        iRecognitionView = new IRecognitionView() {
            @Override
            public Context getRecognitionContext() {
                return CameraCloudActivity.this;
            }

            @Override
            public void onRecognitionStart() {
                // Hands off to startBirdIdentity, which uploads the snapshot stored in
                // identificationPath.
                startBirdIdentity();
            }

            @Override
            public void onRecognitionEnd(int errorCode, JSONObject obj) {
                // Closes the scan dialog and releases the orientation lock set when the snapshot
                // succeeded. An errorCode of 2 routes to a mini app with the result JSON under
                // "data". A negative code shows an error toast with the code appended, for example
                // "(-1301)" when the status query fails. Codes of 0, 1 and other positive values
                // only close the dialog.
                runOnUiThread(() -> {
                    if (identificationScanDialog != null) {
                        identificationScanDialog.dismiss();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    if (errorCode == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", obj);
                        bundle.putString("url", "godzilla://YOUR_MINI_APP_ID");
                        UrlRouter.execute(UrlRouter.makeBuilder(CameraCloudActivity.this, "miniApp", bundle));
                    } else if (errorCode < 0) {
                        showToast(getString(R.string.ipc_bird_identify_error) + "(" + errorCode + ")");
                    }
                });
            }

            @Override
            public void onServiceExpire() {
                // Applies the same dialog and orientation cleanup as onRecognitionEnd, then offers
                // the purchase prompt from buyCloudStorage.
                runOnUiThread(() -> {
                    if (identificationScanDialog != null) {
                        identificationScanDialog.dismiss();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    buyCloudStorage();
                });
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void showLoading(int resId) {
            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showToast(String msg) {
                runOnUiThread(() -> CameraToastUtil.showToast(CameraCloudActivity.this, msg));
            }

            @Override
            public void showToast(int resId) {
                runOnUiThread(() -> CameraToastUtil.showToast(CameraCloudActivity.this, resId));
            }

            @Override
            public void finishActivity() {

            }

        };
        // When no service is registered, the capability queries are skipped and the bird button
        // keeps the visibility it was given by the layout.
        if (absCameraBirdIdentityService != null) {
        // initPresenter must come before any getPresenter() call, because it binds the device id
        // and this view to the service presenter.
        absCameraBirdIdentityService.initPresenter(mDevId, iRecognitionView);
        absCameraBirdIdentityService.getPresenter().onCreate();
        // First support check: the device capacity answer, taken as a Boolean.
        absCameraBirdIdentityService.getPresenter().getBirdIdentityCapacity(mDevId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean supported, String apiName) {
                // This only assigns false when the flag is already false, so a failure never
                // removes support found earlier. Visibility is still refreshed.
                if (!isSupportBirdService) {
                    isSupportBirdService = false;
                }
                birdIdentityBtnVisible();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean supported, String apiName) {
                if (!isSupportBirdService) {
                    isSupportBirdService = supported;
                }
                birdIdentityBtnVisible();
            }
        });
        // Second support check: only a RUNNING status for "bird_identify" counts as support.
        absCameraBirdIdentityService.getPresenter().getBirdIdentityService("bird_identify", new Business.ResultListener<RecognitionServiceEnum>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String apiName) {
                if (!isSupportBirdService) {
                    isSupportBirdService = false;
                }
                birdIdentityBtnVisible();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String apiName) {
                if (!isSupportBirdService) {
                    isSupportBirdService = RecognitionServiceEnum.RUNNING == recognitionServiceEnum;
                }
                birdIdentityBtnVisible();
            }
        });
        }
        // A tap resets the path and replaces the scan dialog. It then checks storage permission
        // and takes a silent snapshot. On success it locks orientation and checks the service
        // status again. RUNNING starts the scan and identification, any other non-null status
        // leads to onServiceExpire, and a failed query ends the flow with code -1301.
        album_bird_identity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                identificationPath = "";
                if (identificationScanDialog != null) {
                    identificationScanDialog.dismiss();
                }
                // Theme id 1 selects the black dialog theme. Any other theme id selects the white
                // one.
                identificationScanDialog = new BirdIdentificationScanDialog(CameraCloudActivity.this, CameraUIThemeUtils.getCurrentThemeResId() == 1 ? com.calverex.smart.ipc.camera.ui.R.style.ipcBlackDialogTheme : com.calverex.smart.ipc.camera.ui.R.style.ipcWhiteDialogTheme);
                // Tapping the dialog cancels the running identification and releases the
                // orientation lock.
                identificationScanDialog.setOnDialogClickListener(() -> {
                    absCameraBirdIdentityService.getPresenter().cancelBirdIdentity();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                });
                if (absCameraBirdIdentityService != null) {
                    // Request code 10. The snapshot starts only when requestPermission returns
                    // true, so when permission is not granted yet this tap ends here.
                    if (PermissionUtils.requestPermission(CameraCloudActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                        //云存触发拍照接口
                        mPresenter.snapshotSilence(new OperationDelegateCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data) {
                                // Orientation stays locked until onRecognitionEnd, onServiceExpire
                                // or the dialog cancel sets it back to UNSPECIFIED.
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                                identificationPath = data;
                                absCameraBirdIdentityService.getPresenter().getBirdIdentityService("bird_identify", new Business.ResultListener<RecognitionServiceEnum>() {
                                    @Override
                                    public void onFailure(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String apiName) {
                                        iRecognitionView.onRecognitionEnd(-1301, null);
                                    }

                                    @Override
                                    public void onSuccess(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String apiName) {
                                        // A null status takes neither branch, so no scan starts
                                        // and the orientation lock set above stays in place.
                                        if (recognitionServiceEnum != null) {
                                            if (recognitionServiceEnum == RecognitionServiceEnum.RUNNING) {
                                                // The scan animation gets the snapshot path.
                                                // onRecognitionStart then triggers
                                                // startBirdIdentity, which sends that same file.
                                                identificationScanDialog.startScan(data);
                                                identificationPath = data;
                                                iRecognitionView.onRecognitionStart();
                                            } else {
                                                iRecognitionView.onServiceExpire();
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode) {
                                // When the snapshot fails, identification is started directly with
                                // a timestamp id and no file. This skips the scan dialog and this
                                // class's startBirdIdentity.
                                absCameraBirdIdentityService.getPresenter().startBirdIdentity(System.currentTimeMillis() + "", null);
                            }
                        });
                    }
                }
            }
        });
    }


    // Looks up the service again if it was missing. It then submits the current time in
    // milliseconds, as a decimal string, as the request id, together with the snapshot file at
    // identificationPath.
    void startBirdIdentity() {
        if (absCameraBirdIdentityService == null) {
            absCameraBirdIdentityService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        }
        if (absCameraBirdIdentityService != null) {
            absCameraBirdIdentityService.getPresenter().startBirdIdentity(System.currentTimeMillis() + "", new File(identificationPath));
        }
    }


    // Shows a cancelable two-button warning dialog. Buy forwards to the bird service presenter's
    // buyCloudStorage for this device. Both buttons return true, so the dialog closes either way.
    final void buyCloudStorage() {
        FooterConfirmAndCancelManager footerConfirmAndCancelManager = new FooterConfirmAndCancelManager(this, getString(R.string.thing_cancel),
                getString(R.string.scene_buy), new BooleanConfirmAndCancelListener() {

            @Override
            public boolean onConfirm(Object event) {
                absCameraBirdIdentityService.getPresenter().buyCloudStorage(mDevId);
                return true;
            }

            /**
             * 取消按钮点击事件
             *
             * @param event 事件
             * @return 是否关闭弹框
             */
            @Override
            public boolean onCancel(Object event) {
                return true;
            }
        });
        // The confirm button uses the orange color and the cancel button uses the secondary title
        // color.
        footerConfirmAndCancelManager.setConfirmAndCancelColor(ContextCompat.getColor(this, R.color.orange_58), ContextCompat.getColor(this, com.calverex.smart.uispecs.R.color.uispecs_text_color_title_second));
        FamilyDialog.Builder.create()
                .TitleBuild(new TitleAndTipManager(this, getString(R.string.thing_warm_tips), getString(R.string.bird_id_no_tips), true))
                .FooterBuild(footerConfirmAndCancelManager)
                .CancelBuild(true)
                .build().show(this);
    }

    // Ties the cloud time bar to playback. Dragging disables controls. The end of a drag either
    // restores controls, when all three times are -1, or plays from the chosen point after the
    // recording check.
    private CloudTimebarView.OnBarMoveListener mOnRulerMoveListener = new CloudTimebarView.OnBarMoveListener() {

        @Override
        public void onBarMove(long beginTime, long endTime, long currentTime) {
            // During a local recording only the other controls are disabled, so the record control
            // stays usable to stop the recording.
            if (mPresenter.isRecording()) {
                viewVisibilityAssist.otherControllerBtnEnableState(false);
            } else {
                viewVisibilityAssist.allControllerBtnEnableState(false);
            }
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBarMoveFinish(final long beginTime, final long endTime, final long currentTime) {
            viewVisibilityAssist.hidePreView(true);
            // All three values at -1 mean the drag ended without a new position. Controls are then
            // restored from the current play state, and nothing new is played.
            if (-1 == beginTime && -1 == endTime && -1 == currentTime) {
                if (mPresenter.isRecording()) {
                    viewVisibilityAssist.otherControllerBtnEnableState(false);
                } else if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                    viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                    videoOnPause();
                } else if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                } else {
                    viewVisibilityAssist.allControllerBtnEnableState(false);
                }
                // Every branch ends by letting the time bar query data again.
                timeLineAssist.getTimerBarView().setCanQueryData();
            } else {
                // Captured before checkRecordingAction, whose stop path calls
                // stopCloudRecordLocalMP4 before it reaches the onStop below.
                boolean isRecording = mPresenter.isRecording();
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onContinue() {
                        // The user chose to keep recording. checkRecordingAction has already
                        // cleared the timeline, so only querying is re-enabled and nothing is
                        // played.
                        timeLineAssist.getTimerBarView().setCanQueryData();
                    }

                    @Override
                    public void onStop() {
                        if (isRecording) {
                            viewVisibilityAssist.otherControllerBtnEnableState(true);
                        } else {
                            viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                        }
                        // Builds a piece from the dragged range and plays it from currentTime.
                        // Each long is narrowed to int, so the bar must supply values within int
                        // range or they wrap.
                        TimePieceBean timePieceBean = new TimePieceBean();
                        timePieceBean.setStartTime((int) beginTime);
                        timePieceBean.setPlayTime((int) currentTime);
                        timePieceBean.setEndTime((int) endTime);
                        mPresenter.playByTimePieceData(timePieceBean);
                        timeLineAssist.getTimerBarView().setCanQueryData();
                        // Hides the play button because playback restarts from the chosen piece.
                        viewVisibilityAssist.showPlayBtn(false);
                    }
                });

            }
        }

        @Override
        public void onBarActionDown() {

        }
    };


    @Override
    public void initSystemBarColor() {
        // Removes the full-screen window flag at start-up only when operateWindowFullScreenFlag
        // allows changing window flags. screenViewConfigurationChanged adds and clears it later.
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void initPresenter() {
        // Gets the presenter first, because the model is created with the presenter's handler.
        // attachMV then binds this view and that model to the presenter.
        mPresenter = (ICameraCloudPresenter) getService().getPresenter(this, mDevId).getResult();
        ICameraCloudModel model = (ICameraCloudModel) getService().getModel(this, mDevId, mPresenter.getHandler()).getResult();
        mPresenter.attachMV(this, model);
        int timeRangeBeanStartTime = getIntent().getIntExtra("extra_position", -1);
        // A missing extra (-1) and a value of 0 both become -1, meaning no start time. For example
        // 0 becomes -1, while 3600 stays 3600.
        timeRangeBeanStartTime = timeRangeBeanStartTime == 0 ? -1 : timeRangeBeanStartTime;
        mPresenter.setTimeRangeBeanStartTime(timeRangeBeanStartTime);
    }

    // Builds the assists in dependency order. Several take mPresenter, so initPresenter must have
    // run first. Controls start disabled and speed is shown at 1. The device's pickup support then
    // decides whether the mute control is shown.
    private void initView() {
        cloudAITagsAssist = new CloudAITagsAssist(this, mPresenter, this);
        cloudCalenderAssist = new CloudCalenderAssist(this, mDevId, getScreenWidth());
        dialogAssist = new CloudDialogAssist(this);
        viewVisibilityAssist = new CloudViewVisibilityAssist(this, this);
        viewVisibilityAssist.showPlaySpeed(true, 1);
        recyclerViewAssist = new CloudRecyclerViewAssist(this, mPresenter);
        recyclerViewAssist.init(mDevId, getScreenWidth());
        timeLineAssist = new CloudTimeLineAssist(this);
        timeLineAssist.init(mDevId, mOnRulerMoveListener);
        videoViewAssist = new CloudVideoViewAssist(this, mPresenter, mDevId);
        int sdkProvider = mPresenter.getSdkProvider();
        // A provider value of 1 is passed on as 2. Every other value is passed unchanged.
        sdkProvider = sdkProvider == 1 ? 2 : sdkProvider;
        // Video view taps forward the current orientation to the presenter.
        videoViewAssist.init(sdkProvider, () -> mPresenter.videoViewClick(isPortrait()));
        viewVisibilityAssist.resetVideoLayout(true);
        // Controls stay disabled until onVideoPlayStatus receives PREVIEW_PLAY.
        viewVisibilityAssist.allControllerBtnEnableState(false);
        album_bird_identity = findViewById(com.calverex.smart.ipc.camera.ui.R.id.iv_cloud_bird_identity);
        cloudSpeedAssist = new CloudSpeedAssist(this, mPresenter, this);


        final IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        if (cameraInstance != null) {
            ICameraConfigInfo cameraConfigInfo = cameraInstance.getCameraConfig(mDevId);
            // If the cached raw config JSON is present, pickup support is read immediately.
            // Otherwise the config is queried and read again on the UI thread. A failed query
            // leaves the pickup and mute settings as initialized.
            if (!TextUtils.isEmpty(cameraConfigInfo.getRawDataJsonStr())) {

                viewVisibilityAssist.setSupportPickup(cameraConfigInfo.isSupportPickup());//是否支持拾音
                viewVisibilityAssist.setCloudMuteViewVisible(cameraConfigInfo.isSupportPickup());

            } else {
                cameraConfigInfo.queryCameraConfig(mDevId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        CameraCloudActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ICameraConfigInfo refreshedConfigInfo = cameraInstance.getCameraConfig(mDevId);
                                viewVisibilityAssist.setSupportPickup(refreshedConfigInfo.isSupportPickup());//是否支持拾音
                                viewVisibilityAssist.setCloudMuteViewVisible(refreshedConfigInfo.isSupportPickup());
                            }
                        });

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                    }
                });
            }

        }


    }


    // Wraps the caller's callback around the recording dialog in dialogAssist. On stop, the local
    // MP4 recording is stopped before the caller's onStop runs. On continue, the timeline is
    // cleared before the caller's onContinue runs. A null callback is allowed and skipped.
    public void checkRecordingAction(RecordCallback callback) {
        dialogAssist.checkRecordingAction(mPresenter.isRecording(), new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                mPresenter.stopCloudRecordLocalMP4();
                if (callback != null) {
                    callback.onStop();
                }
            }

            @Override
            public void onContinue() {
                super.onContinue();
                timeLineAssist.clearTimeLine();
                if (callback != null) {
                    callback.onContinue();
                }
            }
        });
    }


    // The order matters: the presenter before the views, the views before the toolbar and bird
    // service, because both use viewVisibilityAssist and album_bird_identity.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_camera_cloud);
        initPresenter();
        initView();
        initToolbar();
        mPresenter.getShareControlPermission();
        initBirdService();
        mFoldableManager = new FoldableManager();
        // The fold callback switches to the UI thread. A foldable window with fold direction 0
        // turns off landscape for the rest of this activity's life and forces portrait. Nothing
        // shown here turns it back on.
        mFoldableManager.initWindowInfoTracker(this, (foldable, foldDirection) -> {
            runOnUiThread(() -> {
                L.i(TAG, "FoldableManager callback foldable " + foldable + " foldDirection " + foldDirection);
                if (foldable && foldDirection == 0) {
                    isSupportLandscape = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            });
        });
    }

    @Override
    public void fakeConfigurationChanged(boolean landscape) {
        Configuration configuration = new Configuration();
        configuration.orientation = landscape ? 2 : 1;
        screenViewConfigurationChanged(configuration);
    }

    // isPortrait is updated first because the assists and later checks read it. Landscape makes
    // the root content view stop fitting system windows and adds the full-screen flag. Portrait
    // only clears the flag.
    public void screenViewConfigurationChanged(Configuration newConfig) {
        final int orientation = newConfig.orientation;
        isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        timeLineAssist.setChangeOrientation(true, orientation);
        if (isPortrait) {
            if (operateWindowFullScreenFlag()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            ViewGroup contentFrameLayout = findViewById(Window.ID_ANDROID_CONTENT);
            View parentView = contentFrameLayout.getChildAt(0);
            parentView.setFitsSystemWindows(false);
            if (operateWindowFullScreenFlag()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        timeLineAssist.screenChange(isPortrait);
        recyclerViewAssist.screenChange(isPortrait);
        viewVisibilityAssist.screenChange(mPresenter.getPlayState(), isPortrait);
        // Portrait restores the bird full-screen button and hides the inline speed view. Landscape
        // dismisses the portrait speed dialog, matching ACTION_SPEED_PLAY, which uses the dialog
        // in portrait and the inline view in landscape.
        if (isPortrait) {
            viewVisibilityAssist.setChildVisiable(isSupportBirdService, findViewById(R.id.iv_cloud_full_screen_1));
            cloudSpeedAssist.hideSpeedView();
        } else {
            cloudSpeedAssist.dismissSpeedDlg();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenViewConfigurationChanged(newConfig);
        L.d("CameraCloudActivity", "onConfigurationChanged");
    }

    /**
     * check system setting Screen orientation
     *
     * @return true: auto ratation  false : screen orientation is fixed
     */
    private boolean isSystemAutoRotateEnabled() {
        // Reads ACCELEROMETER_ROTATION from system settings, defaulting to 0 when absent. Only a
        // value of 1 counts as auto-rotate on.
        return android.provider.Settings.System.getInt(MicroContext.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    @Override
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isPortrait) {
        if (isPortrait) {
            int width = getScreenWidth();
            int height = (width * 9) / 16;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
            layoutParams.width = width;
            layoutParams.height = height + DensityUtil.dip2px(108);
            return layoutParams;
        } else {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    // Starts true and changes only in screenViewConfigurationChanged.
    private boolean isPortrait = true;
    // Created lazily in onResume, enabled on each resume and disabled on each pause.
    private OrientationListener mOrientationListener;
    // Starts true. The fold callback in onCreate is the only place that sets it, and it only sets
    // it to false.
    private boolean isSupportLandscape = true;

    @Override
    public void onPause() {
        // Leaves selection mode without resuming playback. When the activity is finishing, the
        // presenter is torn down now and onDestroy's call becomes a no-op. Otherwise playback is
        // only paused.
        super.onPause();
        if ((mPresenter != null)) {
            mPresenter.onPause();
            hideTimeBarSelectView(false);
            if (dialogAssist != null) {
                dialogAssist.onPause();
            }
            if (isFinishing()) {
                destroyPresenter();
            } else {
                mPresenter.pauseVideo();
            }
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (videoViewAssist != null) {
            videoViewAssist.onResume();
        }
        // mPresenter is used without a null check, so this relies on onCreate having run
        // initPresenter.
        mPresenter.onResume();

        if (mOrientationListener == null) {
            mOrientationListener = new OrientationListener(this, mOnChangedListener);
        }
        // enable OrientationListener
        mOrientationListener.enable();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Closes any floating camera window from that service when this page comes to the front.
        AbsCameraFloatWindowService floatWindowService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (floatWindowService != null) {
            floatWindowService.closeFloatWindow();
        }
        // Registers the fold listener on every start. onStop removes it, so fold updates arrive
        // only while the activity is visible.
        mFoldableManager.addWindowLayoutInfoListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mFoldableManager.removeWindowLayoutInfoListener();
    }


    // Acts only when system auto-rotate is on and landscape is still allowed. A value of 1 while
    // the requested orientation is LANDSCAPE, or 2 while it is PORTRAIT, releases the pinned
    // orientation to UNSPECIFIED. Any other pairing leaves it as it is.
    private final OrientationListener.OnChangedListener mOnChangedListener = (int value) -> {
        boolean isSystemAutoRotateEnabled = isSystemAutoRotateEnabled();
        L.i(TAG, "isSystemAutoRotateEnabled=" + isSystemAutoRotateEnabled + " currentOrientation " + value);
        if (isSystemAutoRotateEnabled && isSupportLandscape) {
            if ((value == 1 && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ||
                    (value == 2 && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    };

    @Override
    public void onDestroy() {
        // destroyPresenter() is a no-op here if onPause already ran it while finishing.
        destroyPresenter();
        super.onDestroy();
        // Tears down the handler, which also covers any pending snapshot runnable.
        if (handlerUtil != null) handlerUtil.onDestroy();
        cloudSpeedAssist.dismissSpeedDlg();
        // Undoes the service registration that getService creates through
        // MicroServiceHelper.create.
        MicroServiceHelper.remove(AbsCloudPaneMicroService.class);
    }

    @Override
    public void onBackPressed() {
        checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                if (timeLineAssist.isSelectTimeArea()) {
                    hideTimeBarSelectView(true);
                } else
                    CameraCloudActivity.super.onBackPressed();
            }
        });
    }


    // Keeps the ruler and the list in step by moving both to the same time.
    public void updateTimerRulerCurrentTime(final long time) {
        timeLineAssist.updateTimerRulerCurrentTime(time);
        recyclerViewAssist.scrollSelectedPosition(time);
    }


    @Override
    public void initToolbar() {
        super.initToolbar();
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        viewVisibilityAssist.initTitle(getPageName());
        onBackClickListener = view -> onBackPressed();
        setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.thingsmart_back_white, onBackClickListener);
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_cloudstorage_title);
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> timePieceBeanList, long iOffset) {
        timeLineAssist.updateTimerRuler(timePieceBeanList, iOffset);
    }

    @Override
    public void updateAITimerRuler(List<AITimePieceBean> aiTimePieceBeans) {
        timeLineAssist.updateAITimerRuler(aiTimePieceBeans);
    }


    public void showPlayBtn(boolean visible) {
        viewVisibilityAssist.showPlayBtn(visible);
    }

    @Override
    public void updateDayListView(int currentPosition, final CloudDayBean currentCloudDayBean, final List<CloudDayBean> cloudDayBeanList) {
        timeLineAssist.setCurrentTimeConfig(currentCloudDayBean.getCurrentStartDayTime());
        recyclerViewAssist.hideRangeListView(true);
        recyclerViewAssist.updateDayListView(currentPosition, cloudDayBeanList);
    }

    @Override
    public void updateTimeRangeListView(List<TimeRangeBean> timeRangeBeanList, List<CloudTimeRangeGroupBean> cloudTimeRangeGroupBeans, String currentTime) {
        // A null or empty list shows the empty state and returns before the list update.
        if ((timeRangeBeanList == null) || (timeRangeBeanList.size() == 0)) {
            recyclerViewAssist.listDataEmpty(true);
            return;
        }
        recyclerViewAssist.listDataEmpty(false);
        recyclerViewAssist.updateTimeRangeList(timeRangeBeanList, cloudTimeRangeGroupBeans, mPresenter.getCurrentPlayTimestamp(), currentTime);
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    @Override
    public void onVideoPlayStatus(CloudVideoPlayStatus playStatus) {
        switch (playStatus.getStatus()) {
            case LOADING_STREAM://播放加载中...
                viewVisibilityAssist.showVideoLoading(1, R.string.ipc_status_stream);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case PREVIEW_PLAY: //开始执行视频预览播放
                viewVisibilityAssist.showVideoLoading(2, R.string.ipc_status_stream);
                videoOnResume();
                viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                break;
            case LOAD_STREAM_FAIL://获取播放码流失败
                viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_stream_failed);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case PREVIEW_PLAY_ERROR://预览码流失败
                videoOnPause();
                if (TextUtils.isEmpty(playStatus.getStatusStr())) {
                    viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_stream_failed);
                } else {
                    viewVisibilityAssist.showVideoLoading(3, playStatus.getStatusStr());
                }
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case RECORD_EMPTY: //当天无云存数据
                viewVisibilityAssist.showVideoLoading(4, R.string.ipc_cloudstorage_no_data);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case EVENT_EMPTY:
                recyclerViewAssist.listDataEmpty(true);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case STOP_PLAY_SUCCESS://停止播放成功
                viewVisibilityAssist.onPlayEnd();
                cloudSpeedAssist.onPlayEnd();
                break;
            case STOP_PLAY_ERROR://停止播放失败
                viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_cloudstorage_stream_failed);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case PLAY_RESUME: //播放器开始播放
                videoOnResume();
                break;
            case PLAY_PAUSE: //播放器暂停播放
                videoOnPause();
                break;
            case PLAY_TIME_OVERFLOW:
                timeLineAssist.clearTimeLine();
                break;
        }
    }

    @Override
    public void onViewFrameInfo(boolean success, long timestamp, boolean frameInfoNull) {
        if (success){
            // The frame timestamp is multiplied by 1000 before it reaches the ruler, so 5 becomes
            // 5000. A failed frame shows the stream failure state and disables controls.
            updateTimerRulerCurrentTime(timestamp * 1000);
        }else {
            viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_cloudstorage_stream_failed);
            viewVisibilityAssist.allControllerBtnEnableState(false);
        }
    }

    public void videoOnPause() {
        // Pausing also hides the inline speed view.
        viewVisibilityAssist.videoPauseOrResume(true);
        cloudSpeedAssist.hideSpeedView();
    }

    public void videoOnResume() {
        // Stops the time bar from loading new video data while playback is running.
        timeLineAssist.getTimerBarView().setQueryNewVideoData(false);
        viewVisibilityAssist.videoPauseOrResume(false, mPresenter.getPermission());
    }

    @Override
    public void onRecordStatus(CloudRecordStatus recordStatus) {
        // Starting a recording disables every control except record. When a recording ends,
        // successfully or not, the controls come back only if the presenter is still PLAYING. An
        // intercepted recording shows a toast and leaves the record indicator unchanged.
        switch (recordStatus.getStatus()) {
            case PREVIEW_RECORD:
                viewVisibilityAssist.refreshRecordStatus(true);
                viewVisibilityAssist.otherControllerBtnEnableState(false);
                break;
            case PREVIEW_ERROR:
                viewVisibilityAssist.refreshRecordStatus(false);
                showToast(R.string.fail, 1);
                viewVisibilityAssist.otherControllerBtnEnableState(true);
                break;
            case RECORD_END_SUCCESS:
                viewVisibilityAssist.refreshRecordStatus(false);
                if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.otherControllerBtnEnableState(true);
                }
                break;
            case RECORD_END_ERROR:
                viewVisibilityAssist.refreshRecordStatus(false);
                if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.otherControllerBtnEnableState(true);
                }
                showToast(R.string.fail, 1);
                break;
            case RECORD_INTERCEPT: //录像拦截
                showToast(R.string.ipc_para_change_rec_break, 1);
                break;
        }
    }

    @Override
    public void onDownLoadStatus(CloudDownLoadStatus downLoadStatus) {
        switch (downLoadStatus.getStatus()) {
            case DOWN_LOAD_PROGRESS:
                int progress = downLoadStatus.getProgress();
                dialogAssist.showDownloadProgress(progress);
                break;
            // Falls through into DOWN_LOAD_START_ERROR, so an error at the end also dismisses the
            // progress bar before the same failure dialog.
            case DOWN_LOAD_END_ERROR:
                dialogAssist.dismissDownloadProgress();
                // falls through
            case DOWN_LOAD_START_ERROR:
                // The error code string must parse as a decimal integer, or parseInt throws
                // NumberFormatException. -20002 gets its own message, -30090 gets an empty
                // message, and any other code gets the network message.
                int err = Integer.parseInt(downLoadStatus.getErrorCode());
                String msg = getResources().getString(R.string.ipc_errmsg_cdf_network);
                if (err == -20002) {
                    msg = getResources().getString(R.string.ipc_errmsg_cdf_cant_found_video);
                } else if (err == -30090) {
                    msg = "";
                }
                dialogAssist.showConfirmDialog(this, getResources().getString(R.string.ipc_cloud_download_failed), msg, getResources().getString(R.string.ipc_confirm_sure));
                break;
            case DOWN_LOAD_START_SUCCESS:
                dialogAssist.showDownloadStart(() -> mPresenter.cancelDownload());
                break;
            case DOWN_LOAD_END_SUCCESS:
                // A finished download shows the result and leaves selection mode, resuming
                // playback.
                dialogAssist.showDownLoadFinish(mDevId);
                hideTimeBarSelectView(true);
                break;
            case DOWN_LOAD_CANCEL:
                hideTimeBarSelectView(true);
                dialogAssist.dismissDownloadProgress();
                break;
        }
    }

    @Override
    public void onDeleteStatus(CloudDeleteStatus.DeleteStatus status, String error) {
        // The delete progress dialog is dismissed for every status. A successful delete leaves
        // selection mode without resuming playback.
        dialogAssist.dismissDeleteProgress();
        switch (status) {
            case DELETE_TIME_ERROR:
                dialogAssist.showConfirmDialog(this, getResources().getString(R.string.ipc_cloud_delete_failure), error, getResources().getString(R.string.ipc_confirm_sure));
                break;
            case DELETE_TIME_SUCCESS:
                hideTimeBarSelectView(false);
                dialogAssist.showConfirmDialog(this, getResources().getString(R.string.ipc_cloud_delete_success), getResources().getString(R.string.ipc_cloud_delete_complete_message), getResources().getString(R.string.ipc_confirm_sure));
                break;
        }
    }

    @Override
    public void onSnapShotResult(boolean result, boolean isCloud, String realImageUrl) {
        if (result) {
            // When the animation starts, any preview runnable still pending under key 2096 is
            // cancelled. The new one is then posted for 3000 ms under the same key, so only the
            // latest snapshot's delayed action remains.
            if (viewVisibilityAssist.startSnapshotAnimation(isCloud)) {
                handlerUtil.cancelAction(2096);
            }
            Runnable runnable = viewVisibilityAssist.onSnapShotResult(isCloud, realImageUrl);
            if (runnable != null) {
                handlerUtil.postAction(2096, runnable, 3000L);
            }
        } else {
            showToast(R.string.ipc_errmsg_record_failed, 1);
        }
    }

    @Override
    public void onRecordType(int type) {
        viewVisibilityAssist.onRecordType(type);
    }


    @Override
    public void onBannerInfo(CameraCloudBannerBean cameraCloudBannerBean) {

    }

    @Override
    public void onMuteStatus(boolean success, int mute) {
        if (success) {
            viewVisibilityAssist.setMute(mute);
        } else {
            showToast(R.string.fail, 1);
        }
    }

    @Override
    public void onSpeedPlay(boolean success, int speed) {
        if (success) {
            viewVisibilityAssist.showPlaySpeed(true, speed);
        } else {
            showToast(R.string.fail, 1);
        }
    }


    @Override
    public void onViewClick(CloudViewVisibilityAssist.ViewClickAction action) {
        switch (action) {
            // Uses the current time bar selection as the range.
            case ACTION_TEST_GET_CLOUD_URLS:  //for test
                mPresenter.getCloudUrls(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime());
                break;
            case ACTION_CLOUD_ENTRANCE:
                mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                break;
            // Handled the same way as ACTION_CLOUD_ENTRANCE: both fetch the cloud storage page for
            // the current home.
            case ACTION_WARING:
                mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_GO_LOCAL_PHOTO:
                UrlRouterUtils.gotoLocalVideoPhoto(this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ACTION_DOWNLOAD_CHECK:
                dialogAssist.showDownLoadCheckDialog(new CloudDialogAssist.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.startCloudDataDownload(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime());
                    }

                    @Override
                    public void onDismiss() {
                        hideTimeBarSelectView(true);
                    }
                });
                break;
            case ACTION_DELETE_ALL_DAY://删除当天
                // The presenter asks for confirmation through this listener. Confirm shows delete
                // progress, and cancel leaves selection mode and resumes playback. The choice is
                // passed back through deleteCheckListener in both cases.
                mPresenter.deleteToday(new CloudDeleteStatus.IDeleteStatusListener() {
                    @Override
                    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus status, long startTime, long endTime, boolean liveVideo, boolean audioTalk, CloudDeleteStatus.DeleteCheckListener deleteCheckListener) {
                        dialogAssist.showDeleteDialog(status, startTime, endTime, liveVideo, audioTalk, confirm -> {
                            if (confirm) {
                                dialogAssist.showDeleteProgress(getResources().getString(R.string.ipc_cloud_delete));
                            } else {
                                hideTimeBarSelectView(true);
                            }
                            deleteCheckListener.onDeleteCheck(confirm);
                        });
                    }
                });
                break;
            case ACTION_PLAY_OR_PAUSE://暂停或播放
                mPresenter.pauseOrResumeVideo();
                viewVisibilityAssist.showPlayBtn(mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING);
                break;
            case ACTION_DELETE_SELECT://删除选中时间段
                // Unlike deleting the whole day, cancelling here keeps the selection open so the
                // user can adjust the range.
                mPresenter.deleteSelect(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime(), new CloudDeleteStatus.IDeleteStatusListener() {
                    @Override
                    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus status, long startTime, long endTime, boolean liveVideo, boolean audioTalk, CloudDeleteStatus.DeleteCheckListener deleteCheckListener) {
                        dialogAssist.showDeleteDialog(status, startTime, endTime, liveVideo, audioTalk, confirm -> {
                            if (confirm) {
                                dialogAssist.showDeleteProgress(getResources().getString(R.string.ipc_cloud_delete));
                            }
                            deleteCheckListener.onDeleteCheck(confirm);
                        });
                    }
                });
                break;
            case ACTION_PORTRAIT_SCREEN://竖屏
                switchToPortrait();
                break;
            case ACTION_FULL_SCREEN://全屏
                // Stays blocked after the fold callback has turned off landscape.
                if (isSupportLandscape) {
                    switchToLandscape();
                } else {
                    CameraToastUtil.shortToast(this, R.string.ipc_full_screen_not_support);
                }
                break;
            // The speed codes 7, 3 and 1 are passed to the presenter as they are. onSpeedPlay
            // shows the speed it reports back.
            case ACTION_PLAY_SPEED_4X:
                mPresenter.setPlayCloudDataSpeed(7);
                break;
            case ACTION_PLAY_SPEED_2X:
                mPresenter.setPlayCloudDataSpeed(3);
                break;
            case ACTION_PLAY_SPEED_1X:
                mPresenter.setPlayCloudDataSpeed(1);
                break;
            case ACTION_SPEED_PLAY:
                // Portrait toggles the speed dialog. Landscape toggles the inline speed view and
                // shows the screen toolbar when opening it.
                if (isPortrait) {
                    if (cloudSpeedAssist.isShowSpeedDlg()) {
                        cloudSpeedAssist.dismissSpeedDlg();
                    } else {
                        cloudSpeedAssist.showSpeedDlg();
                    }
                } else {
                    if (cloudSpeedAssist.isShowSpeedView()) {
                        cloudSpeedAssist.hideSpeedView();
                    } else {
                        if (!isPortrait) {
                            viewVisibilityAssist.screenToolBarShow();
                        }
                        cloudSpeedAssist.showSpeedView();
                    }
                }
                break;
            case ACTION_RETRY_LOAD:
                // Retrying also closes selection mode without resuming the old playback.
                mPresenter.retry();
                hideTimeBarSelectView(false);
                break;
            case ACTION_SNAPSHOT:
                // Request code 10. The snapshot runs only when requestPermission returns true.
                if (PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                    mPresenter.snapshotClick();
                }
                break;
            case ACTION_DOWNLOAD:
                showSelectView(true);
                break;
            case ACTION_CALENDAR:
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        // The calendar stays closed while a preview is starting or a motion-detect
                        // request is in progress.
                        if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY || mPresenter.isRequestMotionDetect()) {
                            return;
                        }
                        cloudCalenderAssist.calendarManagerShow(mPresenter.getCloudDays(), mPresenter.getCurrentCloudBean(), new CloudCalenderAssist.CalenderListener() {
                            @Override
                            public void onCalenderChoose(CalendarManager calendarManager, String date) {
                                List<CloudDayBean> list = mPresenter.getCloudDays();
                                // A negative position means the chosen date is not in the
                                // presenter's day list, and the choice is ignored.
                                int position = cloudCalenderAssist.getChoosePosition(list, date);
                                if (position >= 0) {

                                    mPresenter.selectCloudDay(list.get(position));
                                    recyclerViewAssist.setSelectDayView(position);
                                }
                            }
                        });
                    }
                });

                break;
            case ACTION_RECORD:
                if (PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                    mPresenter.handleRecordClick();
                }
                break;
            case ACTION_DELETE:
                showDeleteSelectPopWindow();
                break;
            case ACTION_MUTE:
                mPresenter.switchMuteValue();
                break;
            case ACTION_AI_DETECT_CONFIG:
                mPresenter.goAIDetectConfig(FamilyManagerUtils.getCurrentHomeId());
                break;
            default:
                break;
        }
    }

    // Pauses playback before the choice. Option 0 opens range selection with the delete menu. Any
    // other option deletes the whole day with the same confirm flow as ACTION_DELETE_ALL_DAY.
    private void showDeleteSelectPopWindow() {
        mPresenter.pauseVideo();
        dialogAssist.showDeleteSelectPopWindow(new CloudDialogAssist.SingleChooseListener() {
            @Override
            public void onCancelClick() {
                hideTimeBarSelectView(true);
            }

            @Override
            public void onChoose(int choosePosition) {
                if (choosePosition == 0) {
                    showSelectView(false);
                } else {
                    mPresenter.deleteToday(new CloudDeleteStatus.IDeleteStatusListener() {
                        @Override
                        public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus status, long startTime, long endTime, boolean liveVideo, boolean audioTalk, CloudDeleteStatus.DeleteCheckListener deleteCheckListener) {
                            dialogAssist.showDeleteDialog(status, startTime, endTime, liveVideo, audioTalk, confirm -> {
                                if (confirm) {
                                    dialogAssist.showDeleteProgress(getResources().getString(R.string.ipc_cloud_delete));
                                } else {
                                    hideTimeBarSelectView(true);
                                }
                                deleteCheckListener.onDeleteCheck(confirm);
                            });
                        }
                    });
                }
            }
        });
    }

    // showDown chooses the menu: true for download (ACTION_DOWNLOAD), false for delete. Playback
    // pauses while a range is being selected.
    void showSelectView(boolean showDown) {
        recyclerViewAssist.setTimeBarViewVisibility(View.VISIBLE);
        timeLineAssist.showSelectTimeArea(true);
        viewVisibilityAssist.showOperaMenu(showDown);
        viewVisibilityAssist.showTimeBarSelectView(true);
        mPresenter.pauseVideo();
    }

    // The inverse of showSelectView. Playback resumes only when replay is true, so callers that
    // must not restart playback pass false.
    public void hideTimeBarSelectView(boolean replay) {
        recyclerViewAssist.setTimeBarViewVisibility(View.GONE);
        timeLineAssist.showSelectTimeArea(false);
        viewVisibilityAssist.showTimeBarSelectView(false);
        if (replay) mPresenter.resumeVideo();
    }

    @Override
    public void showNoPermission() {
        if (dialogAssist != null) {
            // Confirming finishes the activity. Dismissing keeps the page open.
            dialogAssist.showConfirmDialog(this, getResources().getString(R.string.thing_warm_tips), getResources().getString(R.string.ipc_share_no_cloud_auth_tips), getResources().getString(R.string.ipc_confirm_sure), new CloudDialogAssist.DialogClickListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }


    @Override
    public void showNoCloudDataView(int permission) {
        // The assist returns the home icon for the empty state. The same back listener is
        // reattached, so back still runs the recording check.
        setDisplayHomeAsUpEnabled(viewVisibilityAssist.showCloudServiceDataEmpty(permission, mToolBar), onBackClickListener);
    }

    @Override
    public void updateDetectTag() {
    }


    @Override
    public void updateDetectTag(DetectConfigBean detectConfigBean) {
    }

    @Override
    public void updateAITag(AIDetectConfigBean aiDetectConfigBean) {
        cloudAITagsAssist.updateAITagData(aiDetectConfigBean);
    }

    @Override
    public void updateAITag() {
        cloudAITagsAssist.updateAITagData();
    }

    @Override
    public void setAISwitchState(int state) {

    }

    @Override
    public void onHasWatchPermission(boolean isWatch) {

    }

    @Override
    public void onHasControlPermission(boolean isControl) {

    }

    @Override
    public void showPlayPreviewBubble(boolean isShow, int shareType, String bubbleText, String bubbleAddress) {
        viewVisibilityAssist.showPlayPreviewBubble(isShow, shareType, bubbleText, bubbleAddress);
    }

    @Override
    public void onCloudStorageUrl(boolean success, String url) {
        // A URL is opened as an H5 page on success. A failure shows the no-network toast.
        if (success) {
            UrlRouterUtils.gotoH5(url);
        } else {
            showToast(R.string.voice_nonetwork, 1);
        }
    }

    @Override
    public void onRecVideoFirstFrame() {

    }

    @Override
    public void loadingDialog(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void showAICloudDialog(String code) {

    }

    // Type 0 selects the success icon, 1 the error icon, and any other value the alert icon; type
    // 2 gives the alert icon. The tip appears at the top, offset by the pixel value of 110 - 8 =
    // 102dp, and is skipped if dialogAssist is null.
    public void showToast(int msgStr, int type) {
        int resId;
        switch (type) {
            case 0:
                resId = com.calverex.smart.ipc.camera.ui.R.drawable.camera_success_tip;
                break;
            case 1:
                resId = com.calverex.smart.ipc.camera.ui.R.drawable.camera_error_tip;
                break;
            default:
                resId = com.calverex.smart.ipc.camera.ui.R.drawable.camera_alert_tip;
                break;
        }
        String msg = getString(msgStr);
        if (dialogAssist != null) {
            dialogAssist.showTipToast(this, msg, resId, 0, Gravity.TOP,
                    0, DensityUtil.dip2px(110 - 8));
        }
    }

    public ICloudPaneMicroService getService() {
        // Falls back to DefaultICloudPaneMicroServiceImpl when no other implementation is
        // registered. initPresenter calls this twice, once for the presenter and once for the
        // model.
        return MicroServiceHelper.create(AbsCloudPaneMicroService.class)
                .setDefaultServiceImpl(DefaultICloudPaneMicroServiceImpl.class)
                .getService(ICloudPaneMicroService.class);
    }
}

/*
 * Runs the cloud-storage playback screen. It gets a presenter and a model from the cloud pane
 * micro service, attaches itself as the view, and hands the UI to assist objects: dialogs,
 * visibility, timeline, event list, day change, calendar, speed, AI or custom tags, bird identify
 * and video view. Setup follows a fixed order: onAttach reads the host listener, device id and
 * custom listener; onViewCreated then runs initPresenter before initView; the first onResume calls
 * initData to start the remote queries. User input arrives through onViewClick, the time bar
 * listener and the assist callbacks, and most actions that change playback first pass through
 * checkRecordingAction, so a local recording is stopped or kept before they act. The presenter
 * reports back through the view callbacks, which route each result to the assist that owns the
 * views.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.cloud.DefaultCustomListenerImpl;
import com.calverex.smart.camera.panelimpl.cloud.DefaultICloudPaneMicroServiceImpl;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudAITagsAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudCalenderAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudDayChangeAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudDialogAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudIdentifyBirdAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudRecyclerViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudRightMenuAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudSpeedAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudTimeLineAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudVideoViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudViewVisibilityAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.custom.CloudCustomAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BundleUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.cloud.service.AbsCloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.cloud.service.ICloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.storage.AbsStorageCustomPanelMicroService;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the ICloudStorage page for its host, as the ICameraCloudView the presenter calls back,
 * and as the click, list and bird-identity listener for its own assists. Every UI event and
 * presenter result therefore meets in this one class and is routed from here to the assist that
 * owns the affected views.
 */
@ThingOptionalApi(types = {AbsStorageCustomPanelMicroService.class})
public class CloudStorageFragment extends Fragment implements ICloudStorage, ICameraCloudView, ViewVisibilityAssistBase.ViewClickListener, CloudRecyclerViewAssist.CloudRecyclerViewAssistListener, CloudIdentifyBirdAssist.OnBirdIdentityListener {
    private static final String TAG = "[STORAGE][CLOUD]CloudStorageFragment";
    // Package-visible, so other classes in this package can reach them. Both are created in
    // initView and stay null until onViewCreated has run, which is why the lifecycle callbacks and
    // the camera config callback check them before use.
    CloudDialogAssist dialogAssist;
    CloudViewVisibilityAssist viewVisibilityAssist;
    // Obtained in initPresenter from the cloud pane micro service. Many view callbacks below
    // dereference it directly, so they rely on onViewCreated having completed before the presenter
    // starts reporting.
    protected ICameraCloudPresenter mPresenter;
    private CloudRecyclerViewAssist recyclerViewAssist;
    private CloudAITagsAssist cloudAITagsAssist;
    // initView creates exactly one of cloudCustomAssist and cloudAITagsAssist: the custom one when
    // the presenter reports the door lock biz type, the AI tags one otherwise. Code that serves
    // both cases therefore checks each one for null.
    private CloudCustomAssist cloudCustomAssist;
    private CloudCalenderAssist cloudCalenderAssist;
    private CloudDayChangeAssist cloudDayChangeAssist;
    private CloudTimeLineAssist timeLineAssist;
    // Taken from the host context in onAttach, and only when that context implements
    // IStorageListener. initView calls onGetScreenWidth on it without a check, so the host is
    // expected to implement the interface.
    private IStorageListener mStorageListener;
    // Guards destroy so the presenter's onDestroy runs once, even though both onPause (when the
    // activity is finishing) and onDestroy call it.
    private boolean isDestroyed =  false;
    private CloudVideoViewAssist videoViewAssist;
    private final HandlerUtil handlerUtil = new HandlerUtil();
    // Zero until the first onResume or onPause stamps it. onResume sends its return report only
    // when the value is above zero, so the very first resume of the page reports nothing.
    private long leaveCameraPageLastTime = 0;
    private CloudSpeedAssist cloudSpeedAssist;
    private CloudIdentifyBirdAssist cloudIdentifyBirdAssist;
    // Filled from the host listener in onAttach, before onCreate and initPresenter use it. Stays
    // null when the context is not an IStorageListener.
    private String mDevId;
    // Custom listener supplied by the host. When it is null, initPresenter gives the presenter a
    // DefaultCustomListenerImpl for the same device instead.
    private ICameraStorageCustomListener mCustomListener;
    // Read from the launch intent extras in initPresenter, with false as the fallback. initView
    // applies it as the initial vertical full-screen state.
    private boolean defaultShowTabs;

    // Releases the presenter at most once. With a null presenter the flag is still set, so a later
    // call does nothing even if a presenter exists by then.
    private void destroy() {
        if (!isDestroyed) {
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }
            isDestroyed = true;
        }
    }

    // Resolves the ICloudPaneMicroService through MicroServiceHelper keyed by
    // AbsCloudPaneMicroService, with DefaultICloudPaneMicroServiceImpl as the default
    // implementation. It is called separately for the presenter and for the model, and onDestroy
    // removes the helper entry for the same key.
    private ICloudPaneMicroService getService() {
        return MicroServiceHelper.create(AbsCloudPaneMicroService.class).setDefaultServiceImpl(DefaultICloudPaneMicroServiceImpl.class).getService(ICloudPaneMicroService.class);
    }

    // Time bar listener handed to timeLineAssist.init. Drags disable the controls; the end of a
    // drag either restores them or, after the recording check, seeks playback to the dragged
    // position.
    private CloudTimebarView.OnBarMoveListener mOnRulerMoveListener = new CloudTimebarView.OnBarMoveListener() {
        @Override
        public void onBarActionDown() {

        }

        // Called repeatedly during a drag. While recording, only
        // otherControllerBtnEnableState(false) is applied; otherwise every controller button is
        // disabled until onBarMoveFinish restores them.
        @Override
        public void onBarMove(long curStartTime, long curEndTime, long progress) {
            if (mPresenter.isRecording()) {
                viewVisibilityAssist.otherControllerBtnEnableState(false);
            } else {
                viewVisibilityAssist.allControllerBtnEnableState(false);
            }
        }

        // Every path ends with setCanQueryData on the timer bar view: the -1 branch calls it
        // before returning, and both outcomes of the recording check call it too.
        @SuppressLint("CheckResult")
        @Override
        public void onBarMoveFinish(long curStartTime, long curEndTime, long progress) {
            // All three values equal to -1 mark a finish that carries no new position, so no seek
            // is made. The controls are restored from the current play state: paused also re-runs
            // videoOnPause, playing enables them, and any other state keeps them disabled.
            if (-1 == curStartTime && -1 == curEndTime && -1 == progress) {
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
                timeLineAssist.getTimerBarView().setCanQueryData();
                return;
            }
            // Read before checkRecordingAction, whose onStop calls stopCloudRecordLocalMP4 before
            // this callback runs. The value therefore reflects the recording state at the moment
            // the drag ended.
            boolean isRecording = mPresenter.isRecording();
            //拖动时间条
            checkRecordingAction(new RecordCallback() {
                // Runs once playback may change. The controls come back according to the captured
                // recording state, then a TimePieceBean holding the dragged start, end and play
                // position goes to playByTimePieceData to seek.
                @Override
                public void onStop() {
                    if (isRecording) {
                        viewVisibilityAssist.otherControllerBtnEnableState(true);
                    } else {
                        viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                    }
                    // The long bar values are narrowed with int casts to fit TimePieceBean, so
                    // only values inside the int range pass unchanged. For example, 2,147,483,648
                    // would wrap to -2,147,483,648.
                    TimePieceBean bean = new TimePieceBean();
                    bean.setStartTime((int) curStartTime);
                    bean.setPlayTime((int) progress);
                    bean.setEndTime((int) curEndTime);
                    mPresenter.playByTimePieceData(bean);
                    timeLineAssist.getTimerBarView().setCanQueryData();
                }

                // The user kept recording, so no seek is made. checkRecordingAction has already
                // cleared the time line before this runs.
                @Override
                public void onContinue() {
                    timeLineAssist.getTimerBarView().setCanQueryData();
                }
            });
        }
    };

    // Starts the first round of remote queries. The presenter's request flag is set before the
    // queries, so any later call, and any later onResume, skips this and resumes playback instead.
    private void initData() {
        if (mPresenter.isRequestData()) {
            L.i(TAG, "initData, has request data");
            return;
        }
        L.i(TAG, "initData====================\n====================");
        mPresenter.setRequestData(true);
        // The share permission, banner and bird service work is only started here. Results reach
        // the page later through the view callbacks.
        mPresenter.getShareControlPermission();
        mPresenter.queryBannerInfo(mDevId);
        cloudIdentifyBirdAssist.initBirdService();
        // cloudCustomAssist exists only for the door lock biz type, so the extra cloud info query
        // runs only there.
        if (cloudCustomAssist != null) {
            cloudCustomAssist.queryCloudInfo();
        }
    }

    // Resolves the launch parameters, then builds the presenter and the model. It must run before
    // initView, because the assists take mPresenter.
    private void initPresenter() {
        int position = -1;
        String bizType = "camera";
        // Without an activity intent that carries extras, bizType stays "camera", position stays
        // -1 and defaultShowTabs keeps its previous value.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            // When extras exist but hold no bizType, this yields null. The equalsIgnoreCase checks
            // below then fail, so such a launch takes the V2 presenter and model, like a camera.
            bizType = getActivity().getIntent().getStringExtra("bizType");
            Bundle bundle = getActivity().getIntent().getExtras();
            defaultShowTabs = BundleUtils.getBooleanFromBundle(bundle, "defaultShowTabs", false);
            // The "time" extra takes precedence over "extra_position". Both readings pass -1 as
            // the fallback to BundleUtils.
            if (getActivity().getIntent().hasExtra("time")) {
                position = BundleUtils.getIntFromBundle(bundle, "time", -1);
            } else {
                position = BundleUtils.getIntFromBundle(bundle, "extra_position", -1);
            }
            L.i(TAG, "initPresenter,defaultShowTabs=" + defaultShowTabs + ",timeRangeBeanStartTime=" + position + ",bizType=" + bizType);
        }
        // Position 0 is treated like no position: time=0 and an absent extra both reach
        // setTimeRangeBeanStartTime as -1.
        if (0 == position) {
            position = -1;
        }
        // The door lock biz type, matched ignoring case, gets its presenter from
        // getPresenterForCustom; every other value uses getPresenterV2. Both results are cast to
        // ICameraCloudPresenter.
        if ("doorLock".equalsIgnoreCase(bizType)) {
            this.mPresenter = (ICameraCloudPresenter) getService().getPresenterForCustom(getActivity(), mDevId).getResult();
        } else {
            this.mPresenter = (ICameraCloudPresenter) getService().getPresenterV2(getActivity(), mDevId).getResult();
        }
        this.mPresenter.setBizType(bizType);
        L.i(TAG,"initPresenter,customListener=" + mCustomListener);
        this.mPresenter.setCustomListener(null == mCustomListener ? new DefaultCustomListenerImpl(mDevId) : mCustomListener);
        ICameraCloudModel cloudModel = null;
        // For the door lock biz type, a model is first sought from the
        // AbsStorageCustomPanelMicroService registered with MicroServiceManager. That model needs
        // the presenter's device id and handler, so it can only be built after the presenter.
        if ("doorLock".equalsIgnoreCase(bizType)) {
            AbsStorageCustomPanelMicroService service = MicroServiceManager.getInstance().findServiceByInterface(AbsStorageCustomPanelMicroService.class.getName());
            cloudModel = service != null ? service.getCloudModel(getActivity(), mPresenter.getDevId(), mPresenter.getHandler()) : null;
            L.i(TAG, "initPresenter, cloudModel: " + cloudModel);
        }

        // This fallback covers camera launches, and door lock launches where the custom service is
        // missing or returned no model.
        if (cloudModel == null) {
            cloudModel = (ICameraCloudModel) getService().getModelV2(getActivity(), mDevId, mPresenter.getHandler()).getResult();
        }
        // Binds this fragment as the view and the chosen model to the presenter. The start
        // position resolved above is handed over only after that.
        mPresenter.attachMV(this, cloudModel);
        mPresenter.setTimeRangeBeanStartTime(position);
    }

    // Builds every assist on the inflated root. Several steps read the presenter (door lock type,
    // AOV support, SDK provider), so this runs after initPresenter. It must also finish before any
    // presenter callback touches the assists.
    private void initView(View root) {
        cloudCalenderAssist = new CloudCalenderAssist(getActivity(), mDevId, mStorageListener.onGetScreenWidth());
        cloudDayChangeAssist = new CloudDayChangeAssist(getActivity(), root, mDevId);
        // Exactly one tag assist is created here, chosen by the presenter's biz type.
        if (mPresenter.isDoorLockBizType()) {
            cloudCustomAssist = new CloudCustomAssist(getActivity(), root, mStorageListener.onGetScreenWidth(), mPresenter, this);
        } else {
            cloudAITagsAssist = new CloudAITagsAssist(getActivity(), mStorageListener.onGetScreenWidth(), mPresenter, this);
        }
        dialogAssist = new CloudDialogAssist(getActivity());

        viewVisibilityAssist = new CloudViewVisibilityAssist(getActivity(), root, mStorageListener, this, mPresenter);
        // Starts the speed indicator at 1, the same value ACTION_PLAY_SPEED_1X sends to the
        // presenter.
        viewVisibilityAssist.showPlaySpeed(true, 1);

        recyclerViewAssist = new CloudRecyclerViewAssist(getActivity(), root, mPresenter, this);
        recyclerViewAssist.init(mDevId, mStorageListener.onGetScreenWidth());
        timeLineAssist = new CloudTimeLineAssist(getActivity(), root);
        // The time bar receives the ruler listener here, so drag callbacks can only begin after
        // this line. The AOV flag comes from the presenter.
        timeLineAssist.init(mDevId, mPresenter.isSupportAov(), mOnRulerMoveListener);
        videoViewAssist = new CloudVideoViewAssist(getActivity(), root, mPresenter, mDevId);

        int sdkProvider = mPresenter.getSdkProvider();
        // Provider 1 maps to view type 2, and any other provider value is used as it is. For
        // example, 1 gives 2, 2 gives 2 and 0 gives 0.
        int videoViewType = sdkProvider == 1 ? 2 : sdkProvider;
        // The click lambda reads isPortrait at click time, so it follows later orientation
        // changes.
        videoViewAssist.init(videoViewType, () -> mPresenter.videoViewClick(isPortrait()));
        // Controls start disabled. The PREVIEW_PLAY status in onVideoPlayStatus is what enables
        // them, with the presenter's permission.
        viewVisibilityAssist.allControllerBtnEnableState(false);

        cloudSpeedAssist = new CloudSpeedAssist(getActivity(), root, mPresenter, this);
        cloudIdentifyBirdAssist = new CloudIdentifyBirdAssist(getActivity(), root, mPresenter, mDevId, this);

        // Pickup support decides whether the mute view is shown. If the cached config JSON is
        // empty, the config is queried first and applied on success; otherwise the cached value is
        // applied at once. A failed query leaves both settings as they were, and a null SDK
        // instance skips this block.
        IThingIPCCore ipcCore = ThingIPCSdk.getCameraInstance();
        if (ipcCore != null) {
            ICameraConfigInfo cameraConfigInfo = ipcCore.getCameraConfig(mDevId);
            if (TextUtils.isEmpty(cameraConfigInfo.getRawDataJsonStr())) {
                cameraConfigInfo.queryCameraConfig(mDevId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // The query can answer after the fragment has left its activity. In that
                        // case the result is only logged and the views are not touched.
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the config again from ipcCore instead of reusing the
                                    // object fetched before the query. runOnUiThread moves the
                                    // view updates onto the main thread.
                                    ICameraConfigInfo cameraConfigInfo = ipcCore.getCameraConfig(mDevId);
                                    if (viewVisibilityAssist != null) {
                                        viewVisibilityAssist.setSupportPickup(cameraConfigInfo.isSupportPickup());
                                        viewVisibilityAssist.setCloudMuteViewVisible(cameraConfigInfo.isSupportPickup());
                                    }
                                }
                            });
                        } else {
                            L.e(TAG, "queryCameraConfig success, but activity is null");
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                    }
                });
            } else {
                if (viewVisibilityAssist != null) {
                    viewVisibilityAssist.setSupportPickup(cameraConfigInfo.isSupportPickup());
                    viewVisibilityAssist.setCloudMuteViewVisible(cameraConfigInfo.isSupportPickup());
                }
            }
        }

        // defaultShowTabs from the launch intent sets the vertical full-screen state before the
        // first layout request.
        viewVisibilityAssist.setVerticalFullScreen(defaultShowTabs);
        // isPortrait still holds its default true unless a configuration change has already
        // arrived, so the first layout is portrait.
        viewVisibilityAssist.requestVideoLayout(isPortrait(), false);
    }

    // Shared by real configuration changes and fakeConfigurationChanged. It returns early until
    // initView has created the timeline; after that it updates isPortrait, passes the orientation
    // to each assist that lays out by orientation, and closes the speed panel.
    private void screenViewConfigurationChanged(Configuration newConfig) {
        if (timeLineAssist == null) {
            return;
        }
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        timeLineAssist.setChangeOrientation(true, newConfig.orientation);
        timeLineAssist.screenChange(isPortrait);
        recyclerViewAssist.screenChange(isPortrait);
        viewVisibilityAssist.screenChange(mPresenter.getPlayState(), isPortrait);
        cloudSpeedAssist.hideSpeedView();
        cloudIdentifyBirdAssist.screenChange(isPortrait);
    }

    // Pauses playback before asking. Option 0 opens range selection without the download and
    // delete menu, any other option deletes the whole selected day, and cancel closes the
    // selection and resumes playback.
    final void showDeleteSelectPopWindow() {
        mPresenter.pauseVideo();
        dialogAssist.showDeleteSelectPopWindow(new CloudDialogAssist.SingleChooseListener() {
            @Override
            public void onChoose(int position) {
                if (position == 0) {
                    showSelectView(false);
                } else {
                    // The presenter calls back to confirm. A confirm shows the progress dialog,
                    // while a refusal closes the selection and resumes playback. Either way the
                    // answer is passed on through listener.onDeleteCheck, and the outcome later
                    // arrives in onDeleteStatus, which dismisses that progress.
                    mPresenter.deleteToday(new CloudDeleteStatus.IDeleteStatusListener() {
                        @Override
                        public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus status, long startTime, long endTime, boolean needConfirmDelete, boolean isDeleteCurrentDay, CloudDeleteStatus.DeleteCheckListener listener) {
                            dialogAssist.showDeleteDialog(status, startTime, endTime, needConfirmDelete, isDeleteCurrentDay, confirm -> {
                                if (confirm) {
                                    dialogAssist.showDeleteProgress(getResources().getString(R.string.ipc_cloud_delete));
                                } else {
                                    hideTimeBarSelectView(true);
                                }
                                listener.onDeleteCheck(confirm);
                            });
                        }
                    });
                }
            }

            @Override
            public void onCancelClick() {
                hideTimeBarSelectView(true);
            }
        });
    }

    // Enters range-selection mode. It shows the select area, notifies the host, shows the
    // operation menu and the select view, makes time scale items unclickable, and pauses playback.
    // hideTimeBarSelectView undoes these steps.
    final void showSelectView(boolean showDownLoadAndDelete) {
        timeLineAssist.showSelectTimeArea(true);
        if (null != mStorageListener) {
            mStorageListener.onTimeBarSelectStatus(true);
        }
        viewVisibilityAssist.showOperaMenu(showDownLoadAndDelete);
        viewVisibilityAssist.showTimeBarSelectView(true);
        viewVisibilityAssist.setTimeScaleItemClickable(false);
        mPresenter.pauseVideo();
    }

    // Maps the day string from the day changer to its index in the presenter's day list. A
    // negative index selects null instead of a day.
    private void updateSelectDay() {
        List<CloudDayBean> cloudDays = mPresenter.getCloudDays();
        String selectDay = cloudDayChangeAssist.getSelectDay();
        L.i(TAG, "updateSelectDay, select day=" + selectDay);
        int position = cloudDayChangeAssist.getChoosePosition(cloudDays, selectDay);
        if (position >= 0) {
            mPresenter.selectCloudDay(cloudDays.get(position));
        } else {
            mPresenter.selectCloudDay(null);
        }
    }

    // Refuses whenever the presenter's custom listener disallows full screen. Otherwise switching
    // needs both assists built, no download or delete in progress, and the visibility assist's own
    // rotation flag set. Before initView it returns false.
    @Override
    public boolean canSwitchScreen() {
        if (mPresenter != null && !mPresenter.getCloudCustomListener().isSupportFullScreen()) {
            return false;
        }
        return viewVisibilityAssist != null && cloudCalenderAssist != null
                && !viewVisibilityAssist.isDownloading()
                && !viewVisibilityAssist.isDeleting()
                && viewVisibilityAssist.isCanScreenRotation();
    }

    @Override
    public void checkRecordingAction(final RecordCallback callback) {
        // The current recording state is read here and given to the dialog assist, which decides
        // whether to ask the user. The answer arrives as onStop or onContinue below.
        boolean isRecording = mPresenter.isRecording();
        dialogAssist.checkRecordingAction(isRecording, new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                // The local MP4 recording is stopped before the caller's onStop runs, so the
                // caller sees a stopped recording.
                mPresenter.stopCloudRecordLocalMP4();
                if (null != callback) {
                    callback.onStop();
                }
            }

            @Override
            public void onContinue() {
                super.onContinue();
                // Keeping the recording clears the time line before the caller's onContinue runs.
                // A null callback is allowed on both paths.
                timeLineAssist.clearTimeLine();
                if (null != callback) {
                    callback.onContinue();
                }
            }
        });
    }

    // Builds a Configuration that holds only the orientation: landscape for full screen, portrait
    // otherwise. This lets the views follow a full-screen switch that the system did not report.
    @Override
    public void fakeConfigurationChanged(boolean isFullScreen) {
        L.i(TAG, "fakeConfigurationChanged,landscape=" + isFullScreen);
        Configuration newConfig = new Configuration();
        newConfig.orientation = isFullScreen ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        screenViewConfigurationChanged(newConfig);
    }

    // Only an active selection is closed and reported to the host, but the select view and the
    // time scale's clickability are reset every time. autoPlay true also resumes the video; false
    // leaves it paused.
    public void hideTimeBarSelectView(boolean autoPlay) {
        if (timeLineAssist.isSelectTimeArea()) {
            timeLineAssist.showSelectTimeArea(false);
            if (mStorageListener != null) {
                mStorageListener.onTimeBarSelectStatus(false);
            }
        }
        viewVisibilityAssist.showTimeBarSelectView(false);
        viewVisibilityAssist.setTimeScaleItemClickable(true);
        if (autoPlay) {
            mPresenter.resumeVideo();
        }
    }

    // Starts true and changes only in screenViewConfigurationChanged, so it reflects the last real
    // or fake orientation.
    private boolean isPortrait = true;

    public boolean isPortrait() {
        return isPortrait;
    }

    // Loading state is shown by the host. With no host listener the call does nothing.
    @Override
    public void loadingDialog(boolean show) {
        if (mStorageListener != null) {
            if (show) {
                mStorageListener.onShowLoading();
            } else {
                mStorageListener.onHideLoading();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        L.i(TAG, "onAttach");
        // A host that does not implement IStorageListener leaves the listener, the custom listener
        // and the device id null.
        if (context instanceof IStorageListener) {
            mStorageListener = (IStorageListener) context;
            mCustomListener = mStorageListener.getCustomListener(true);
            mDevId = mStorageListener.getDevId();
        }
    }

    // Back first passes the recording check. After onStop, an open range selection is closed and
    // playback resumed instead of leaving; only when no selection is open does the caller's onStop
    // run. The caller's callback receives only onStop from this path.
    @Override
    public void onBackPressed(final RecordCallback callback) {
        checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                if (timeLineAssist.isSelectTimeArea()) {
                    hideTimeBarSelectView(true);
                } else {
                    if (null != callback) {
                        callback.onStop();
                    }
                }
            }
        });
    }

    @Override
    public void onBannerInfo(CameraCloudBannerBean bean) {
        viewVisibilityAssist.onBannerInfo(bean);
    }

    // The bird assist uses the same recording check that runs before other playback changes.
    @Override
    public void onBeforeBirdIdentity(RecordCallback callback) {
        checkRecordingAction(callback);
    }

    @Override
    public void onCheckRecordingAction(RecordCallback callback) {
        checkRecordingAction(callback);
    }

    // A success opens the returned URL as an H5 page. A failure shows the no-network text.
    @Override
    public void onCloudStorageUrl(boolean success, String url) {
        if (success) {
            UrlRouterUtils.gotoH5(url);
        } else {
            showToast(R.string.voice_nonetwork, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.d(TAG, "onConfigurationChanged");
        screenViewConfigurationChanged(newConfig);
    }

    // onAttach runs before onCreate, so mDevId is already set when it is logged here.
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate,devId=" + mDevId);
    }

    // Only inflates the layout. The presenter and assists are built in onViewCreated, once the
    // view exists.
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_camera_cloud, container, false);
    }

    // The delete progress is dismissed for every status. Success closes the selection without
    // resuming and shows the completion message. An error shows errMsg and leaves the selection
    // open. Other statuses change nothing else.
    @Override
    public void onDeleteStatus(CloudDeleteStatus.DeleteStatus status, String errMsg) {
        dialogAssist.dismissDeleteProgress();
        switch (status) {
            case DELETE_TIME_SUCCESS:
                hideTimeBarSelectView(false);
                dialogAssist.showConfirmDialog(getActivity(), getResources().getString(R.string.ipc_cloud_delete_success)
                        , getResources().getString(R.string.ipc_cloud_delete_complete_message)
                        , getResources().getString(R.string.ipc_confirm_sure));
                break;
            case DELETE_TIME_ERROR:
                dialogAssist.showConfirmDialog(getActivity(), getResources().getString(R.string.ipc_cloud_delete_failure)
                        , errMsg
                        , getResources().getString(R.string.ipc_confirm_sure));

                break;
        }
    }

    @Override
    public void onDestroy() {
        // destroy does nothing here when onPause has already released the presenter for a
        // finishing activity.
        destroy();
        super.onDestroy();
        if (cloudIdentifyBirdAssist != null) {
            cloudIdentifyBirdAssist.onDestroy();
        }
        if (viewVisibilityAssist != null) {
            viewVisibilityAssist.onDestroy();
        }
        if (handlerUtil != null) {
            handlerUtil.onDestroy();
        }
        // Removes the helper entry keyed by AbsCloudPaneMicroService that getService created.
        MicroServiceHelper.remove(AbsCloudPaneMicroService.class);
    }

    @Override
    public void onDestroyView() {
        L.i(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDownLoadStatus(CloudDownLoadStatus status) {
        // Download statuses drive the progress dialogs. Finishing or cancelling also closes the
        // range selection and resumes playback, while errors only report.
        switch (status.getStatus()) {
            case DOWN_LOAD_START_SUCCESS:
                // The start dialog carries a cancel action that asks the presenter to cancel the
                // download.
                dialogAssist.showDownloadStart(() -> mPresenter.cancelDownload());
                break;
            case DOWN_LOAD_PROGRESS:
                int progress = status.getProgress();
                dialogAssist.showDownloadProgress(progress);
                break;
            case DOWN_LOAD_END_SUCCESS:
                dialogAssist.showDownLoadFinish(mDevId);
                // A finished download closes the range selection and resumes playback.
                hideTimeBarSelectView(true);
                break;
            case DOWN_LOAD_END_ERROR:
                dialogAssist.dismissDownloadProgress();
                // fall through
            case DOWN_LOAD_START_ERROR:
                // The error code string must parse as a decimal int. -20002 selects the
                // cant-found-video text, -30090 an empty message, and any other code the network
                // text; for example, "-1" gives the network text.
                int errCode = Integer.parseInt(status.getErrorCode());
                String errMsg = getResources().getString(R.string.ipc_errmsg_cdf_network);
                if (errCode == -20002) {
                    errMsg = getResources().getString(R.string.ipc_errmsg_cdf_cant_found_video);
                } else if (errCode == -30090) {
                    errMsg = "";
                }
                dialogAssist.showConfirmDialog(getActivity(), getResources().getString(R.string.ipc_cloud_download_failed)
                        , errMsg
                        , getResources().getString(R.string.ipc_confirm_sure));
                break;
            case DOWN_LOAD_CANCEL:
                // Cancel resumes playback as it closes the selection, then removes the progress
                // dialog.
                hideTimeBarSelectView(true);
                dialogAssist.dismissDownloadProgress();
                break;
            default:
                break;
        }
    }

    // Reuses onViewClick: with an AI detect config the user goes to the AI config flow, otherwise
    // to the motion config screen.
    @Override
    public void onGuideUserClick(boolean hasAiDetectConfig) {
        if (hasAiDetectConfig) {
            onViewClick(ViewVisibilityAssistBase.ViewClickAction.ACTION_AI_DETECT_CONFIG);
        } else {
            onViewClick(ViewVisibilityAssistBase.ViewClickAction.ACTION_MOTION_CONFIG);
        }
    }

    // The first argument passed to the host is always true here; the second carries the
    // presenter's answer.
    @Override
    public void onHasControlPermission(boolean hasControlPermission) {
        if (mStorageListener != null) {
            mStorageListener.onHasControlPermission(true, hasControlPermission);
        }
    }

    // Same pattern as the control permission: always true first, then the watch permission value.
    @Override
    public void onHasWatchPermission(boolean watchPermission) {
        if (mStorageListener != null) {
            mStorageListener.onHasWatchPermission(true, watchPermission);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.i(TAG, "onHiddenChanged: " + hidden);
    }

    // setMuteView receives true only for muteState 1, so any other state gives false. A failed
    // switch only shows the fail toast.
    @Override
    public void onMuteStatus(boolean success, int muteState) {
        if (success) {
            viewVisibilityAssist.setMuteView(muteState == 1);
        } else {
            showToast(R.string.fail, Toast.LENGTH_LONG);
        }
    }

    // Stops visible playback when the page leaves the foreground. Work that needs the presenter is
    // skipped if initPresenter has not run.
    @Override
    public void onPause() {
        super.onPause();
        L.i(TAG, "onPause");
        // The leave time is stamped first, so the next onResume can report how long the page was
        // away.
        leaveCameraPageLastTime = System.currentTimeMillis();
        if (videoViewAssist != null) {
            videoViewAssist.onPause();
        }
        if (mPresenter != null) {
            mPresenter.onPause();
            // Any open range selection is closed without resuming, because playback is being
            // paused anyway.
            hideTimeBarSelectView(false);
            if (dialogAssist != null) {
                dialogAssist.onPause();
            }
            // A finishing activity releases the presenter now instead of waiting for onDestroy.
            // Otherwise the video is only paused.
            if (getActivity().isFinishing()) {
                destroy();
            } else {
                mPresenter.pauseVideo();
            }
        }
    }

    @Override
    public void onRecVideoFirstFrame() {
        viewVisibilityAssist.showToolBar(true, true);
    }

    // Recording start disables the other controls. A preview error re-enables them
    // unconditionally, while both end statuses re-enable them only when the play state is PLAYING.
    // An intercepted recording only shows its toast.
    @Override
    public void onRecordStatus(CloudRecordStatus status) {
        switch (status.getStatus()) {
            case PREVIEW_RECORD:
                viewVisibilityAssist.refreshRecordStatus(true);
                viewVisibilityAssist.otherControllerBtnEnableState(false);
                break;
            case PREVIEW_ERROR:
                viewVisibilityAssist.refreshRecordStatus(false);
                showToast(R.string.fail, Toast.LENGTH_LONG);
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
                showToast(R.string.fail, Toast.LENGTH_LONG);
                break;
            case RECORD_INTERCEPT:
                showToast(R.string.ipc_para_change_rec_break, Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordType(int recordType) {
        // The record type flag is true only for type 1 on a device that supports AOV. For example,
        // type 1 without AOV support gives false.
        viewVisibilityAssist.setRecordType(1 == recordType && mPresenter.isSupportAov());
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG, "onResume");
        if (mPresenter != null) {
            // Once initData has run, returning to the page resumes cloud playback through
            // tryPlayCloudDataFromBackground instead of querying again.
            if (mPresenter.isRequestData()) {
                mPresenter.tryPlayCloudDataFromBackground();
            } else {
                initData();
            }
        }
        if (viewVisibilityAssist != null) {
            viewVisibilityAssist.onResume();
        }
        if (videoViewAssist != null) {
            videoViewAssist.onResume();
        }
        // The presenter's own onResume comes after the visibility and video assists have resumed.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        if (recyclerViewAssist != null) {
            recyclerViewAssist.onResume();
        }

        // Report the return to the panel and the time spent away since the last pause
        if (leaveCameraPageLastTime > 0) {
            // Any exception while reporting is caught and printed, so the resume continues.
            try {
                DeviceBean deviceBean = ThingOSDevice.getDeviceBean(mDevId);
                // Virtual devices and unknown device ids send neither report.
                if (deviceBean != null && !deviceBean.isVirtual()) {
                    HashMap<String, Object> businessMap = new HashMap<>();
                    businessMap.put("devId", deviceBean.devId);
                    businessMap.put("productId", deviceBean == null || deviceBean.getProductBean() == null ? "" : deviceBean.getProductBean().getId());
                    businessMap.put("pageType", "cloudPlayback");
                    businessMap.put("entry", "backToPanel");
                    businessMap.put("isMultiPrview", false);
                    // The entry report goes only to an AbsCameraEventReportService registered with
                    // MicroServiceManager. The cost-time report below is sent through the device
                    // operator either way.
                    AbsCameraEventReportService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
                    if (service != null) {
                        service.sendEntryReportLog(businessMap);
                    }

                    HashMap<String, Object> costTimeMap = new HashMap<>();
                    // cost_time is in whole seconds, truncated. Example: previous pause at
                    // 1,000,000 ms and now 1,045,500 ms gives 45,500 ms, reported as 45.
                    long playbackTime = System.currentTimeMillis() - leaveCameraPageLastTime;
                    costTimeMap.put("devId", deviceBean.devId);
                    costTimeMap.put("productId", deviceBean == null || deviceBean.getProductBean() == null ? "" : deviceBean.getProductBean().getId());
                    costTimeMap.put("cost_time", playbackTime / 1000);
                    ThingOSDevice.getDeviceOperator().reportLog("thing_9r2e5u7vz5ncaxi0ywbubgnporb518k", costTimeMap);
                    L.i(TAG, "onResume leaveCameraPageLastTime：" + costTimeMap.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set after the report; onPause moves it to the time the panel is left.
        leaveCameraPageLastTime = System.currentTimeMillis();

    }

    @Override
    public void onSnapShotResult(boolean first, boolean success, String thumbPath) {
        // Only the first result updates the snapshot view. Otherwise the record-failed toast is
        // shown, whatever success holds.
        if (first) {
            viewVisibilityAssist.onSnapShotResult(success, thumbPath);
        } else {
            showToast(R.string.ipc_errmsg_record_failed, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onSpeedPlay(boolean first, int currentSpeed) {
        // When first is true the indicator shows the new speed. Otherwise the fail toast is shown
        // and the indicator keeps its last value.
        if (first) {
            viewVisibilityAssist.showPlaySpeed(true, currentSpeed);
        } else {
            showToast(R.string.fail, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        L.i(TAG, "onStart");
        // Each start closes the floating camera window if that service is registered.
        AbsCameraFloatWindowService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (null != service) {
            service.closeFloatWindow();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        L.i(TAG, "onStop");
    }

    // Maps presenter play states to the views. Failure, empty and no-permission states disable all
    // controls, and only PREVIEW_PLAY enables them again with the presenter's permission.
    // PLAY_RESUME and PLAY_PAUSE only swap the play button state, and statuses not listed change
    // nothing.
    @Override
    public void onVideoPlayStatus(CloudVideoPlayStatus status) {
        L.i(TAG, "onVideoPlayStatus,status:" + status.getStatus());
        switch (status.getStatus()) {
            case LOADING_STREAM:
                viewVisibilityAssist.showToolBar(false, false, true);
                viewVisibilityAssist.showVideoLoading(1, R.string.ipc_status_stream);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case LOAD_STREAM_FAIL:
                recyclerViewAssist.listDataEmpty(CloudRecyclerViewAssist.ListDataEmptyType.NETWORK_ERROR);
                viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_stream_failed);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case PREVIEW_PLAY_ERROR:
                videoOnPause();
                // An empty status text falls back to the generic stream-failed string.
                if (TextUtils.isEmpty(status.getStatusStr())) {
                    viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_stream_failed);
                } else {
                    viewVisibilityAssist.showVideoLoading(3, status.getStatusStr());
                }
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case RECORD_EMPTY:
                viewVisibilityAssist.showVideoLoading(4, R.string.ipc_cloud_empty_no_data);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case EVENT_EMPTY:
                recyclerViewAssist.listDataEmpty(CloudRecyclerViewAssist.ListDataEmptyType.NO_DATA);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case STOP_PLAY_SUCCESS:
                viewVisibilityAssist.onPlayEnd();
                // Ending playback, whether it succeeds or fails, resets the speed assist through
                // onPlayEnd.
                cloudSpeedAssist.onPlayEnd();
                break;
            case STOP_PLAY_ERROR:
                viewVisibilityAssist.showVideoLoading(3, status.getStatusStr());
                viewVisibilityAssist.allControllerBtnEnableState(false);
                cloudSpeedAssist.onPlayEnd();
                break;
            case PLAY_RESUME:
                videoOnResume();
                break;
            case PLAY_PAUSE:
                videoOnPause();
                break;
            case PLAY_TIME_OVERFLOW:
                timeLineAssist.clearTimeLine();
                break;
            // Besides the controls, no permission also disables the time scale, day switching and
            // AI tags, and marks the list as NO_PERMISSION.
            case PLAY_NO_PERMISSION:
                viewVisibilityAssist.showVideoLoading(4, R.string.ipc_playbacks_no_permission);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                recyclerViewAssist.listDataEmpty(CloudRecyclerViewAssist.ListDataEmptyType.NO_PERMISSION);
                viewVisibilityAssist.setEnableTimerScale(false);
                viewVisibilityAssist.setEnableSwitchDays(false, false);
                viewVisibilityAssist.setAITagEnable(false);
                break;
            case PREVIEW_PLAY:
                viewVisibilityAssist.showVideoLoading(2, R.string.ipc_status_stream);
                videoOnResume();
                viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                break;
        }
    }

    @Override
    public void onVideoViewClick(boolean rightWidth, boolean rightHeight, boolean changeUi) {
        // Without watch permission, the toolbar is hidden and nothing else happens. When paused,
        // the toolbar is shown with false as its second argument. In other states the bottom
        // toolbar's visibility is toggled.
        if (!mPresenter.hasWatchPermission()) {
            viewVisibilityAssist.showToolBar(false, false, true);
            return;
        } else if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
            viewVisibilityAssist.showToolBar(true, false);
        } else {
            viewVisibilityAssist.showToolBar(!viewVisibilityAssist.isBottomToolbarVisible(), true);
        }
        cloudSpeedAssist.hideSpeedView();
        viewVisibilityAssist.updatePlayBtnStatus(changeUi);
    }

    @Override
    public void onViewClick(ViewVisibilityAssistBase.ViewClickAction action) {
        switch (action) {
            case ACTION_CHANGE_DAY_PRE:
                // Day changes, the calendar and the AI event panel are ignored while a range
                // selection is open, and they run only after the recording check returns onStop.
                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        // The day changes only outside PREVIEW_PLAY and while
                        // isRequestMotionDetect is false. updateSelectDay then hands the new day
                        // to the presenter.
                        if (mPresenter.getPlayState() != CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY
                                && !mPresenter.isRequestMotionDetect()) {
                            cloudDayChangeAssist.previousDay();
                            updateSelectDay();
                        }
                    }
                });
                break;
            case ACTION_CHANGE_DAY_NEXT:
                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        if (mPresenter.getPlayState() != CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY
                                && !mPresenter.isRequestMotionDetect()) {
                            cloudDayChangeAssist.nextDay();
                            updateSelectDay();
                        }
                    }
                });
                break;
            case ACTION_CALENDAR:
                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        if (mPresenter.getPlayState() != CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY
                                && !mPresenter.isRequestMotionDetect()) {
                            // The calendar opens on the month of the currently selected day and
                            // shows the presenter's days. A picked day that is not found in that
                            // list, giving a negative position, is ignored.
                            DayChangeAssistBase.TimeFormat timeFormat = cloudDayChangeAssist.getSelectTimeFormat();

                            cloudCalenderAssist.setYearAndMonth(timeFormat);
                            L.i(TAG, "calendarManagerShow, selectTime=" + timeFormat);
                            cloudCalenderAssist.calendarManagerShow(mPresenter.getCloudDays(), timeFormat
                                    , new CloudCalenderAssist.CalenderListener() {
                                        @Override
                                        public void onCalenderChoose(CalendarManager calendarManager, String selectDay) {
                                            List<CloudDayBean> cloudDays = mPresenter.getCloudDays();
                                            int position = cloudCalenderAssist.getChoosePosition(cloudDays, selectDay);
                                            if (position >= 0) {
                                                CloudDayBean cloudDayBean = cloudDays.get(position);
                                                mPresenter.selectCloudDay(cloudDayBean);
                                                // Both the presenter and the day changer receive the
                                                // picked day, so the arrows and the playback point
                                                // to the same day.
                                                cloudDayChangeAssist.setCurrentCloudBean(cloudDayBean);
                                            }
                                        }
                                    });
                        }
                    }
                });
                break;
            case ACTION_AI_EVENT:
                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        // Only one tag panel exists: the custom detect tags for door lock,
                        // otherwise the AI tags.
                        if (!mPresenter.isRequestMotionDetect()) {
                            if (cloudCustomAssist != null) {
                                cloudCustomAssist.showDetectTagView();
                            } else if (cloudAITagsAssist != null) {
                                cloudAITagsAssist.show();
                            }
                        }
                    }
                });
                break;
            // The presenter receives 1, 3 and 7 for the 1x, 2x and 4x buttons, passed unchanged.
            case ACTION_PLAY_SPEED_1X:
                mPresenter.setPlayCloudDataSpeed(1);
                break;
            case ACTION_PLAY_SPEED_2X:
                mPresenter.setPlayCloudDataSpeed(3);
                break;
            case ACTION_PLAY_SPEED_4X:
                mPresenter.setPlayCloudDataSpeed(7);
                break;
            // Shows the toolbar, then toggles the speed panel, which is placed for the current
            // orientation.
            case ACTION_SPEED_PLAY:
                viewVisibilityAssist.showToolBar(true, true);
                if (cloudSpeedAssist.isShowSpeedView()) {
                    cloudSpeedAssist.hideSpeedView();
                } else {
                    cloudSpeedAssist.showSpeedView(isPortrait);
                }
                break;
            case ACTION_MOTION_CONFIG:
                UrlRouterUtils.gotoCameraMotionActivity(getActivity(), mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ACTION_AI_DETECT_CONFIG:
                mPresenter.goAIDetectConfig(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_DELETE:
                showDeleteSelectPopWindow();
                break;
            case ACTION_RECORD:
                viewVisibilityAssist.showToolBar(true, true);
                // Recording and snapshots first need WRITE_EXTERNAL_STORAGE. PermissionUtils is
                // asked with request code 10, and the action runs only when it returns true;
                // otherwise this click does nothing more.
                if (PermissionUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                    mPresenter.handleRecordClick();
                }
                break;
            case ACTION_SNAPSHOT:
                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }
                // The toolbar is shown with false as its second argument when paused and true when
                // playing. Other states leave it as it is.
                if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                    viewVisibilityAssist.showToolBar(true, false);
                } else if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.showToolBar(true, true);
                }
                if (PermissionUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                    mPresenter.snapshotClick();
                }
                break;
            case ACTION_MUTE:
                viewVisibilityAssist.showToolBar(true, true);
                mPresenter.switchMuteValue();
                break;
            case ACTION_TEST_GET_CLOUD_URLS:
                // Asks the presenter for cloud URLs covering the time line's current selection
                // bounds.
                mPresenter.getCloudUrls(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime());
                break;
            case ACTION_DOWNLOAD:
                showSelectView(true);
                break;
            case ACTION_DELETE_SELECT:
                // Deletes the selected range. Unlike the whole-day path, refusing the confirm
                // dialog keeps the selection open; the answer still goes through onDeleteCheck.
                mPresenter.deleteSelect(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime(), new CloudDeleteStatus.IDeleteStatusListener() {
                    @Override
                    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus status, long startTime, long endTime, boolean needConfirmDelete, boolean isDeleteCurrentDay, CloudDeleteStatus.DeleteCheckListener listener) {
                        dialogAssist.showDeleteDialog(status, startTime, endTime, needConfirmDelete, isDeleteCurrentDay, confirm -> {
                            if (confirm) {
                                dialogAssist.showDeleteProgress(getResources().getString(R.string.ipc_cloud_delete));
                            }
                            listener.onDeleteCheck(confirm);
                        });
                    }
                });
                break;
            case ACTION_DELETE_ALL_DAY:
                // Same confirm handling as the whole-day option of the delete chooser: a refusal
                // closes the selection and resumes playback.
                mPresenter.deleteToday(new CloudDeleteStatus.IDeleteStatusListener() {
                    @Override
                    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus status, long startTime, long endTime, boolean needConfirmDelete, boolean isDeleteCurrentDay, CloudDeleteStatus.DeleteCheckListener listener) {
                        dialogAssist.showDeleteDialog(status, startTime, endTime, needConfirmDelete, isDeleteCurrentDay, confirm -> {
                            if (confirm) {
                                dialogAssist.showDeleteProgress(getResources().getString(R.string.ipc_cloud_delete));
                            } else {
                                hideTimeBarSelectView(true);
                            }
                            listener.onDeleteCheck(confirm);
                        });
                    }
                });
                break;
            case ACTION_PLAY_OR_PAUSE:
                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }
                // The toolbar is set from the state before the toggle, with false as its second
                // argument when playing and true when paused. pauseOrResumeVideo then flips the
                // state.
                CloudVideoPlayStatus.PlayStatus playbackState = mPresenter.getPlayState();
                if (playbackState == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.showToolBar(true, false);
                } else if (playbackState == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                    viewVisibilityAssist.showToolBar(true, true);
                }
                mPresenter.pauseOrResumeVideo();
                break;
            case ACTION_PORTRAIT_SCREEN:
                if (null != mStorageListener) {
                    mStorageListener.onSwitchToPortrait();
                }
                break;
            case ACTION_FULL_SCREEN:
                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }
                // Toolbar handling matches the snapshot case; the host then performs the switch to
                // landscape.
                if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                    viewVisibilityAssist.showToolBar(true, false);
                } else if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.showToolBar(true, true);
                }
                if (null != mStorageListener) {
                    mStorageListener.onSwitchToLandscape();
                }
                break;
            case ACTION_PORTRAIT_FULL_SCREEN:
                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }
                viewVisibilityAssist.showToolBar(true, true);
                // The vertical full-screen flag is flipped only when no layout animation runs, so
                // a tap during the animation changes nothing but the toolbar.
                if (!viewVisibilityAssist.isAnimationRunning()) {
                    viewVisibilityAssist.setVerticalFullScreen(!viewVisibilityAssist.isVFullScreen());
                    viewVisibilityAssist.portraitScreen(true);
                }
                break;
            case ACTION_DOWNLOAD_CHECK:
                // Confirm starts the download for the selected range. Dismissing closes the
                // selection and resumes playback.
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
            case ACTION_RETRY_LOAD:
                // After the retry, any open selection is closed without resuming playback.
                mPresenter.retry();
                hideTimeBarSelectView(false);
                break;
            case ACTION_GO_LOCAL_PHOTO:
                UrlRouterUtils.gotoLocalVideoPhoto(getActivity(), mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ACTION_WARING:
                // The door lock custom assist fetches its own cloud storage URL. Otherwise the
                // presenter fetches it for the current home.
                if (cloudCustomAssist != null) {
                    cloudCustomAssist.getCloudStorageUrl(getActivity());
                } else {
                    mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                }
                break;
            case ACTION_CLOUD_ENTRANCE:
                mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_RECORD_EMPTY_GUIDE_USER: {
                // The empty-record guide opens the motion screen with an extra -1 argument, unlike
                // ACTION_MOTION_CONFIG.
                UrlRouterUtils.gotoCameraMotionActivity(getActivity(), mDevId, CameraUIThemeUtils.getCurrentThemeId(), -1);
            }
            break;
            case ACTION_RECORD_BUY_CLOUD: {
                mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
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
        // initPresenter must come before initView, since the assists take the presenter. The OSD
        // position is set last because it needs both.
        initPresenter();
        initView(view);
        if (mPresenter.getCloudCustomListener().isOSDMarkCenterPosition()) {
            viewVisibilityAssist.setOSDPosition(true);
        }
    }

    @Override
    public void onViewFrameInfo(boolean success, long timestamp, boolean isOsd) {
        if (success) {
            // The timestamp is multiplied by 1000 before it drives the ruler, the list scroll and
            // the OSD text; for example, 45 becomes 45,000.
            timestamp *= 1000;
            updateTimerRulerCurrentTime(timestamp);
            if (isOsd) {
                // Errors while formatting or showing the OSD are caught and printed. When the
                // custom assist exists, its warning view is brought back to the front after each
                // OSD update.
                try {
                    viewVisibilityAssist.showVideoOsd(CameraTimeUtil.timeYMDHMSFormat(timestamp, mDevId));
                    if (cloudCustomAssist != null) {
                        cloudCustomAssist.bringCloudOverWarningToFront();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A failed frame report shows the cloud stream failure and disables all controls.
            viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_cloudstorage_stream_failed);
            viewVisibilityAssist.allControllerBtnEnableState(false);
        }
    }

    @Override
    public void setAIDetectConfigSwitchState(int switchState) {
        // The switch state is written into the presenter's AI detect config bean, and the list's
        // AI empty state is refreshed. Without a presenter the call is dropped.
        if (mPresenter != null) {
            mPresenter.getAIDetectConfigBean().setSwitchState(switchState);
            recyclerViewAssist.updateAITimeRangeEmpty();
        }
    }

    @Override
    public void setAISwitchState(int switchState) {
        setAIDetectConfigSwitchState(switchState);
    }

    @Override
    public void showAICloudDialog(String content) {
        if (dialogAssist != null) {
            dialogAssist.showAiCloudDialogIfNeeded(content);
        }
    }

    @Override
    public void showNoCloudDataView(int code) {
        // Codes 10002 and 0 also clear the selected day in the presenter. Every code is passed to
        // the empty view.
        if (code == 10002 || code == 0) {
            L.i(TAG, "showNoCloudDataView, no cloud data");
            mPresenter.selectCloudDay(null);
        }
        viewVisibilityAssist.showCloudServiceDataEmpty(code);
    }

    @Override
    public void showNoPermission() {

    }

    @Override
    public void showPlayPreviewBubble(boolean isShowTips, int h5EndLinkCountdownTime, String recTips, String bgColor) {

    }

    @Override
    public void showRightMenu(View view, CloudRightMenuAssist.DownOrDeleteVideoStatusListener downOrDeleteVideoStatusListener) {
        // The menu opens only after the recording check returns onStop. Its four handled items
        // lead to AI config, the cloud storage URL, download selection and the delete chooser.
        checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                viewVisibilityAssist.showRightMenu(view, mPresenter.getPermission(), action -> {
                    if (action == CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_AI_SET) {
                        mPresenter.goAIDetectConfig(FamilyManagerUtils.getCurrentHomeId());
                    } else if (action == CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_ORDER) {
                        mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                    } else if (action == CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_DOWNLOAD) {
                        showSelectView(true);
                    } else if (action == CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_DELETE) {
                        showDeleteSelectPopWindow();
                    }
                }, downOrDeleteVideoStatusListener);
            }
        });

    }

    // Every toast is shown for Toast.LENGTH_SHORT at the top, 102 dp down; the length argument
    // only picks the icon. Each call in this class passes LENGTH_LONG, which gives the error icon.
    // Nothing is shown before dialogAssist exists.
    public void showToast(int resId, int length) {
        // 0 shows the success icon, 1 the error icon, anything else the alert icon
        int iconResId = com.calverex.smart.ipc.camera.ui.R.drawable.camera_alert_tip;
        if (length == Toast.LENGTH_SHORT) {
            iconResId = com.calverex.smart.ipc.camera.ui.R.drawable.camera_success_tip;
        } else if (length == Toast.LENGTH_LONG) {
            iconResId = com.calverex.smart.ipc.camera.ui.R.drawable.camera_error_tip;
        }
        if (dialogAssist != null) {
            dialogAssist.showTipToast(getActivity(), getString(resId), iconResId, Toast.LENGTH_SHORT, Gravity.TOP, 0, DensityUtil.dip2px(102F));
        }
    }

    @Override
    public void updateAITag(AIDetectConfigBean tagBean) {
        // The AI tag assist exists only outside door lock mode. The visibility assist receives the
        // tag data in every mode.
        if (cloudAITagsAssist != null) {
            cloudAITagsAssist.updateAITagData(tagBean);
        }
        viewVisibilityAssist.updateAITagData(tagBean);
    }

    @Override
    public void updateAITag() {
        if (cloudAITagsAssist != null) {
            cloudAITagsAssist.updateAITagData();
        }
    }

    @Override
    public void updateAITimerRuler(List<AITimePieceBean> data) {
        timeLineAssist.updateAITimerRuler(data);
    }

    @Override
    public void updateDayListView(int position, CloudDayBean currentBean, List<CloudDayBean> list) {
        // The ruler's day base comes from currentBean. The event list is then put into its loading
        // state, and the day changer moves to the same day.
        timeLineAssist.setCurrentTimeConfig(currentBean.getCurrentStartDayTime());
        recyclerViewAssist.readToLoadingEventData();
        cloudDayChangeAssist.setCurrentCloudBean(currentBean);
    }

    @Override
    public void updateDetectTag(DetectConfigBean data) {
        if (cloudCustomAssist != null) {
            cloudCustomAssist.updateDetectTag(data);
        }
    }

    @Override
    public void updateDetectTag() {
        if (cloudCustomAssist != null) {
            cloudCustomAssist.updateDetectTag();
        }
    }

    @Override
    public void updateTimeRangeListView(List<TimeRangeBean> list, List<CloudTimeRangeGroupBean> timeRangeGroupList, String currentDay) {
        // Day switching is re-enabled after each list update, with the second flag taken from
        // whether the selected day is the last one. A null or empty list shows the NO_DATA state;
        // otherwise NONE.
        viewVisibilityAssist.setEnableSwitchDays(true, cloudDayChangeAssist.isLastDay(cloudDayChangeAssist.getSelectDay()));
        recyclerViewAssist.updateTimeRangeList(list, timeRangeGroupList, mPresenter.getCurrentPlayTimestamp(), currentDay);
        if (list == null || list.size() == 0) {
            recyclerViewAssist.listDataEmpty(CloudRecyclerViewAssist.ListDataEmptyType.NO_DATA);
        } else {
            recyclerViewAssist.listDataEmpty(CloudRecyclerViewAssist.ListDataEmptyType.NONE);
        }
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> data, long baseStartTime) {
        // The time scale is enabled only when there is at least one piece, so null and empty lists
        // both disable it.
        boolean has = !(data == null || data.isEmpty());
        viewVisibilityAssist.setEnableTimerScale(has);
        timeLineAssist.updateTimerRuler(data, baseStartTime);
    }

    public void updateTimerRulerCurrentTime(long currentTime) {
        // Moves the ruler to the given time, then scrolls the event list to match. onViewFrameInfo
        // calls this for each successful frame report.
        timeLineAssist.updateTimerRulerCurrentTime(currentTime);
        recyclerViewAssist.scrollSelectedPosition(currentTime);
    }

    public void videoOnPause() {
        // Pausing also closes the speed panel, so it never stays open over a paused video.
        viewVisibilityAssist.videoPauseOrResume(true);
        cloudSpeedAssist.hideSpeedView();
    }

    public void videoOnResume() {
        // Resuming clears the timer bar's query-new-video-data flag before the play button
        // switches, using the presenter's permission.
        timeLineAssist.getTimerBarView().setQueryNewVideoData(false);
        viewVisibilityAssist.videoPauseOrResume(false, mPresenter.getPermission());
    }
}

/*
 * Runs the full-screen two-way call screen between the phone and a camera device, for calls the
 * phone places or receives, with the device's live video, a small window for the phone's own
 * camera, answer and hang-up buttons, mic, camera and speaker toggles, PTZ, volume and clarity
 * controls. onCreate reads the call from the intent, builds a ScreenCameraViewModel for mDevId and
 * wires the views to its LiveData. Connection updates drive auto-accept, talk and camera start-up,
 * while call-state updates switch between the ringing and in-call layouts or finish the screen.
 * onStop schedules a delayed finish while the app stays in the background, and onResume cancels it
 * once the call is accepted or connected.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.bean.ThingCallChannel;
import com.calverex.smart.call.module.api.bean.ThingTargetState;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.screen.ScreenCameraViewModel;
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState;
import com.calverex.smart.camera.panelimpl.screen.push.ScreenCameraCallHandler;
import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.databinding.ActivityScreenCameraPanelBinding;
import com.calverex.smart.ipc.camera.panel.ui.databinding.ScreenCameraMobileWindowBinding;
import com.calverex.smart.ipc.camera.panel.ui.databinding.ScreenCameraOperaLayoutBinding;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;

/**
 * Implementing View.OnClickListener lets one onClick handle every button that initListener
 * registers, telling them apart by view id.
 */
@ThingOptionalApi(types = {AbsCameraFloatWindowService.class})
public class ScreenCameraPanelActivity extends BaseCameraActivity implements View.OnClickListener {
    // Log tag for every L call in this class.
    private static final String TAG = "ScreenCameraPanelActivity";
    // Sub-bindings taken from the main binding in onCreate, so they stay null until the layout has
    // been inflated there.
    private ScreenCameraOperaLayoutBinding operaLayoutBinding;
    private ScreenCameraMobileWindowBinding mobileWindowBinding;
    // Created in onCreate only after a call extra has been found, through a factory that passes
    // the device id and this lifecycle.
    private ScreenCameraViewModel viewModel;
    private ActivityScreenCameraPanelBinding binding;
    // Permission guide dialog built in showPermissionDialog; onDestroy cancels it and clears the
    // reference.
    IDialog mDialog;
    // True while the PTZ control panel is open; cleanUIMode reads it to choose which PTZ view to
    // show or hide.
    private boolean isShowPtz;

    // Makes adapterMobileWindowSize run only once, on the first mobile-camera status whose result
    // is true.
    private boolean isGetMobileWindowSize;
    // First entry of the device's video parameters, read from the camera config; once it is set,
    // adapterMobileWindowSize does not reload it.
    private CameraInfoBean.MediaParams videoParams;

    // Registered with observeForever, so it is not tied to this lifecycle and must be removed by
    // hand in onDestroy.
    private Observer<ThingCallUIState> mCallUiStateObserver = null;
    // Read from the call's extra map; when true, callingUI leaves the answer buttons enabled
    // before the preview starts.
    private boolean answerBeforePreview = false;
    // Set from the intent extra in onCreate and again in onNewIntent; an incoming call is answered
    // automatically only while this is true.
    private boolean isAutoAccept = false;
    // Runs the delayed finish posted in onStop; onResume and onDestroy remove any pending
    // callback.
    private Handler postDestroyHandler = new Handler();

    // Called from onCreate after super.onCreate and before setContentView, so the window can show
    // over the lock screen, turn the screen on and keep it on for a ringing call.
    public void setContentViewBefore(Bundle savedInstanceState) {
        AudioUtils.getModel(AppUtils.getContext());
        // The three window flags are combined with a bitwise OR and added in one call.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public String getPageName() {
        return getLocalClassName();
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    public void initTheme() {
        setTheme(com.calverex.smart.ipc.camera.ui.R.style.newCameraTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentViewBefore(savedInstanceState);
        binding = ActivityScreenCameraPanelBinding.inflate(getLayoutInflater());
        mobileWindowBinding = binding.screenIpcMobileWindow;
        operaLayoutBinding = binding.screenIpcOpera;
        setContentView(binding.getRoot());
        // Without a "thing_call" extra there is no call to show, so the activity finishes and
        // returns before the ViewModel, observers or listeners are set up.
        ThingCall call = getIntent().getParcelableExtra("thing_call");
        if (call == null) {
            finishActivity();
            return;
        }
        Intent intent = getIntent();
        isAutoAccept = intent.getBooleanExtra("extra_screen_camera_auto_accept", false);
        // An auto-accepted call calls stopForeground(true) on the shared call handler at once;
        // clearNotification later also stops the ringing.
        if (isAutoAccept) {
            ScreenCameraCallHandler.getSharedInstance().stopForeground(true);
        }
        boolean isOutgoing = call.getOutgoing();
        // Only an explicit AUDIO channel value makes this a voice call; a null channel type or any
        // other value counts as video.
        boolean isVideo = call.getChannelType() == null || call.getChannelType() != ThingCallChannel.AUDIO.getValue();
        // ViewModelProvider calls this factory only when its store has no ScreenCameraViewModel
        // for this activity yet; otherwise it returns the existing instance.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ScreenCameraViewModel(mDevId, getLifecycle());
            }
        }).get(ScreenCameraViewModel.class);
        viewModel.setCall(call);
        viewModel.setVideoCall(isVideo);
        // The flag is taken only when the extra value is a Boolean; a missing key or any other
        // type leaves it false.
        Object answerObj = call.getExtra().get("answerBeforePreview");
        if (answerObj instanceof Boolean) {
            answerBeforePreview = (boolean) answerObj;
        }
        L.i(TAG, "answerBeforePreview =" + answerBeforePreview);
        initLiveDataObserver(isOutgoing);
        // All three toggles start selected; the audio-talk, mobile-camera and speaker observers
        // later set their selection from real status.
        binding.tvScreenCamMic.setSelected(true);
        binding.tvScreenCamCamera.setSelected(true);
        binding.tvScreenCamSpeaker.setSelected(true);
        binding.toolbarTitle.setText(viewModel.getDeviceName());
        binding.screenIpcCallTip.setText(R.string.ipc_two_way_call_someone_calling_tips);

        if (viewModel.getUserIcon() != null) {
            mobileWindowBinding.ivScreenCamMobileAvatar.setImageURI(viewModel.getUserIcon());
        }

        // The callback is set before createVideoView so that onCreated can pass the new render
        // view to generateMonitor.
        binding.cameraVideoView.setViewCallback(callback);
        binding.cameraVideoView.createVideoView(mDevId);

        initListener();
        showPermissionDialog();

        // The entry report is sent only for a device bean that exists and is not virtual;
        // productId falls back to an empty string when the bean has no product.
        if (mDevId != null) {
            DeviceBean bean = ThingOSDevice.getDeviceBean(mDevId);
            if (bean != null && !bean.isVirtual()) {
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("devId", bean.devId);
                eventMap.put("productId", bean.getProductBean() == null ? "" : bean.getProductBean().getId());
                eventMap.put("pageType", "preview");
                eventMap.put("entry", "screenIPCCall");
                eventMap.put("isMultiPrview", false);
                // If no report service is registered, the entry log is skipped.
                AbsCameraEventReportService reportService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
                if (reportService != null) {
                    reportService.sendEntryReportLog(eventMap);
                }
            }
        }
        L.i(TAG, "onCreate");
    }

    // Routes the buttons to onClick, the PTZ pad to ptzTouchListener and the volume seek bar
    // straight to the ViewModel.
    private void initListener() {
        binding.screenIpcPtz.setOnClickListener(this);
        binding.screenIpcPtzClose.setOnClickListener(this);
        binding.cameraFullPtz.setOnPTZTouchLisenter(ptzTouchListener);

        binding.tvScreenCamMic.setOnClickListener(this);
        binding.tvScreenCamCamera.setOnClickListener(this);
        binding.tvScreenCamSpeaker.setOnClickListener(this);

        binding.tvScreenCamVoiceAnswer.setOnClickListener(this);
        binding.tvScreenCamVideoAnswer.setOnClickListener(this);
        binding.tvScreenCamClose.setOnClickListener(this);

        operaLayoutBinding.ivScreenCamOperaVolume.setOnClickListener(this);
        operaLayoutBinding.sbScreenCamOperaVolume.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
            // Does nothing; only onProgressChanged forwards the value to setDeviceVolume.
            @Override
            public void onProgress(View view, int progress) {
            }

            @Override
            public void onProgressChanged(View view, int progress) {
                viewModel.setDeviceVolume(progress);
            }
        });
        operaLayoutBinding.tvScreenCamOperaClarity.setOnClickListener(this);
        operaLayoutBinding.ivScreenCamOperaPlay.setOnClickListener(this);

        mobileWindowBinding.ivScreenCamMobileChange.setOnClickListener(this);
    }

    // Calls initData first, then observes ViewModel state. Every observer except the call UI state
    // one uses this activity as its lifecycle owner.
    private void initLiveDataObserver(boolean isOutgoing) {
        viewModel.initData();
        // When PTZ is unsupported, the open control panel is hidden along with its entry button.
        viewModel.isSupportPTZ().observe(this, isSupport -> {
            binding.screenIpcPtz.setVisibility(isSupport ? View.VISIBLE : View.GONE);
            if (!isSupport) {
                binding.rlScreenCamPtzControl.setVisibility(View.GONE);
            }
        });
        viewModel.supportDeviceVolumeStatus().observe(this, isSupport -> {
            operaLayoutBinding.ivScreenCamOperaVolume.setVisibility(isSupport ? View.VISIBLE : View.GONE);
            operaLayoutBinding.sbScreenCamOperaVolume.setVisibility(isSupport ? View.VISIBLE : View.GONE);
        });
        viewModel.deviceVolumeStatus().observe(this, volume -> operaLayoutBinding.sbScreenCamOperaVolume.setProgress(volume));

        // Maps each connection state to the loading view and, on PREVIEW_START, starts the call
        // media. States without a case are ignored.
        viewModel.getConnectStatus().observe(this, state -> {
            L.i(TAG, "getConnectStatus, state=" + state);
            switch (state) {
                // Re-enables the answer buttons that callingUI may have dimmed, may auto-answer,
                // binds both render views to the monitor and then starts talk and camera depending
                // on call direction and state.
                case PREVIEW_START:
                    binding.tvScreenCamVoiceAnswer.setAlpha(1.f);
                    binding.tvScreenCamVideoAnswer.setAlpha(1.f);
                    binding.tvScreenCamVoiceAnswer.setEnabled(true);
                    binding.tvScreenCamVideoAnswer.setEnabled(true);
                    if (viewModel.getCall() != null) {
                        L.i(TAG, "isAutoAccept=" + isAutoAccept + ", isVideoCall=" + viewModel.isVideoCall() + ",out going=" + viewModel.getCall().getOutgoing() + ",isAccept=" + viewModel.isAccept());
                        // Auto-answer fires only for an incoming call that is not yet accepted
                        // while isAutoAccept is set. For example, an incoming video call clicks
                        // the video answer button, which runs onClick, then accept(this, true) and
                        // acceptUI.
                        if (!viewModel.isAccept() && isAutoAccept && !viewModel.getCall().getOutgoing()) {
                            L.i(TAG, "auto accept, isVideoCall=" + viewModel.isVideoCall());
                            if (viewModel.isVideoCall()) {
                                binding.tvScreenCamVideoAnswer.performClick();
                            } else {
                                binding.tvScreenCamVoiceAnswer.performClick();
                            }
                        }
                    } else {
                        L.e(TAG, "call is null");
                    }
                    binding.cameraLoadingImg.setState(2, "");
                    viewModel.generateMonitor(binding.cameraVideoView.createdView());
                    viewModel.generateMonitor(mobileWindowBinding.ivScreenCamMobileView);

                    if (viewModel.getCall() != null) {
                        // An outgoing call unmutes and starts talk only once the target state is
                        // ANSWER. For video, the phone camera opens only if already connected, but
                        // connectCameraChannel is always requested.
                        if (viewModel.getCall().getOutgoing()) {
                            if (viewModel.getCall().getTargetState() == ThingTargetState.ANSWER) {
                                viewModel.setMute(0);
                                viewModel.startTalk(ScreenCameraPanelActivity.this);
                                if (viewModel.isVideoCall()) {
                                    L.i(TAG, "call out, isConnect" + viewModel.isConnect());
                                    if (viewModel.isConnect()) {
                                        viewModel.openCamera(this);
                                    }
                                    viewModel.connectCameraChannel();
                                }
                            }
                        } else {
                            // An accepted incoming call starts talk, and for video the camera and
                            // channel, only when the target state is ALREADY_ANSWERED; a call not
                            // yet accepted passes 1 to setMute instead.
                            if (viewModel.isAccept()) {
                                if (viewModel.getCall().getTargetState() == ThingTargetState.ALREADY_ANSWERED) {
                                    viewModel.setMute(0);
                                    viewModel.startTalk(ScreenCameraPanelActivity.this);
                                    if (viewModel.isVideoCall()) {
                                        viewModel.openCamera(this);
                                        viewModel.connectCameraChannel();
                                    }
                                }
                            } else {
                                viewModel.setMute(1);
                            }
                        }
                    }
                    break;
                // The remaining states only update the loading view, with states 1, 2 or 3 and an
                // optional message string.
                case PREVIEW_CLOSE:
                    binding.cameraLoadingImg.setState(2, "");
                    break;
                case P2P_CONNECTING:
                    binding.cameraLoadingImg.setState(1, getString(R.string.ipc_errmsg_stream_connect));
                    break;
                case CONNECT_ERROR:
                    binding.cameraLoadingImg.setState(3, getString(R.string.ipc_errmsg_stream_connectfail));
                    break;
                case STREAM_LOADING:
                    binding.cameraLoadingImg.setState(1, getString(R.string.ipc_status_stream));
                    break;
                case STREAM_ERROR:
                    binding.cameraLoadingImg.setState(1, getString(R.string.ipc_status_stream_failed));
                    break;
                case DEVICE_BUSY:
                    binding.cameraLoadingImg.setState(3, getString(R.string.ipc_state_busy));
                    break;
            }
        });
        // Every clarity update re-enables both clarity controls that onClick disabled. A value of
        // 4 shows the HD label, 2 shows the standard label, and 0xFFFF shows the close overlay,
        // hides the label and selects the play button. Any other value only re-enables the
        // controls.
        viewModel.getVideoClarity().observe(this, clarity -> {
            operaLayoutBinding.tvScreenCamOperaClarity.setEnabled(true);
            operaLayoutBinding.ivScreenCamOperaPlay.setEnabled(true);
            if (clarity == 4) {
                binding.cameraVideoClose.setVisibility(View.GONE);
                operaLayoutBinding.tvScreenCamOperaClarity.setVisibility(View.VISIBLE);
                operaLayoutBinding.tvScreenCamOperaClarity.setText(R.string.pps_hd);
                operaLayoutBinding.ivScreenCamOperaPlay.setSelected(false);
                operaLayoutBinding.tvScreenCamOperaPlay.setText(R.string.ipc_two_way_call_device_video_play);
            } else if (clarity == 2) {
                binding.cameraVideoClose.setVisibility(View.GONE);
                operaLayoutBinding.tvScreenCamOperaClarity.setVisibility(View.VISIBLE);
                operaLayoutBinding.tvScreenCamOperaClarity.setText(R.string.pps_standard);
                operaLayoutBinding.ivScreenCamOperaPlay.setSelected(false);
                operaLayoutBinding.tvScreenCamOperaPlay.setText(R.string.ipc_two_way_call_device_video_play);
            } else if (clarity == 0xFFFF) {
                binding.cameraVideoClose.setVisibility(View.VISIBLE);
                operaLayoutBinding.tvScreenCamOperaClarity.setVisibility(View.GONE);
                operaLayoutBinding.ivScreenCamOperaPlay.setSelected(true);
                operaLayoutBinding.tvScreenCamOperaPlay.setText(R.string.ipc_two_way_call_device_video_close);
            }
        });
        // The mic button is selected when talk did not start. A toast appears only for a failure
        // with a negative error code, and -20007 gets its own message.
        viewModel.getAudioTalkStatus().observe(this, audioTalkStatus -> {
            binding.tvScreenCamMic.setEnabled(audioTalkStatus.getEnable());
            binding.tvScreenCamMic.setSelected(!audioTalkStatus.getResult());
            if (!audioTalkStatus.getResult() && audioTalkStatus.getErrorCode() < 0) {
                if (audioTalkStatus.getErrorCode() == -20007) {
                    CameraToastUtil.shortToast(this, R.string.ipc_two_way_call_device_on_talking);
                } else {
                    CameraToastUtil.shortToast(this, R.string.ipc_two_way_call_start_fail_tips);
                }
            }
        });
        // A true result sizes the small window once, deselects the camera button, hides the
        // placeholder and avatar once the first frame has arrived, and resumes the view. A false
        // result restores the placeholder and avatar and pauses the view.
        viewModel.getMobileCameraStatus().observe(this, mobileCameraStatus -> {
            binding.tvScreenCamCamera.setEnabled(mobileCameraStatus.getEnable());
            boolean connect = mobileCameraStatus.getResult();
            boolean isOpen = mobileCameraStatus.getConnect();
            if (connect) {
                if (!isGetMobileWindowSize) {
                    adapterMobileWindowSize();
                    isGetMobileWindowSize = true;
                }
                binding.tvScreenCamCamera.setSelected(false);
                if (mobileCameraStatus.getFirstFrame()) {
                    mobileWindowBinding.ivScreenCamMobileWindowDefault.setVisibility(View.GONE);
                    mobileWindowBinding.ivScreenCamMobileAvatar.setVisibility(View.GONE);
                }
                mobileWindowBinding.ivScreenCamMobileView.onResume();
            } else {
                binding.tvScreenCamCamera.setSelected(true);
                mobileWindowBinding.ivScreenCamMobileWindowDefault.setVisibility(View.VISIBLE);
                mobileWindowBinding.ivScreenCamMobileAvatar.setVisibility(View.VISIBLE);
                mobileWindowBinding.ivScreenCamMobileView.onPause();
            }
        });
        // The speaker button's selection mirrors the result, and its enabled state follows the
        // status.
        viewModel.getSpeakerStatus().observe(this, speakerStatus -> {
            binding.tvScreenCamSpeaker.setEnabled(speakerStatus.getEnable());
            binding.tvScreenCamSpeaker.setSelected(speakerStatus.getResult());
        });
        // Ignores updates once the call is hung up or the activity is finishing. For TIMEOUT,
        // BUSY, ERROR, CANCEL, OTHER_ANSWERED, STOP and NETWORK_ERROR it clears the notification,
        // marks the call hung up, shows a toast and finishes. Setting the hang-up flag first makes
        // any later state a no-op.
        mCallUiStateObserver = threeWayYYConvertUiState -> {
            L.i(TAG, "mCallUiStateObserver state:" + threeWayYYConvertUiState);
            if (viewModel.isHangUp() || isFinishing()) {
                return;
            }
            switch (threeWayYYConvertUiState) {
                case TIMEOUT:
                    clearNotification();
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_timeout);
                    finishActivity();
                    break;
                case BUSY:
                    clearNotification();
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_busy);
                    finishActivity();
                    break;
                case ERROR:
                    clearNotification();
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_execption);
                    finishActivity();
                    break;
                // RINGING shows the incoming-call layout, and the INITIATING states below switch
                // to the in-call layout.
                case RINGING:
                    callingUI();
                    break;
                // On ANSWERED, talk starts for either direction; the camera and channel open only
                // for an incoming call that has been accepted as video.
                case ANSWERED:
                    viewModel.startTalk(this);
                    if (viewModel.getCall() != null && !viewModel.getCall().getOutgoing()) {
                        if (viewModel.isAccept() && viewModel.isVideoCall()) {
                            viewModel.openCamera(this);
                            viewModel.connectCameraChannel();
                        }
                    }
                    break;
                case CANCEL:
                    clearNotification();
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_cancel_error);
                    finishActivity();
                    break;
                case OTHER_ANSWERED:
                    clearNotification();
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_already_answered);
                    finishActivity();
                    break;
                case STOP:
                    clearNotification();
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_call_finish);
                    finishActivity();
                    break;
                case NETWORK_ERROR:
                    clearNotification();
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.ipc_call_network_error);
                    finishActivity();
                    break;
                // ALREADY_REJECTED marks the call hung up, shows a toast and finishes without
                // calling clearNotification.
                case ALREADY_REJECTED:
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_already_rejected);
                    finishActivity();
                    break;
                case INITIATING_VIDEO:
                case INITIATING_VOICE:
                    acceptUI();
                    break;
                default:
                    break;
            }
        };
        // Because observeForever keeps delivering while the activity is stopped, the observer can
        // still finish the activity from the background; onDestroy removes it.
        viewModel.getCallUiState().observeForever(mCallUiStateObserver);

        viewModel.getErrorToast().observe(this, error -> CameraToastUtil.showToast(this, this.getString(R.string.fail) + ":" + error));
        // The toast joins the reported mode text and the call prompt string with a newline.
        viewModel.getCallBusyStatus().observe(this, silenceMode -> CameraToastUtil.showToast(this, silenceMode + "\n" + getString(R.string.ipc_call_prompt)));

        // An outgoing video call opens the phone camera at once; the camera channel is connected
        // later, on PREVIEW_START.
        if (viewModel.isVideoCall() && isOutgoing) {
            viewModel.openCamera(this);
        }
    }

    // When the video view has been created, it is handed to generateMonitor so the device stream
    // can render into it.
    private final AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            super.onCreated(view);
            viewModel.generateMonitor(view);
        }
    };
    // Each direction on the PTZ pad sets the point direction, and lifting the touch calls stopPTZ.
    private final NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onUp() {
            viewModel.setPointDirection(PTZDirection.UP);
        }

        @Override
        public void onDown() {
            viewModel.setPointDirection(PTZDirection.DOWN);
        }

        @Override
        public void onLeft() {
            viewModel.setPointDirection(PTZDirection.LEFT);
        }

        @Override
        public void onRight() {
            viewModel.setPointDirection(PTZDirection.RIGHT);
        }

        @Override
        public void onTouchEventUp() {
            viewModel.stopPTZ();
        }
    };

    // Switches to the in-call layout by hiding the call tip and answer buttons, showing the small
    // window, operation bar and toggles, and turning the close button into hang-up. It is called
    // from the answer clicks and the INITIATING states, and callingUI reverses it.
    private void acceptUI() {
        binding.screenIpcCallTip.setVisibility(View.GONE);
        binding.tvScreenCamVoiceAnswer.setVisibility(View.GONE);
        binding.tvScreenCamVideoAnswer.setVisibility(View.GONE);

        mobileWindowBinding.getRoot().setVisibility(View.VISIBLE);
        operaLayoutBinding.getRoot().setVisibility(View.VISIBLE);
        binding.llScreenCamControl.setVisibility(View.VISIBLE);
        binding.tvScreenCamMic.setVisibility(View.VISIBLE);
        binding.tvScreenCamCamera.setVisibility(View.VISIBLE);
        binding.tvScreenCamSpeaker.setVisibility(View.VISIBLE);

        binding.tvScreenCamClose.setText(R.string.ipc_two_way_call_hangup_title);
    }

    // Sizes the small phone-camera window to fit inside an 84 by 112 dp box while keeping the
    // device video's aspect ratio. If that does not fit above the device video, the window is
    // anchored below the top toolbar.
    private void adapterMobileWindowSize() {
        // Each step of the lookup (SDK core, camera config, JSON parse, parameter list) stops when
        // it yields null or empty. A parse failure is logged, so videoParams stays null and the
        // default box size is used.
        if (videoParams == null) {
            IThingIPCCore core = ThingIPCSdk.getCameraInstance();
            if (core != null) {
                ICameraConfigInfo configInfo = core.getCameraConfig(mDevId);
                if (configInfo != null) {
                    String configCache = configInfo.getRawDataJsonStr();
                    CameraInfoBean cameraInfoBean = null;
                    try {
                        cameraInfoBean = JSON.parseObject(configCache, CameraInfoBean.class);
                    } catch (Exception e) {
                        L.e(TAG, "VideoCapture config cache cameraInfoBean parse error");
                    }
                    if (cameraInfoBean != null) {
                        List<CameraInfoBean.MediaParams> mediaParams = cameraInfoBean.getIPCVideoParams();
                        if (mediaParams != null && mediaParams.size() > 0) {
                            videoParams = mediaParams.get(0);
                        }
                    }
                }
            }
        }

        int width = DensityUtil.dip2px(84);
        int height = DensityUtil.dip2px(112);
        if (videoParams != null) {
            try {
                // fit the window to the aspect ratio of the device video
                float radio = videoParams.getWidth() * 1.0f / videoParams.getHeight();
                if (radio > width * 1.0f / height) {
                    height = (int) (width / radio);
                } else {
                    width = (int) (height * radio);
                }
            } catch (Exception ignored) {
            }
        }
        // The rule change below assumes RelativeLayout params; any exception there is swallowed,
        // so the new size still applies but the anchor stays as it was.
        ViewGroup.LayoutParams lp = mobileWindowBinding.getRoot().getLayoutParams();
        lp.width = width;
        lp.height = height;
        try {
            // The space above the device video is its Y position minus the toolbar height; a
            // window taller than that moves from ABOVE to BELOW the toolbar.
            if (height > binding.rlCameraView.getY() - binding.toolbarTopView.getHeight()) {
                ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.ABOVE);
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.BELOW, binding.toolbarTopView.getId());
            }
        } catch (Exception ignored) {
        }
        // The params are set back on the view so the new size and rules take effect.
        mobileWindowBinding.getRoot().setLayoutParams(lp);
    }

    // Shows the ringing layout. Unless answerBeforePreview is set, the answer buttons stay dimmed
    // to half alpha and disabled until PREVIEW_START re-enables them, and the close button becomes
    // refuse.
    private void callingUI() {
        binding.screenIpcCallTip.setVisibility(View.VISIBLE);
        binding.screenIpcCallTip.setText(R.string.ipc_two_way_call_someone_calling_tips);
        mobileWindowBinding.getRoot().setVisibility(View.GONE);
        operaLayoutBinding.getRoot().setVisibility(View.GONE);
        binding.llScreenCamControl.setVisibility(View.INVISIBLE);
        binding.tvScreenCamVoiceAnswer.setVisibility(View.VISIBLE);
        binding.tvScreenCamVideoAnswer.setVisibility(View.VISIBLE);
        if (!answerBeforePreview) {
            binding.tvScreenCamVoiceAnswer.setAlpha(0.5f);
            binding.tvScreenCamVideoAnswer.setAlpha(0.5f);
            binding.tvScreenCamVoiceAnswer.setEnabled(false);
            binding.tvScreenCamVideoAnswer.setEnabled(false);
        }
        binding.tvScreenCamClose.setText(R.string.ipc_two_way_call_refuse_title);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both answer buttons clear the notification, accept with the matching video flag and
        // switch the layout right away, without waiting for an ANSWERED state.
        if (id == R.id.tv_screen_cam_voice_answer) {
            clearNotification();
            viewModel.accept(this, false);
            acceptUI();
        } else if (id == R.id.tv_screen_cam_video_answer) {
            clearNotification();
            viewModel.accept(this, true);
            acceptUI();
        } else if (id == R.id.tv_screen_cam_close) {
            clearNotification();
            viewModel.hangUp();
            finishActivity();
        } else if (id == R.id.screen_ipc_ptz) {
            isShowPtz = true;
            binding.rlScreenCamPtzControl.setVisibility(View.VISIBLE);
            binding.screenIpcPtz.setVisibility(View.GONE);
        } else if (id == R.id.screen_ipc_ptz_close) {
            isShowPtz = false;
            binding.rlScreenCamPtzControl.setVisibility(View.GONE);
            binding.screenIpcPtz.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_screen_cam_opera_volume) {
            // the volume icon itself does nothing on click
        } else if (id == R.id.tv_screen_cam_opera_clarity) {
            // Toggles clarity from the current label: HD requests 2 and any other label requests
            // 4. The label stays disabled until the clarity observer fires again.
            if (viewModel.isEnableClarity()) {
                int definition = 4;
                if (operaLayoutBinding.tvScreenCamOperaClarity.getText().equals(getString(R.string.pps_hd))) {
                    definition = 2;
                }
                viewModel.setVideoClarity(definition);
                operaLayoutBinding.tvScreenCamOperaClarity.setEnabled(false);
            }
        } else if (id == R.id.iv_screen_cam_opera_play) {
            // Starts from the default clarity and overrides it with 4 or 2 when the label reads HD
            // or standard. The play button stays disabled until the next clarity update re-enables
            // it.
            int definition = viewModel.getDefaultVideoClarity();
            String currentDefinition = String.valueOf(operaLayoutBinding.tvScreenCamOperaClarity.getText());
            if (currentDefinition.equals(getString(R.string.pps_hd))) {
                definition = 4;
            } else if (currentDefinition.equals(getString(R.string.pps_standard))) {
                definition = 2;
            }
            viewModel.changePlay(definition);
            operaLayoutBinding.ivScreenCamOperaPlay.setEnabled(false);
        } else if (id == R.id.tv_screen_cam_mic) {
            // The mic, camera and speaker buttons only ask the ViewModel to toggle; their look is
            // updated by the status observers.
            viewModel.changeTalk(this);
        } else if (id == R.id.tv_screen_cam_camera) {
            viewModel.changeCamera(this);
        } else if (id == R.id.tv_screen_cam_speaker) {
            viewModel.changeMute();
        } else if (id == R.id.iv_screen_cam_mobile_change) {
            viewModel.chooseCamera();
        }
    }

    @Override
    public void onDestroy() {
        L.i(TAG, "onDestroy");
        super.onDestroy();
        postDestroyHandler.removeCallbacksAndMessages(null);
        postDestroyHandler = null;
        if (mCallUiStateObserver != null) {
            if (viewModel.getCallUiState().hasObservers()) {
                L.i(TAG, "onDestroy, remove CallUiState observer");
                viewModel.getCallUiState().removeObserver(mCallUiStateObserver);
            }
        }
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        isAutoAccept = intent.getBooleanExtra("extra_screen_camera_auto_accept", false);
        binding.tvScreenCamVoiceAnswer.setEnabled(true);
        binding.tvScreenCamVideoAnswer.setEnabled(true);
        if (viewModel.getCall() != null) {
            L.i(TAG, "onNewIntent, isAutoAccept=" + isAutoAccept + "isVideoCall=" + viewModel.isVideoCall() + ",out going=" + viewModel.getCall().getOutgoing() + ",isAccept=" + viewModel.isAccept() + ",audio answer enable=" + binding.tvScreenCamVoiceAnswer.isEnabled() + ",video answer enable=" + binding.tvScreenCamVideoAnswer.isEnabled());
            clearNotification();
            if (!viewModel.isAccept() && isAutoAccept && !viewModel.getCall().getOutgoing() && (binding.tvScreenCamVoiceAnswer.isEnabled() || binding.tvScreenCamVideoAnswer.isEnabled())) {
                L.i(TAG, "onNewIntent, auto accept, isVideoCall=" + viewModel.isVideoCall());
                if (viewModel.isVideoCall()) {
                    binding.tvScreenCamVideoAnswer.performClick();
                } else {
                    binding.tvScreenCamVoiceAnswer.performClick();
                }
            }
        } else {
            L.e(TAG, "onNewIntent, call is null");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.i(TAG, "onPause");
        binding.cameraVideoView.onPause();
        mobileWindowBinding.ivScreenCamMobileView.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void finish() {
        super.finish();
        L.i(TAG, "finish");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.CAMERA.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.doOpenCamera();
                    if (viewModel.isConnect()) {
                        viewModel.connectCameraChannel();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG, "onResume");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        viewModel.generateMonitor(binding.cameraVideoView.createdView());
        binding.cameraVideoView.onResume();
        viewModel.generateMonitor(mobileWindowBinding.ivScreenCamMobileView);
        mobileWindowBinding.ivScreenCamMobileView.onResume();
        if (viewModel.isAccept() || viewModel.isConnect()) {
            L.i(TAG, "onResume, removeCallbacksAndMessages");
            postDestroyHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AbsCameraFloatWindowService cameraFloatWindowService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (cameraFloatWindowService != null) {
            cameraFloatWindowService.closeFloatWindow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        L.i(TAG, "onStop");
        if (!isFinishing()) {
            postDestroyHandler.removeCallbacksAndMessages(null);
            postDestroyHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isAppOnBackground()) {
                        L.d(TAG, "onStop ignore ");
                    } else {
                        L.d(TAG, "onStop");
                        finishActivity();
                    }
                }
            }, 5 * 1000);
        }
    }

    // Skipped while the keyguard is locked. Otherwise the guide is shown until the preference flag
    // is set, and dismiss, cancel or confirm all set it, so it appears at most once after any of
    // them. Confirm also opens this app's details settings page through a package URI.
    private void showPermissionDialog() {
        if (isScreenLocked()) {
            L.i(TAG, "screen lock");
            return;
        }
        if (!SharedPreferencesUtil.get("spu_screen_camera_permission_guide")) {
            mDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getString(R.string.ipc_doorbell_permission_tip), getString(R.string.ipc_doorbell_permission_content), getString(R.string.ipc_doorbell_permission_set), getString(R.string.ipc_doorbell_permission_ignore), true, false, (iDialog, false_positive_b_NewApi_NPE_Lambda) -> {
                switch (false_positive_b_NewApi_NPE_Lambda) {
                    case TYPE_DISMISS:
                    case TYPE_CANCEL:
                        SharedPreferencesUtil.set("spu_screen_camera_permission_guide", true);
                        return true;
                    case TYPE_CONFIRM:
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        SharedPreferencesUtil.set("spu_screen_camera_permission_guide", true);
                        return true;
                    default:
                        return true;

                }
            });
            mDialog.show();
        }
    }

    // Reports whether the keyguard is locked, returning false when the KeyguardManager is
    // unavailable.
    public boolean isScreenLocked() {
        android.app.KeyguardManager keyguardManager = (android.app.KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = false;
        if (keyguardManager != null) {
            locked = keyguardManager.isKeyguardLocked();
        }
        return locked;
    }

    // Null-checks the shared call handler, then calls stopForeground(true) and stops the ringing.
    private void clearNotification() {
        L.i(TAG, "clearNotification");
        if (ScreenCameraCallHandler.getSharedInstance() != null) {
            ScreenCameraCallHandler.getSharedInstance().stopForeground(true);
            ScreenCameraCallHandler.getSharedInstance().stopRinging();
        }
    }

    // With show true it hides the overlay controls, and with false it shows them; which PTZ view
    // it toggles depends on whether the panel is open.
    private void cleanUIMode(boolean show) {
        mobileWindowBinding.ivScreenCamMobileChange.setVisibility(show ? View.GONE : View.VISIBLE);
        if (isShowPtz) {
            binding.rlScreenCamPtzControl.setVisibility(show ? View.GONE : View.VISIBLE);
        } else {
            binding.screenIpcPtz.setVisibility(show ? View.GONE : View.VISIBLE);
        }
        operaLayoutBinding.getRoot().setVisibility(show ? View.GONE : View.VISIBLE);
        binding.rlScreenCamControl.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}

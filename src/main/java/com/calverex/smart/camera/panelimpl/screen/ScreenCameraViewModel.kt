/*
 * Runs a call screen that links a call-SDK ThingCall with a camera device, turning call, session
 * and lifecycle events into LiveData for the UI. CameraRepository does the device work (P2P link,
 * preview, mute, clarity, audio talk, phone-camera video talk) and reports each result through a
 * finish callback, which updates the flags and LiveData here. The lifecycle drives the media path:
 * onResume connects and a successful connect starts preview, onPause mutes and stops talk and
 * preview, onStop drops the phone-camera channel, and onDestroy hangs up if needed and tears
 * everything down. initData has to run once a call is set, because it registers with the call SDK,
 * picks the first clarity and sets the ringing or initiating state. Flags such as isOpenCamera,
 * isVideoPause, isKeepConnect and isReConnect carry state between these paths.
 */
package com.calverex.smart.camera.panelimpl.screen

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean
import com.calverex.smart.camera.panelimpl.base.vm.BaseMQTTViewModel
import com.calverex.smart.camera.panelimpl.screen.bean.CameraOperaStatus
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState
import com.calverex.smart.camera.panelimpl.screen.bean.VideoPlayerStatus
import com.calverex.smart.camera.panelimpl.screen.bean.VideoTalkStatus
import com.calverex.smart.camera.panelimpl.screen.repos.CameraRepository
import com.calverex.smart.camera.panelimpl.screen.repos.ScreenCameraListener
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.panel.api.AbsCameraStateService
import com.calverex.stencil.component.media.MediaUtils
import com.calverex.stencil.component.media.PlayMediaEnum

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Serves as the call SDK's ICallInterface, the repository's ScreenCameraListener and a lifecycle
 * observer, so call updates, session callbacks and lifecycle events all act on the same flags and
 * LiveData.
 */
class ScreenCameraViewModel(mDevId: String, val lifecycle: Lifecycle) : BaseMQTTViewModel(mDevId), ScreenCameraListener, ICallInterface, DefaultLifecycleObserver {
    /**
     * Set through setCall and replaced by every callUpdate; onDestroy clears it after removing
     * this interface from the call SDK.
     */
    private var call: ThingCall? = null

    override fun getCall(): ThingCall? = call

    override fun setCall(call: ThingCall?) {
        this.call = call
    }

    /**
     * setListener always assigns the same value here and to listener; hangUp and onDestroy report
     * through this field.
     */
    private var interfaceListener: ICallInterfaceListener? = null

    /**
     * Set to true by accept and back to false by hangUp.
     */
    var isAccept = false

    /**
     * Set by hangUp; onDestroy checks it so a call that was already hung up does not get a second
     * hangupClick.
     */
    var isHangUp = false

    /**
     * Comes from the call's "keepConnect" extra, or is forced true in initData when this device is
     * the one in screen preview; when true, disConnect keeps the P2P link and timeout leaves
     * preview running.
     */
    private var isKeepConnect = false
    /**
     * Holds the result of startVideoCapture; connectCameraChannel does nothing while it is false.
     */
    private var isOpenCamera = false

    /**
     * Set once pauseVideoTalk succeeds in closeCamera, so the next doOpenCamera resumes the video
     * talk instead of leaving it paused.
     */
    private var isVideoPause = false

    private var listener: ICallInterfaceListener? = null

    override fun getListener(): ICallInterfaceListener? = listener

    override fun setListener(value: ICallInterfaceListener?) {
        listener = value
        L.d(TAG, "setInterfaceListener " + value)
        interfaceListener = listener
    }

    /**
     * The first ipcVideoParams entry, loaded once by generateVideoParams; while null, capture
     * falls back to 240x320.
     */
    private var videoParams: CameraInfoBean.MediaParams? = null

    /**
     * Defaults to true and is overwritten by accept; it picks the first clarity in initData and
     * decides whether an answered call opens the camera channel.
     */
    var isVideoCall = true

    private val _isSupportPTZ: MutableLiveData<Boolean> = MutableLiveData()

    private val _isSupportDeviceVolume: MutableLiveData<Boolean> = MutableLiveData()
    private val _getDeviceVolume: MutableLiveData<Int> = MutableLiveData()
    /**
     * The clarity last confirmed by the repository; 65535 is the value voice calls set, and
     * startPreview keeps it instead of swapping in the default.
     */
    private var currentClarity: Int = 4
    private val _getClarity: MutableLiveData<Int> = MutableLiveData()
    private val _connectStatus: MutableLiveData<VideoPlayerStatus> = MutableLiveData()
    private val _getAudioTalkStatus: MutableLiveData<CameraOperaStatus> = MutableLiveData()
    private val _getSpeakerStatus: MutableLiveData<CameraOperaStatus> = MutableLiveData()
    private val _getMobileCameraStatus: MutableLiveData<VideoTalkStatus> = MutableLiveData()
    /**
     * Lazy, but the init block touches it, so it is built during construction.
     */
    private val mCameraRepos: CameraRepository by lazy {
        CameraRepository(
            mDevId
        )
    }
    private val _callUiState: MutableLiveData<ThingCallUIState> = MutableLiveData()


    private val _errorStatus: MutableLiveData<Int> = MutableLiveData()

    private val _callBusyStatus: MutableLiveData<String> = MutableLiveData()
    val deviceName: String by lazy {
        DeviceInfoUtils.getDeviceName(mDevId)
    }
    private var isReConnect = false
    /**
     * These flags stop a second video or audio talk request from starting while one is in flight;
     * each is set before the request and cleared in its finish callback.
     */
    private val isVideoCalling = AtomicBoolean(false)
    private val isAudioCalling = AtomicBoolean(false)

    private val DP_IPC_SCREEN_SPT_FPS = "ipc_screen_spt_fps"

    val callUiState: LiveData<ThingCallUIState>
        get() = _callUiState

    val connectStatus: LiveData<VideoPlayerStatus>
        get() = _connectStatus

    private var isVideoConnect = false

    /**
     * 通话错误信息
     */
    val errorToast: LiveData<Int>
        get() = _errorStatus

    /**
     * Hang-up is reported unless it already happened or the call is incoming with target state
     * UNKNOWN. For example, an incoming call that never got a state update closes without
     * hangupClick. Then the channel and P2P session are torn down, this is removed from the call
     * SDK, and setListener(null) clears both listener fields.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        L.i(TAG, "onDestroy call " + call?.targetState + " , isHangUp " + isHangUp)
        if (!isHangUp && !(call?.outgoing == false && call?.targetState == ThingTargetState.UNKNOWN)) {
            interfaceListener?.hangupClick()
        }
        disConnect()
        mCameraRepos.destroyP2P()
        call?.let {


            ThingCallSDK.getCallModelService()?.removeCallInterface(it, this)


        }
        L.i(TAG, "onDestroy,listener=$listener")
        setListener(null)
        call = null
    }


    /**
     * Passing 1 mutes, matching callUpdate's 0 on answer; the P2P link is not closed here, so
     * onResume's connectDevice can go straight to preview if the repository still reports it
     * connecting.
     */
    override fun onPause(owner: LifecycleOwner) {
        L.d(TAG, "onPause")
        setMute(1)
        stopTalk()
        stopPreview()
    }

    override fun onResume(owner: LifecycleOwner) {
        L.d(TAG, "onResume")
        connectDevice()
    }

    /**
     * Stops the ringtone and the phone-camera video talk but leaves the device P2P link alone.
     */
    override fun onStop(owner: LifecycleOwner) {
        L.d(TAG, "onStop")
        stopRing()

        disConnectCameraChannel()
    }

    /**
     * 是否可以更改清晰度
     */
    val isEnableClarity: Boolean
        get() {
            val videoNum = mCameraRepos.getVideoNum()
            return !(videoNum == 1 || videoNum == -1)
        }

    val isConnect: Boolean
        get() = mCameraRepos.isConnecting

    /**
     * Registering the repository as an observer lets it follow the same lifecycle, and setting the
     * camera listener routes session callbacks to this class.
     */
    init {
        lifecycle.addObserver(this)
        mCameraRepos.setCameraListener(this)
        lifecycle.addObserver(mCameraRepos)
    }

    //获取用户头像
    fun getUserIcon(): Uri? {
        // Returns null when the proxy, user instance, user or head picture is missing.
        ThingIPCSdk.getHomeProxy()?.userInstance?.user?.headPic?.let {

            return Uri.parse(it)

        }
        return null
    }

    override fun callStart(call: ThingCall) {
    }

    /**
     * Shows CALLING and stops the ringtone before telling the listener. A voice answer sets
     * clarity 65535 and closes the phone camera if it is open. A video answer opens the camera,
     * which may only request permission the first time.
     */
    fun accept(context: Context, video: Boolean) {
        L.i(TAG, "accept is video :$video")
        _callUiState.postValue(ThingCallUIState.CALLING)
        stopRing()
        interfaceListener?.acceptClick()
        isAccept = true
        isVideoCall = video
        if (!isVideoCall) {
            setVideoClarity(65535)
            if (isOpenCamera) {
                closeCamera()
                return
            }
            return
        }
        openCamera(context)

    }

    /**
     * Looks up the target device asynchronously and posts its name, which may be null, to
     * callBusyStatus.
     */
    override fun callCancel(call: ThingCall) {
        L.i(TAG, "callCancel :" + call.targetId)
        DeviceInfoUtils.getDeviceBean(call.targetId) { deviceBean ->
            _callBusyStatus.postValue(deviceBean?.name)
        }
    }

    /**
     * Keeps the latest call and maps its target state to a UI state. Answer states do anything
     * only while the repository is connecting: unmute, post ANSWERED and, for video calls, start
     * the camera channel. BUSY also disconnects. States not listed are ignored.
     */
    override fun callUpdate(call: ThingCall) {
        this.call = call
        L.i(
            TAG,
            "call.targetState --" + call.targetState + ",sessionId=" + call.sessionId,
        )
        when (call.targetState) {
            ThingTargetState.ANSWER, ThingTargetState.ALREADY_ANSWERED -> {
                if (isConnect) {
                    setMute(0)
                    _callUiState.postValue(ThingCallUIState.ANSWERED)
                    if (isVideoCall) {
                        connectCameraChannel()

                    }
                }
            }

            ThingTargetState.BUSY -> {
                _callUiState.postValue(ThingCallUIState.BUSY)
                disConnect()
            }

            ThingTargetState.OTHER_ANSWERED -> {
                _callUiState.postValue(ThingCallUIState.OTHER_ANSWERED)
            }

            ThingTargetState.HANG_UP, ThingTargetState.STOP -> {
                _callUiState.postValue(ThingCallUIState.STOP)
            }

            ThingTargetState.CANCEL -> {
                _callUiState.postValue(ThingCallUIState.CANCEL)
            }

            ThingTargetState.ERROR -> {
                _callUiState.postValue(ThingCallUIState.ERROR)
            }

            ThingTargetState.ALREADY_REJECTED -> {
                _callUiState.postValue(ThingCallUIState.ALREADY_REJECTED)
            }

            else -> {
            }
        }
    }

    /**
     * 切换摄像头
     */
    fun changeCamera(context: Context) {
        // Runs on the UI thread and toggles the phone camera: a closed camera is opened, and the
        // channel starts if the device link is up; an open camera is closed by pausing the video
        // talk.
        ThreadEnv.ui().execute {
            if (!isOpenCamera) {
                openCamera(context)
                if (mCameraRepos.isConnecting) {
                    connectCameraChannel()
                }

            } else {
                closeCamera()

            }
        }

    }

    /**
     * 关闭/打开静音
     */
    fun changeMute() {
        // Passes 1 when the repository is not muted and 0 when it is, so each call flips the mute
        // state.
        setMute(if (!mCameraRepos.isMuted) 1 else 0)
    }

    /**
     * Toggles between 65535 and the caller's last clarity, for example current 4 sets 65535 and
     * current 65535 sets lastClarity.
     */
    fun changePlay(lastClarity: Int) {
        setVideoClarity(if (currentClarity != 65535) 65535 else lastClarity)

    }

    /**
     * 开始/结束 语音对讲
     */
    fun changeTalk(context: Context) {
        if (mCameraRepos.isTalk) {
            stopTalk()
        } else {
            startTalk(context)
        }


    }

    /**
     * 切换前后镜头
     */
    fun chooseCamera() {
        // The repository switches between front and back lenses on the UI thread.
        ThreadEnv.ui().execute {
            mCameraRepos.switchCamera()

        }

    }

    /**
     * 建立平台视频通话
     */
    fun connectCameraChannel() {
        L.i(
            TAG,
            "connectCameraChannel isOpenCamera=" + isOpenCamera + " isVideoTalkConnected = " + mCameraRepos.getVideoTalkConnected(),
        )
        // Needs an open phone camera, no connected video talk and no request in flight. The
        // callback clears the in-flight flag, stores success in isVideoConnect and posts a status
        // whose isResult is isOpenCamera at callback time.
        if (isOpenCamera && !mCameraRepos.getVideoTalkConnected() && !isVideoCalling.get()
        ) {
            isVideoCalling.compareAndSet(false, true)
            mCameraRepos.startVideoTalk().finish {
                isVideoCalling.compareAndSet(true, false)
                isVideoConnect = it.success
                val operaStatus = VideoTalkStatus()
                operaStatus.isEnable = true
                operaStatus.isConnect = isVideoConnect
                operaStatus.isResult = isOpenCamera
                _getMobileCameraStatus.postValue(operaStatus)
            }

        }
    }

    private fun closeCamera() {

        // The camera is only marked closed and capture stopped after the pause succeeds; on
        // failure the failure code goes to errorToast and the camera flags stay unchanged.
        mCameraRepos.pauseVideoTalk().finish {
            if (it.success) {
                isVideoPause = true
                isOpenCamera = false
                mCameraRepos.stopVideoCapture()
                val operaStatus = VideoTalkStatus()
                operaStatus.isConnect = isVideoConnect
                operaStatus.isResult = false
                _getMobileCameraStatus.postValue(operaStatus)

            } else {
                _errorStatus.value = it.failure
            }
        }


    }

    /**
     * 开启手机摄像头
     */
    @SuppressLint("MissingPermission")
    fun doOpenCamera() {
        // Capture starts only if the camera is not already open. A paused talk is resumed
        // asynchronously, and the status is posted right away without waiting for the resume
        // result.
        val operaStatus = VideoTalkStatus()
        L.i(
            TAG,
            "doOpenCamera,operaStatus=$operaStatus,isOpenCamera=$isOpenCamera,isVideoPause=$isVideoPause",
        )
        if (!isOpenCamera) {
            isOpenCamera = startVideoCapture()

        }
        if (isVideoPause) {
            mCameraRepos.resumeVideoTalk().finish {
                if (it.success) {
                    isVideoPause = false

                } else {
                    _errorStatus.value = it.failure

                }
            }

        }
        operaStatus.isConnect = isVideoConnect
        operaStatus.isResult = isOpenCamera
        _getMobileCameraStatus.postValue(operaStatus)

    }

    /**
     * 有相机权限时开启手机摄像头，否则申请权限
     */
    @SuppressLint("MissingPermission")
    fun openCamera(context: Context) {
        L.i(TAG, "doOpenCamera,permission=" + PermissionUtils.hasCameraPermission(context))
        // Without camera permission it only requests it with code 12, so the camera opens on a
        // later call once permission is granted.
        if (PermissionUtils.hasCameraPermission(context)) {
            doOpenCamera()
        } else {
            PermissionUtils.requestPermission(context, Manifest.permission.CAMERA, 12)
        }
    }

    fun generateMonitor(view: Any) {
        // A view that is not an IRegistorIOTCListener is passed on as null.
        mCameraRepos.generateMonitor(view as? IRegistorIOTCListener)
    }

    val audioTalkStatus: LiveData<CameraOperaStatus>
        get() = _getAudioTalkStatus

    val callBusyStatus: LiveData<String>
        get() = _callBusyStatus

    val mobileCameraStatus: LiveData<VideoTalkStatus>
        get() = _getMobileCameraStatus

    /**
     * 是否支持云台操作
     */
    val isSupportPTZ: LiveData<Boolean>
        get() = _isSupportPTZ

    private fun querySupportPTZ(): Boolean {
        // Reports false when there is no MQTT camera or PTZ manager.
        return mMQTTCamera?.ptzManager?.querySupportByDPCode("ptz_control") ?: false
    }

    /**
     * 获取视频流的清晰度
     */
    val videoClarity: LiveData<Int>
        get() = _getClarity

    /**
     * Flags are set before notifying, so onDestroy later skips hangupClick.
     */
    fun hangUp() {
        L.i(TAG, "hangup,interfaceListener=$interfaceListener")
        isHangUp = true
        isAccept = false
        interfaceListener?.hangupClick()
    }

    val speakerStatus: LiveData<CameraOperaStatus>
        get() = _getSpeakerStatus

    fun initData() {
        // These values are set synchronously, so initData has to run on the main thread.
        _isSupportPTZ.value = querySupportPTZ()
        _isSupportDeviceVolume.value = isSupportDeviceVolume()
        _getDeviceVolume.value = getDeviceVolume()
        mCameraRepos.obtainCameraP2P()
        // Video calls start at the repository's default clarity and voice calls at 65535.
        val clarityMode = if (isVideoCall) getDefaultVideoClarity() else 65535
        currentClarity = clarityMode
        _getClarity.value = clarityMode
        L.i(TAG, "initData addCallInterface")
        call?.let {
            // The interface passed to launchUISuccess reacts only to OTHER_ANSWERED. This class is
            // then added through addCallInterface to receive every update, and onDestroy removes
            // it.
            ThingCallSDK.getCallModelService()?.launchUISuccess(
                it,
                object : ICallInterface {
                    private var call: ThingCall? = null

                    override fun getCall(): ThingCall? = call

                    override fun setCall(call: ThingCall?) {
                        this.call = call
                    }

                    override fun callStart(call: ThingCall) {}
                    override fun callUpdate(call: ThingCall) {
                        this.call = call
                        L.i(
                            TAG,
                            "launchUISuccess,call.targetState --" + call.targetState + ",sessionId=" + call.sessionId,
                        )
                        if (ThingTargetState.OTHER_ANSWERED == call.targetState) {
                            _callUiState.postValue(ThingCallUIState.OTHER_ANSWERED)
                        }
                    }

                    override fun callCancel(call: ThingCall) {}

                    override fun timeout() {}

                    override fun getListener(): ICallInterfaceListener? = null

                    override fun setListener(listener: ICallInterfaceListener?) {}
                },
            )
            ThingCallSDK.getCallModelService()?.addCallInterface(it, this)
        }
        // Outgoing calls show an initiating state by call type; incoming calls, or a null call,
        // start the ringtone, notify onRing and show RINGING.
        _callUiState.value = if (call?.outgoing == true) {
            if (isVideoCall) {
                ThingCallUIState.INITIATING_VIDEO
            } else {
                ThingCallUIState.INITIATING_VOICE

            }
        } else {
            startRing()
            interfaceListener?.onRing()
            ThingCallUIState.RINGING
        }
        // Only a Boolean extra counts; a missing extra or any other type gives false.
        isKeepConnect = call?.extra?.get("keepConnect") as? Boolean ?: false
        val inPreviewDevId = ActivityUtils.getInScreenCameraDeviceId()
        L.i(TAG, "inPreviewDevId :$inPreviewDevId")
        // When the device now in screen preview is this one, the link is kept even without the
        // extra.
        if ((!isKeepConnect && !TextUtils.isEmpty(inPreviewDevId) && inPreviewDevId == mDevId)) {

            L.i(TAG, "inPreviewDevId true")

            isKeepConnect = true
        }
    }

    private fun isSupportDeviceVolume(): Boolean {
        return false
    }

    fun deviceVolumeStatus(): LiveData<Int> {
        return _getDeviceVolume
    }

    private fun getDeviceVolume(): Int {
        return 0
    }

    fun supportDeviceVolumeStatus(): LiveData<Boolean> {
        return _isSupportDeviceVolume
    }

    override fun onLocalVideoFrameRecved(
        sessionId: Int,
        dataY: ByteBuffer?,
        dataU: ByteBuffer?,
        dataV: ByteBuffer?,
        videoWidth: Int,
        videoHeight: Int,
        bFirstFrame: Boolean,
    ) {
        //平台音视频 首帧

        if (bFirstFrame) {

            L.i(TAG, "onLocalVideoFrameReceive,firstFrame")
            val operaStatus = VideoTalkStatus()
            operaStatus.isEnable = true
            operaStatus.isConnect = isVideoConnect
            operaStatus.isResult = isOpenCamera
            operaStatus.isFirstFrame = true

            _getMobileCameraStatus.postValue(operaStatus)
        }
    }

    override fun onPhoneNetworkAvailable() {
        _callUiState.postValue(ThingCallUIState.NETWORK_ERROR)
    }

    override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {
        // -23, -104 and -113 show DEVICE_BUSY, the same codes connectDevice treats as busy. -105
        // and -3 always reconnect. Any other code reconnects the first time and, while isReConnect
        // is still set, reports onConnect(false) and disconnects. The flag is set after
        // connectDevice returns, and startPreview and disConnect clear it.
        when (sessionStatus) {
            -23, -104, -113 -> {
                _connectStatus.value = VideoPlayerStatus.DEVICE_BUSY
            }

            -105, -3 -> {
                connectDevice()
                isReConnect = true
            }

            else -> {
                if (isReConnect) {
                    listener?.onConnect(false)
                    disConnect()
                } else {
                    connectDevice()
                    isReConnect = true
                }
            }
        }
    }

    /**
     * Only updates the LiveData; nothing is sent to the device.
     */
    fun setDeviceVolume(value: Int) {
        _getDeviceVolume.value = value
    }

    /**
     * 开启/停止静音
     */
    fun setMute(muteState: Int) {
        // A disabled status is posted first so the control is blocked while the request runs; the
        // final status reports the repository's isMuted, not the requested value.
        val operaStatus = CameraOperaStatus()
        operaStatus.isEnable = false
        _getSpeakerStatus.postValue(operaStatus)
        mCameraRepos.setMute(muteState).finish {
            operaStatus.isEnable = true
            operaStatus.isResult = mCameraRepos.isMuted
            _getSpeakerStatus.postValue(operaStatus)
        }

    }

    /**
     * 设置摄像头旋转方向
     */
    fun setPointDirection(direction: PTZDirection) {
        // Publishes the direction's dpValue to ptz_control; nothing happens when there is no MQTT
        // camera.
        mMQTTCamera?.ptzManager?.publishDps("ptz_control", direction.dpValue, null)
    }

    /**
     * 设置现频流的清晰
     */
    fun setVideoClarity(clarity: Int) {
        // On failure the LiveData goes back to currentClarity and the failure code is posted to
        // errorToast.
        mCameraRepos.setVideoClarity(clarity).finish {
            if (it.success) {

                currentClarity = it.failure
                _getClarity.value = currentClarity

            } else {
                _getClarity.value = currentClarity
                _errorStatus.value = it.failure

            }
        }
    }


    /**
     * Clears isReConnect, and for outgoing calls moves the UI to CALLING.
     */
    fun startPreview() {
        isReConnect = false
        _connectStatus.value = VideoPlayerStatus.STREAM_LOADING
        if (call?.outgoing == true) {
            _callUiState.postValue(ThingCallUIState.CALLING)

        }
        // When the clarity LiveData has never been set, no preview starts. Any value except 65535
        // is replaced by the default, for example 2 becomes getDefaultVideoClarity(), while 65535
        // is kept.
        _getClarity.value?.apply {
            currentClarity = this
            if (currentClarity != 65535) {
                currentClarity = getDefaultVideoClarity()
                _getClarity.value = currentClarity
            }
            mCameraRepos.startPreview(currentClarity).finish {
                if (it.success) {
                    _connectStatus.value = VideoPlayerStatus.PREVIEW_START
                } else {
                    _connectStatus.value = VideoPlayerStatus.STREAM_ERROR
                }
            }
        }

    }

    /**
     * 开始语音对讲
     */
    fun startTalk(context: Context) {
        // Does nothing while talk is active. Without record permission it requests it with code 11
        // and returns, so the caller must start talk again after the grant.
        if (!mCameraRepos.isTalk) {
            if (!PermissionUtils.hasRecordPermission()) {
                PermissionUtils.requestPermission(context, Manifest.permission.RECORD_AUDIO, 11)
                return
            }
            if (!isAudioCalling.get()) {
                isAudioCalling.compareAndSet(false, true)
                val operaStatus = CameraOperaStatus()
                operaStatus.isEnable = false
                _getAudioTalkStatus.postValue(operaStatus)
                mCameraRepos.startAudioTalk().finish {
                    isAudioCalling.compareAndSet(true, false)
                    operaStatus.isEnable = true
                    operaStatus.isResult = it.success
                    operaStatus.errorCode = it.failure
                    _getAudioTalkStatus.postValue(operaStatus)
                }
            }
        }
    }

    fun stopPTZ() {
        // Publishes true on ptz_stop to end the movement started by setPointDirection.
        mMQTTCamera?.ptzManager?.publishDps("ptz_stop", true, null)
    }

    /**
     * 结束监听视频流
     */
    fun stopPreview() {
        // Only a successful stop changes the status to PREVIEW_STOP; a failure leaves the previous
        // status.
        mCameraRepos.stopPreview().finish {
            if (it.success) {
                _connectStatus.value = VideoPlayerStatus.PREVIEW_STOP
            }
        }

    }

    /**
     * The disabled status is set synchronously, and the final isResult is the inverse of success,
     * so a failed stop reports talk as still active.
     */
    fun stopTalk() {
        val operaStatus = CameraOperaStatus()
        operaStatus.isEnable = false
        _getAudioTalkStatus.value = operaStatus
        mCameraRepos.stopAudioTalk().finish {

            operaStatus.isEnable = true
            operaStatus.isResult = !it.success
            _getAudioTalkStatus.postValue(operaStatus)

        }
    }

    /**
     * With isKeepConnect the preview keeps running; the camera channel and disConnect are handled
     * either way.
     */
    override fun timeout() {
        _callUiState.postValue(ThingCallUIState.TIMEOUT)
        if (!isKeepConnect) {

            stopPreview()
        }
        disConnect()
    }

    /**
     * When the repository is already connecting, it skips connect and goes straight to preview. On
     * failure, -23, -104 and -113 map to DEVICE_BUSY and every other code to CONNECT_ERROR.
     */
    private fun connectDevice() {
        if (!mCameraRepos.isConnecting) {
            _connectStatus.value = VideoPlayerStatus.P2P_CONNECTING
            mCameraRepos.connect().finish {
                if (it.success) {
                    _connectStatus.value = VideoPlayerStatus.P2P_CONNECTED
                    startPreview()
                } else {
                    if (it.failure == -23 || it.failure == -104 || it.failure == -113) {
                        _connectStatus.value = VideoPlayerStatus.DEVICE_BUSY

                    } else {
                        _connectStatus.value = VideoPlayerStatus.CONNECT_ERROR
                    }
                }
            }
        } else {
            _connectStatus.value = VideoPlayerStatus.P2P_CONNECTED
            startPreview()

        }
    }

    @SuppressLint("MissingPermission")
    private fun startVideoCapture(): Boolean {
        // Size comes from the cached video params or 240x320. The frame rate is the DP value when
        // the device supports it, otherwise 10, and a supported DP with no value also gives 10.
        // The repository's boolean becomes isOpenCamera.
        val supportScreenFps = mMQTTCamera?.querySupportByDPCode(DP_IPC_SCREEN_SPT_FPS)
        L.i(TAG, "startVideoCapture, supportScreenFps=$supportScreenFps")
        generateVideoParams()
        L.i(
            TAG,
            "startVideoCapture, videoParams width=${videoParams?.width}, height=${videoParams?.height}",
        )
        val width: Int = videoParams?.width ?: 240
        val height: Int = videoParams?.height ?: 320
        if (supportScreenFps == true) {
            val dpValue = mMQTTCamera?.queryValueByDPCode(DP_IPC_SCREEN_SPT_FPS, Int::class.javaObjectType)
            val defaultFrame = 10
            val frame = dpValue ?: defaultFrame
            L.i(TAG, "startVideoCapture, dpValue=$dpValue, frame=$frame")
            return mCameraRepos.startVideoCapture(width, height, frame)
        } else {
            return mCameraRepos.startVideoCapture(width, height, 10)
        }
    }

    private fun generateVideoParams() {
        // Loads only while the cache is empty. A parse error or an empty params list leaves it
        // null, so the next capture tries again.
        if (videoParams == null) {
            ThingIPCSdk.getCameraInstance()?.getCameraConfig(mDevId)?.rawDataJsonStr?.let {
                val cameraInfoBean = try {
                    JSON.parseObject(
                        it,
                        CameraInfoBean::class.java,
                    )
                } catch (e: Exception) {
                    L.e(TAG, "VideoCapture config cache cameraInfoBean parse error")
                    null
                }
                if (cameraInfoBean != null) {
                    val ipcVideoParams = cameraInfoBean.ipcVideoParams
                    if (ipcVideoParams != null && ipcVideoParams.size > 0) {

                        val mediaParams = ipcVideoParams[0]
                        videoParams = mediaParams
                    }
                }
            }
        }
    }

    /**
     * Always drops the camera channel and notifies onDisconnect; the P2P link itself is closed
     * only when isKeepConnect is false.
     */
    private fun disConnect() {
        L.i(TAG, "disConnect isKeepConnect----$isKeepConnect")
        isReConnect = false
        disConnectCameraChannel()
        if (!isKeepConnect) {

            mCameraRepos.disConnect()
        }
        listener?.onDisconnect()
    }

    /**
     * Local flags are reset before the stop result arrives, and the result is ignored, so the
     * state reads closed even if the stop fails.
     */
    private fun disConnectCameraChannel() {
        isOpenCamera = false
        isVideoPause = false
        mCameraRepos.stopVideoCapture()
        isVideoConnect = false
        mCameraRepos.stopVideoTalk().finish {

        }

    }

    fun getDefaultVideoClarity(): Int {
        // Used by initData, startPreview and voice-to-video paths as the clarity to fall back on.
        return mCameraRepos.getDefaultVideoClarity()
    }

    private val isKeepPreview: Boolean
        get() {
            if (isKeepConnect) {
                var cameraStateService: AbsCameraStateService? = null
                val namePanel = AbsCameraStateService::class.java.name
                cameraStateService =
                    MicroContext.getServiceManager().findServiceByInterface(namePanel)
                return cameraStateService?.isCameraPreviewing(mDevId) ?: false
            }
            return false
        }

    private fun startRing() {
        // Exceptions from playback are caught, so a ringtone failure does not stop initData from
        // setting RINGING.
        try {
            MediaUtils.playMedia(
                MicroContext.getApplication(),
                true,
                true,
                PlayMediaEnum.DOORBELL,
            )

        } catch (e: Exception) {
        }
    }

    private fun stopRing() {
        // Called on accept and onStop so the doorbell sound ends when the call is answered or the
        // screen is hidden.
        MediaUtils.stopMedia(MicroContext.getApplication())
    }

    companion object {
        private const val TAG = "ScreenCameraViewModel"
    }
}

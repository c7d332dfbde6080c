/*
 * Runs the screen for one center-control call. It reads a ThingCall from the fragment arguments,
 * hands it to CenterControlViewModel, and redraws the buttons and labels each time the view
 * model's uiState changes. Audio and video go through a camera P2P object that connectDevice
 * builds via initP2P. Session errors reach absP2pCameraListener, which either reconnects once or
 * fails the call. Every teardown path ends in disconnect, which the hasDisconnected flag lets run
 * only once per instance. Call-module updates arrive through the ICallInterface methods, and the
 * door buttons open confirmation dialogs before anything is sent.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.UiThread
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore
import com.calverex.smart.call.centercontrol.tactic.R
import com.calverex.smart.call.centercontrol.tactic.bean.DoorType
import com.calverex.smart.call.centercontrol.tactic.bean.ThingCallUIAction
import com.calverex.smart.call.centercontrol.tactic.bean.ThingCallUIState
import com.calverex.smart.call.centercontrol.tactic.databinding.CalverexCentercontrolCallFragmentLayoutBinding
import com.calverex.smart.call.centercontrol.tactic.util.connect
import com.calverex.smart.call.centercontrol.tactic.util.lockList
import com.calverex.smart.call.centercontrol.tactic.util.setMuteState
import com.calverex.smart.call.centercontrol.tactic.util.startPerView
import com.calverex.smart.call.centercontrol.tactic.util.stopAudio
import com.calverex.smart.call.centercontrol.tactic.util.stopPreview
import com.calverex.smart.call.centercontrol.tactic.util.disconnect as disconnectCamera
import com.calverex.smart.call.centercontrol.tactic.util.showToast as showToastEx
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallChannel
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.util.callModuleScope
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.call.module.api.util.countdown
import com.calverex.smart.camera.api.ThingCameraConstants
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.utilscore.thingpermission.ThingPermission
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Acts as the click listener for all five buttons wired in onCreateView. It is also the
 * ICallInterface that onCreateView hands to the call model service through launchUISuccess, so
 * call-module updates land in callUpdate and timeout.
 */
class CenterControlCallFragment : BaseFragment(), View.OnClickListener, ICallInterface {
    companion object {
        @JvmStatic
        fun create(call: ThingCall): CenterControlCallFragment {
            // The call is stored under the key "thing_call", and onCreateView reads it back with
            // the same key, so the two strings must stay identical.
            val fragment = CenterControlCallFragment()
            val bundle = Bundle().apply {
                putParcelable("thing_call", call)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Passed as the first argument to every L call in this class.
     */
    val TAG: String = "CenterControlCallFragment"
    lateinit var viewBinding: CalverexCentercontrolCallFragmentLayoutBinding
    /**
     * Built directly as a field rather than through a provider, so it lives exactly as long as
     * this fragment instance and is released in onDestroyView.
     */
    val viewModel: CenterControlViewModel = CenterControlViewModel()

    /**
     * Filled from the arguments in onCreateView or through setCall. When it is null, getDeviceId
     * yields "" and getCallChannel yields 0.
     */
    private var call: ThingCall? = null

    private var cameraInstance: IThingIPCCore? = null
    private var cameraP2P: IThingSmartCameraP2P<Any>? = null

    /**
     * connectDevice sets this to true on entry and returns early if it was already true. Only the
     * session-error reconnect path sets it back to false, which lets one more connectDevice get
     * past the guard.
     */
    private val hasBeenConnected = AtomicBoolean(false)
    /**
     * Once disconnect flips this to true, later disconnect calls do nothing and callUpdate drops
     * every update. Nothing resets it.
     */
    private var hasDisconnected = AtomicBoolean(false)
    /**
     * Allows at most one reconnect per fragment. It is cleared before the reconnect is launched,
     * so a second -3 or -105 goes to connectFailed.
     */
    private var retry: Boolean = true

    /**
     * Holds the per-second ticker that starts in the CALLING state. Every terminal state and
     * disconnect cancel it.
     */
    private var timeJob: Job? = null

    private var listener: ICallInterfaceListener? = null

    private var permissionUI: ThingPermissionUI? = null

    /**
     * Set by startAudio. disconnect cancels it if it is still running.
     */
    private var connectJob: Job?=null

    /**
     * Set in onCreateView when the channel is ALL. disconnect cancels it if connectDevice is still
     * running.
     */
    private var previewJob: Job?=null

    private val absP2pCameraListener = object : AbsP2pCameraListener() {
        override fun onSessionStatusChanged(camera: Any, sessionId: Int, sessionStatus: Int) {
            L.w(TAG, "onSessionStatusChanged sessionId:$sessionId sessionStatus:$sessionStatus")
            // Status 0 is treated as healthy and ignored. Example: the first -3 with
            // hasBeenConnected true clears both retry and hasBeenConnected, then launches a
            // reconnect. A second -3 finds retry false and calls connectFailed.
            if (sessionStatus != 0) {
                // Session errors -3 and -105 get a single reconnect attempt, everything else fails the call
                if ((sessionStatus == -3 || sessionStatus == -105) && retry) {
                    retry = false
                    // The swap to false happens only when a connection was flagged, and resetting
                    // it lets reconnect get past connectDevice's guard. If the flag was already
                    // false, retry is still used up but no reconnect is launched.
                    if (hasBeenConnected.compareAndSet(true, false)) {
                        lifecycleScope.launch {
                            CenterControlCallActions.reconnect(this@CenterControlCallFragment)
                        }
                    }
                } else {
                    connectFailed()
                }
            }
        }
    }

    /**
     * Only a denial has a visible effect, a toast. The call continues whether or not the
     * microphone is granted.
     */
    private val permissionListener = object : PermissionUIListener {
        override fun onDenied(permissions: List<String>?) {
            showToast(R.string.call_micro_permissions_title)
        }

        override fun onGranted(permissions: List<String>?, isAllGranted: Boolean) {

        }

        override fun onPermissionOriginResult(
            permissions: Array<out String>?,
            grantResults: IntArray?
        ) {
        }

    }

    /**
     * ThingDoorControlDialog calls this with a lock position and an action string. "lock" selects
     * the close-door title and any other string selects the open-door title.
     * DoorButtonClickListener receives the same position and action to act on the confirmation. If
     * the fragment is detached, context is null and no dialog is shown.
     */
    private val clickAction: (Int, String) -> Unit = { pos, act ->
        context?.let {
            ThingCommonDialog.Builder(it)
                .setTitle(getString(if (act == "lock") R.string.call_close_door_tip else R.string.call_open_door_tip))
                .setNegativeButton(getString(R.string.call_door_cancel))
                .setPositiveButton(getString(R.string.call_door_confirm))
                .setOnButtonClickListener(CenterControlCallActions.DoorButtonClickListener(this, pos, act))
                .show()
        }
    }

    /**
     * The icon is refreshed first for every state; an empty icon string hides the image entirely.
     * Each visible state sets every visibility flag explicitly, so nothing left over from the
     * previous state survives.
     */
    @UiThread
    private fun changeUIState(uiState: ThingCallUIState) {
        viewModel.targetIcon().also {
            if (it.isNotEmpty()) {
                viewBinding.ivIcon.visibility = View.VISIBLE
                viewBinding.ivIcon.setImageURI(Uri.parse(it))
            } else {
                viewBinding.ivIcon.visibility = View.GONE
            }
        }
        when (uiState) {
            // INITIATING differs from RINGING only in hiding the accept button and labelling
            // hang-up as cancel instead of reject.
            ThingCallUIState.INITIATING -> {
                viewBinding.iconLayout.gravity = Gravity.LEFT
                viewBinding.hangUpButton.visibility = View.VISIBLE
                viewBinding.acceptButton.visibility = View.GONE
                viewBinding.waitingGroup.visibility = View.VISIBLE
                viewBinding.callingGroup.visibility = View.GONE
                viewBinding.hangUpButton.setButtonName(R.string.call_cancel)
                viewBinding.tvWaitingCallTitle.text = viewModel.targetName()

                viewBinding.tvWaitingCallTips.setText(R.string.call_waiting_accept)
            }

            ThingCallUIState.RINGING -> {
                viewBinding.iconLayout.gravity = Gravity.LEFT
                viewBinding.hangUpButton.visibility = View.VISIBLE
                viewBinding.acceptButton.visibility = View.VISIBLE
                viewBinding.waitingGroup.visibility = View.VISIBLE
                viewBinding.callingGroup.visibility = View.GONE
                viewBinding.hangUpButton.setButtonName(R.string.call_reject)
                viewBinding.tvWaitingCallTitle.text = viewModel.targetName()
                viewBinding.tvWaitingCallTips.setText(R.string.call_waiting_accept)
            }

            // ANSWERED and CONNECTING draw identical screens, both showing the connecting label
            // until CALLING starts the timer.
            ThingCallUIState.ANSWERED -> {
                viewBinding.iconLayout.gravity = Gravity.CENTER_HORIZONTAL
                viewBinding.hangUpButton.visibility = View.VISIBLE
                viewBinding.acceptButton.visibility = View.GONE
                viewBinding.waitingGroup.visibility = View.GONE
                viewBinding.callingGroup.visibility = View.VISIBLE
                viewBinding.hangUpButton.setButtonName(R.string.call_hangup)
                viewBinding.tvCallingTitle.text = viewModel.targetName()
                viewBinding.tvCallTime.setText(R.string.call_connecting)
            }

            ThingCallUIState.CONNECTING -> {
                viewBinding.iconLayout.gravity = Gravity.CENTER_HORIZONTAL
                viewBinding.hangUpButton.visibility = View.VISIBLE
                viewBinding.acceptButton.visibility = View.GONE
                viewBinding.waitingGroup.visibility = View.GONE
                viewBinding.callingGroup.visibility = View.VISIBLE
                viewBinding.hangUpButton.setButtonName(R.string.call_hangup)
                viewBinding.tvCallingTitle.text = viewModel.targetName()
                viewBinding.tvCallTime.setText(R.string.call_connecting)
            }

            ThingCallUIState.CALLING -> {
                viewBinding.iconLayout.gravity = Gravity.CENTER_HORIZONTAL
                viewBinding.hangUpButton.visibility = View.VISIBLE
                viewBinding.acceptButton.visibility = View.GONE
                viewBinding.waitingGroup.visibility = View.GONE
                viewBinding.callingGroup.visibility = View.VISIBLE
                viewBinding.hangUpButton.setButtonName(R.string.call_hangup)
                viewBinding.tvCallingTitle.text = viewModel.targetName()

                // Cancelling first keeps a repeated CALLING state from running two tickers at
                // once. Each tick is relaunched on lifecycleScope, so the time label update is
                // tied to this fragment's lifecycle.
                timeJob?.cancel()
                timeJob = callModuleScope.countdown(1000) { sec ->
                    lifecycleScope.launch {
                        CenterControlCallActions.updateTime(
                            this@CenterControlCallFragment,
                            sec
                        )
                    }
                }
            }

            // Shows the disconnecting label and then tears down. Because disconnect also finishes
            // the activity, the label may only flash briefly.
            ThingCallUIState.DISCONNECTING -> {
                viewBinding.iconLayout.gravity = Gravity.CENTER_HORIZONTAL
                viewBinding.hangUpButton.visibility = View.VISIBLE
                viewBinding.acceptButton.visibility = View.GONE
                viewBinding.waitingGroup.visibility = View.GONE
                viewBinding.callingGroup.visibility = View.VISIBLE
                viewBinding.hangUpButton.setButtonName(R.string.call_hangup)
                viewBinding.tvCallingTitle.text = viewModel.targetName()
                viewBinding.tvCallTime.setText(R.string.call_disconnecting)

                timeJob?.cancel()
                disconnect()
            }

            // ERROR and STOP leave the views as they are and go straight to teardown.
            ThingCallUIState.ERROR -> {
                timeJob?.cancel()
                disconnect()
            }

            ThingCallUIState.STOP -> {
                timeJob?.cancel()
                disconnect()
            }
        }
    }

    /**
     * A non-null lock list takes priority, even an empty one, and shows only the combined control
     * button. Otherwise doorType is read from call.extra; a missing or non-Int value becomes 0
     * before DoorType.from. ONLY_OPEN and ONLY_CLOSE center the single button at thing_dp_318
     * width. ALL pins open to the right and close to the left at thing_dp_144 each. Each branch
     * removes the rule another branch adds, so the layout params end up consistent for the chosen
     * type.
     */
    private fun checkDoorType() {
        val infos = call?.lockList()
        if (infos != null) {
            viewBinding.controlDoorButton.visibility = View.VISIBLE
            viewBinding.openDoorButton.visibility = View.GONE
            viewBinding.closeDoorButton.visibility = View.GONE
        } else {
            val doorType = call?.extra?.get("doorType") as? Int ?: 0
            when (DoorType.from(doorType)) {
                DoorType.ONLY_OPEN -> {
                    viewBinding.controlDoorButton.visibility = View.GONE
                    viewBinding.openDoorButton.visibility = View.VISIBLE
                    viewBinding.closeDoorButton.visibility = View.GONE
                    (viewBinding.openDoorButton.layoutParams as? RelativeLayout.LayoutParams)?.let {
                        it.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        it.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                        it.width =
                            resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_318)
                                .toInt()
                    }
                }

                DoorType.ONLY_CLOSE -> {
                    viewBinding.controlDoorButton.visibility = View.GONE
                    viewBinding.openDoorButton.visibility = View.GONE
                    viewBinding.closeDoorButton.visibility = View.VISIBLE
                    (viewBinding.closeDoorButton.layoutParams as? RelativeLayout.LayoutParams)?.let {
                        it.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        it.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                        it.width =
                            resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_318)
                                .toInt()
                    }
                }

                DoorType.ALL -> {
                    viewBinding.controlDoorButton.visibility = View.GONE
                    viewBinding.openDoorButton.visibility = View.VISIBLE
                    viewBinding.closeDoorButton.visibility = View.VISIBLE
                    (viewBinding.openDoorButton.layoutParams as? RelativeLayout.LayoutParams)?.let {
                        it.removeRule(RelativeLayout.CENTER_IN_PARENT)
                        it.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                        it.width =
                            resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_144)
                                .toInt()
                    }
                    (viewBinding.closeDoorButton.layoutParams as? RelativeLayout.LayoutParams)?.let {
                        it.removeRule(RelativeLayout.CENTER_IN_PARENT)
                        it.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
                        it.width =
                            resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_144)
                                .toInt()
                    }
                }

                else -> {
                    viewBinding.controlDoorButton.visibility = View.GONE
                    viewBinding.openDoorButton.visibility = View.GONE
                    viewBinding.closeDoorButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returns 0 when there is no call or when its channelType is null.
     */
    private fun getCallChannel(): Int = call?.channelType ?: 0

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop once the view is destroyed. A
     * CONNECT action starts connectAction in lifecycleScope; a DISCONNECT action tears the call
     * down directly.
     */
    private fun initObservers() {
        viewModel.uiState.observe(viewLifecycleOwner) {
            changeUIState(it)
        }
        viewModel.uiAction.observe(viewLifecycleOwner) {
            when (it) {
                ThingCallUIAction.CONNECT -> {
                    lifecycleScope.launch {
                        CenterControlCallActions.connectAction(this@CenterControlCallFragment)
                    }
                }

                ThingCallUIAction.DISCONNECT -> {
                    disconnect()
                }

                else -> {}
            }
        }
    }

    /**
     * Creates the P2P object keyed by the call's target id. The video view callback attaches the
     * rendering surface through generateCameraView once the view exists. The session listener is
     * registered last. This runs on every pass through connectDevice's guard, so a reconnect
     * builds a fresh P2P object.
     */
    private fun initP2P() {
        L.d(TAG, "init p2p device: ${getDeviceId()}")
        cameraInstance = ThingIPCSdk.getCameraInstance()
        cameraP2P = cameraInstance?.createCameraP2P(getDeviceId())
        viewBinding.cameraVideoView.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any?) {
                super.onCreated(view)
                cameraP2P?.generateCameraView(view)
            }
        })
        viewBinding.cameraVideoView.createVideoView(getDeviceId())
        cameraP2P?.registerP2PCameraListener(absP2pCameraListener)
    }

    /**
     * The permission UI is built only when RECORD_AUDIO is missing, and its result goes to
     * permissionListener.
     */
    private fun requestMicrophonePermission() {
        if (!ThingPermission.hasPermissions(
                requireContext(), Manifest.permission.RECORD_AUDIO
            )
        ) {
            permissionUI =
                ThingPermissionUI
                    .Builder(requireActivity())
                    .addPermissions(Manifest.permission.RECORD_AUDIO)
                    .setListener(permissionListener).create()
            permissionUI?.showPermissionUI()
        }
    }

    /**
     * onStartConnect is reported even when no P2P object exists yet. connectAudio is launched only
     * if cameraP2P is non-null, and its job replaces connectJob so disconnect can cancel it.
     */
    fun startAudio() {
        listener?.onStartConnect()
        cameraP2P?.let { camera ->
            connectJob = lifecycleScope.launch {
                CenterControlCallActions.connectAudio(camera, this@CenterControlCallFragment)
            }
        }
    }


    /**
     * The compareAndSet makes the whole body run once, whatever mix of hang-up, timeout, error or
     * onDestroyView triggers it. The media shutdown runs in GlobalScope because lifecycleScope is
     * cancelled once the view or activity goes away. Its order is mute, stop audio, stop preview,
     * disconnect, and then destroyP2P. The ring stop, listener notice and activity finish run
     * right away without waiting for that coroutine.
     */
    private fun disconnect() {
        L.i(TAG, "disconnect")
        if (hasDisconnected.compareAndSet(false, true)) {
            if (previewJob?.isActive == true) {
                previewJob?.cancel()
            }
            if (connectJob?.isActive == true) {
                connectJob?.cancel()
            }
            GlobalScope.launch {
                // Each step re-reads cameraP2P, and destroyP2P sets it to null at the end, so a
                // null field skips every step.
                cameraP2P?.let {
                    it.setMuteState(true)
                }
                cameraP2P?.let {
                    it.stopAudio()
                }
                cameraP2P?.let {
                    it.stopPreview()
                }
                cameraP2P?.let {
                    it.disconnectCamera()
                }
                destroyP2P()
            }
            viewModel.stopRing()
            listener?.onDisconnect()
            timeJob?.cancel()
            timeJob = null
            finishActivity()
        }
    }

    /**
     * The listener is removed before the P2P object is destroyed, so session-status callbacks
     * raised during destruction cannot reach connectFailed.
     */
    private fun destroyP2P() {
        L.i(TAG, "destroyP2P")
        cameraP2P?.removeOnP2PCameraListener(absP2pCameraListener)
        cameraP2P?.destroyCameraBusiness()
        cameraP2P?.destroyP2P()
        cameraP2P = null
    }

    /**
     * Runs in a coroutine from onCreateView, startAudio's sibling paths or the reconnect. The
     * atomic guard keeps overlapping launches from connecting twice. The spinner is hidden on both
     * success and failure, but if getTargetBean returns null nothing further happens and the
     * spinner stays visible.
     */
    suspend fun connectDevice() {
        if (!hasBeenConnected.compareAndSet(false, true)) {
            return
        }
        viewBinding.circleProgress.visibility = View.VISIBLE
        L.i(TAG, "connect device: ${getDeviceId()}")
        initP2P()
        val targetBean = viewModel.getTargetBean(getDeviceId())
        cameraP2P?.let { camera ->
            targetBean?.let {
                val connectRes = camera.connect(it)
                if (!connectRes.isSuccess) {
                    viewBinding.circleProgress.visibility = View.GONE
                    L.e(TAG, "connect failed")
                    connectFailed()
                } else {
                    // 视频清晰度
                    val clarity = if (getCallChannel() == ThingCallChannel.ALL.value) {
                        ThingCameraConstants.VideoClarityMode.THING_CLARITY_SD.value()
                    } else {
                        ThingCameraConstants.VideoClarityMode.THING_CLARITY_AUDIOONLY.value()
                    }

                    // Unmuting happens after a successful connect and before the preview starts.
                    camera.setMuteState(false)

                    L.i(TAG, "connect device channel: ${getCallChannel()}")
                    val startRes = camera.startPerView(clarity)
                    if (!startRes.isSuccess) {
                        viewBinding.circleProgress.visibility = View.GONE
                        L.e(TAG, "startPerView failed")
                        connectFailed()
                    } else {
                        viewBinding.circleProgress.visibility = View.GONE
                        L.i(TAG, "startPerView success")
                    }
                }
            }
        }
    }

    /**
     * Reacts only in ANSWERED or CALLING, by showing a toast, reporting onConnect(false) and
     * tearing down. In the waiting states a failed connect is ignored and the ringing screen stays
     * up.
     */
    fun connectFailed() {
        val uiState = viewModel.uiState.value
        L.i(TAG, "Connect failed cur ui state: $uiState")
        when (uiState) {
            ThingCallUIState.ANSWERED, ThingCallUIState.CALLING -> {
                showToast(R.string.call_execption)
                listener?.onConnect(false)
                disconnect()
            }

            else -> L.w(TAG, "Current state is not calling or answered, ignore connect failed")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The setup order matters. The call is read before setUp and checkDoorType, which depend
        // on it. Observers attach after setUp, so the first uiState that LiveData delivers already
        // reflects this call.
        viewBinding = CalverexCentercontrolCallFragmentLayoutBinding.inflate(inflater)
        viewBinding.run {
            controlDoorButton.setOnClickListener(this@CenterControlCallFragment)
            closeDoorButton.setOnClickListener(this@CenterControlCallFragment)
            openDoorButton.setOnClickListener(this@CenterControlCallFragment)
            hangUpButton.setOnClickListener(this@CenterControlCallFragment)
            acceptButton.setOnClickListener(this@CenterControlCallFragment)
        }
        call = arguments?.getParcelable("thing_call")
        call?.let {
            // Registers this fragment with the call model service so its ICallInterface methods
            // receive updates for this call.
            ThingCallSDK.getCallModelService()?.launchUISuccess(it, this@CenterControlCallFragment)
        }
        viewModel.setUp(call)
        checkDoorType()

        requestMicrophonePermission()

        initObservers()

        // Video calls connect as soon as the view is created. Other channels wait for a CONNECT
        // action or for startAudio.
        if (getCallChannel() == ThingCallChannel.ALL.value) {
            previewJob = lifecycleScope.launch {
                connectDevice()
            }
        }

        return viewBinding.root
    }

    override fun onDestroyView() {
        // Tears down first; if teardown already happened, the hasDisconnected flag makes this a
        // no-op. The listener is cleared only after onViewDestroy has been sent, and
        // setListener(null) also clears the view model's copy.
        disconnect()
        viewModel.release()
        listener?.onViewDestroy()
        setListener(null)
        super.onDestroyView()
    }

    private fun getDeviceId(): String {
        // An empty id is what initP2P and connectDevice receive when no call is set.
        return call?.targetId ?: ""
    }

    override fun getPageName(): String {
        return "javaClass"
    }

    override fun setCall(call: ThingCall?) {
        this.call = call
    }

    override fun getCall(): ThingCall? {
        return call
    }

    override fun getListener(): ICallInterfaceListener? {
        return listener
    }

    /**
     * Mirrors the value into the view model so both sides notify the same listener, or neither
     * does.
     */
    override fun setListener(value: ICallInterfaceListener?) {
        listener = value
        L.d(TAG, "setInterfaceListener $value")
        viewModel.interfaceListener = value
    }

    override fun showToast(resId: Int) {
        showToastEx(resId)
    }

    override fun callStart(call: ThingCall) {

    }

    override fun callUpdate(call: ThingCall) {
        // Updates that arrive after teardown are dropped, so no toasts or state changes fire on a
        // finishing screen.
        if (hasDisconnected.get()) {
            return
        }
        call.targetState?.also {
            // Picks one toast per target state; REJECT and BUSY share the busy message. Unlisted
            // states and a null targetState show nothing.
            when (it) {
                ThingTargetState.OTHER_ANSWERED -> {
                    showToast(R.string.call_already_answered)
                }

                ThingTargetState.REJECT -> {
                    showToast(R.string.call_busy)
                }

                ThingTargetState.CANCEL -> {
                    showToast(R.string.call_cancel_error)
                }

                ThingTargetState.ALREADY_REJECTED -> {
                    showToast(R.string.call_already_rejected)
                }

                ThingTargetState.ERROR, ThingTargetState.STOP -> {
                    showToast(R.string.call_execption)
                }

                ThingTargetState.HANG_UP -> {
                    showToast(R.string.call_call_finish)
                }

                ThingTargetState.BUSY -> {
                    showToast(R.string.call_busy)
                }

                ThingTargetState.TIMEOUT -> {
                    showToast(R.string.call_timeout)
                }

                else -> {}
            }
        }

        // Runs even when targetState is null, so the view model always sees the newest call and
        // may push a new uiState.
        viewModel.targetStateUpdate(context, call)
    }

    override fun callCancel(call: ThingCall) {

    }

    /**
     * Shows the timeout toast and then runs the same one-time teardown as hang-up.
     */
    override fun timeout() {
        L.w(TAG, "timeout called")
        showToast(R.string.call_timeout)
        disconnect()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.hang_up_button -> {
                // Teardown runs before hangUpClick, so onDisconnect and the activity finish are
                // triggered first.
                disconnect()
                viewModel.hangUpClick()
            }

            R.id.accept_button -> {
                viewModel.acceptClick()
            }

            R.id.control_door_button -> {
                // Acts only when the call carries a lock list, which matches checkDoorType showing
                // this button only in that case.
                call?.lockList()?.let { lockList ->
                    context?.let {
                        ThingDoorControlDialog(it, clickAction).apply {
                            submitList(lockList)
                        }.show()
                    }
                }
            }

            R.id.open_door_button -> {
                v?.context?.let {
                    ThingCommonDialog.Builder(it)
                        .setTitle(getString(R.string.call_open_door_tip))
                        .setNegativeButton(getString(R.string.call_door_cancel))
                        .setPositiveButton(getString(R.string.call_door_confirm))
                        .setOnButtonClickListener(object : IThingCommonDialog.OnClickListener {
                            override fun onClick(
                                dialog: IThingCommonDialog,
                                which: Int
                            ) {
                                // Only a which value of 0 forwards to the view model; any other
                                // button just closes the dialog.
                                if (which == 0) {
                                    viewModel.openDoorClick(context)
                                }
                            }

                        })
                        .show()
                }
            }

            R.id.close_door_button -> {
                v?.context?.let {
                    ThingCommonDialog.Builder(it)
                        .setTitle(getString(R.string.call_close_door_tip))
                        .setNegativeButton(getString(R.string.call_door_cancel))
                        .setPositiveButton(getString(R.string.call_door_confirm))
                        .setOnButtonClickListener(object : IThingCommonDialog.OnClickListener {
                            override fun onClick(
                                dialog: IThingCommonDialog,
                                which: Int
                            ) {
                                // Mirrors the open-door dialog: only which 0 sends closeDoorClick.
                                if (which == 0) {
                                    viewModel.closeDoorClick(context)
                                }
                            }

                        })
                        .show()
                }
            }
        }
    }
}

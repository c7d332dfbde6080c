/*
 * Drives a center-control intercom call screen: it holds the current ThingCall, publishes a call
 * state (initiating, ringing, connecting, calling, disconnecting) and one-shot connect or
 * disconnect actions through LiveData, and plays or stops a doorbell sound. setUp must run first,
 * on the main thread, because the door commands and the name and icon lookups all read thingCall.
 * release clears thingCall again. User taps set state synchronously and forward to
 * interfaceListener, while connectSuccess and targetStateUpdate use postValue, so they can be
 * called from any thread. Door commands go through CenterControlDoorUtil and report the result
 * with a toast.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

import android.content.Context
import android.os.Vibrator
import androidx.annotation.UiThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.call.centercontrol.tactic.CenterControlDoorUtil
import com.calverex.smart.call.centercontrol.tactic.R
import com.calverex.smart.call.centercontrol.tactic.bean.ThingCallUIAction
import com.calverex.smart.call.centercontrol.tactic.bean.ThingCallUIState
import com.calverex.smart.call.centercontrol.tactic.util.showToast
import com.calverex.smart.call.centercontrol.tactic.util.sip
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.component.media.MediaUtils
import com.calverex.stencil.component.media.PlayMediaEnum

class CenterControlViewModel : ViewModel() {

    val TAG = "CenterControlViewModel"

    /**
     * Kotlin lazy resolves the plugin once, on the first getDevicePlugin call, and caches the
     * result, including a null result, so a missing plugin is never looked up again.
     */
    private val devicePluginLazy: Lazy<IThingDevicePlugin?> = lazy { devicePluginInstance() }

    private fun getDevicePlugin() = devicePluginLazy.value

    private val _uiAction : MutableLiveData<ThingCallUIAction> = MutableLiveData()
    /**
     * The UI observes this read-only view; only this ViewModel writes to the mutable backing
     * field.
     */
    internal val uiAction : LiveData<ThingCallUIAction> = _uiAction

    private val _uiState : MutableLiveData<ThingCallUIState> = MutableLiveData()
    internal val uiState: LiveData<ThingCallUIState> = _uiState

    private var vibrator: Vibrator? = null

    private var thingCall: ThingCall? = null

    internal var interfaceListener: ICallInterfaceListener? = null

    @UiThread
    fun setUp(call: ThingCall?) {
        thingCall = call
        // A null call, or one whose outgoing is not true, counts as incoming, so it rings and
        // notifies the listener. interfaceListener must be set before setUp or onRing is missed.
        _uiState.value = if (call?.outgoing == true) {
            ThingCallUIState.INITIATING
        } else {
            startRing()
            interfaceListener?.onRing()
            ThingCallUIState.RINGING
        }
    }

    fun release(){
        L.d(TAG, "release")
        // After this, the door commands return without acting, and targetName and targetIcon look
        // up an empty device id.
        thingCall = null
    }

    fun acceptClick() {
        // Ringing stops before the listener is told, so the doorbell does not keep playing while
        // the call connects or ends.
        stopRing()
        interfaceListener?.acceptClick()
        // setValue must run on the main thread, so these click handlers must be called from the
        // UI.
        _uiState.value = ThingCallUIState.CONNECTING
    }

    fun hangUpClick() {
        stopRing()
        interfaceListener?.hangupClick()
        _uiState.value = ThingCallUIState.DISCONNECTING
    }

    fun connectSuccess() {
        // postValue is used so a background connection callback can report success. If several
        // values are posted before dispatch, only the last one reaches observers.
        _uiState.postValue(ThingCallUIState.CALLING)
    }

    fun targetStateUpdate(context: Context?, call: ThingCall) {
        // Answer states only request CONNECT and leave ringing to acceptClick. Every terminal
        // state stops the ring and requests DISCONNECT. Any other state is ignored.
        when (call.targetState) {
            ThingTargetState.ANSWER,
            ThingTargetState.ALREADY_ANSWERED -> {
                _uiAction.postValue(ThingCallUIAction.CONNECT)
            }

            ThingTargetState.ALREADY_REJECTED,
            ThingTargetState.REJECT -> {
                stopRing()
                _uiAction.postValue(ThingCallUIAction.DISCONNECT)
            }

            ThingTargetState.OTHER_ANSWERED,
            ThingTargetState.BUSY -> {
                stopRing()
                _uiAction.postValue(ThingCallUIAction.DISCONNECT)
            }

            ThingTargetState.TIMEOUT,
            ThingTargetState.ERROR -> {
                stopRing()
                _uiAction.postValue(ThingCallUIAction.DISCONNECT)
            }

            ThingTargetState.CANCEL,
            ThingTargetState.HANG_UP,
            ThingTargetState.STOP -> {
                stopRing()
                _uiAction.postValue(ThingCallUIAction.DISCONNECT)
            }

            else -> {}
        }
    }

    fun openDoorClick(context: Context?) {
        // Without a current call, the tap is dropped silently.
        val call = thingCall ?: return
        CenterControlDoorUtil.openDoor(
            call,
            {
                showToast(R.string.call_open_door_success)
                L.d(TAG, "open door success")
            },
            {
                showToast(R.string.call_open_door_failure)
                L.e(TAG, "open door failed")
            }
        )
    }

    fun closeDoorClick(context: Context?) {
        val call = thingCall ?: return
        CenterControlDoorUtil.closeDoor(
            call,
            {
                showToast(R.string.call_close_door_success)
                L.d(TAG, "close door success")
            },
            {
                showToast(R.string.call_close_door_failure)
                L.e(TAG, "close door failed")
            }
        )
    }

    fun doorOperate(index:Int,event: String){
        val call = thingCall ?: return
        CenterControlDoorUtil.operate(
            call,
            index,
            event,
            {
                // Only the exact event "unlock" selects the open-door messages. Any other string,
                // for example "lock", reports with the close-door messages.
                showToast(if (event == "unlock") R.string.call_open_door_success else R.string.call_close_door_success)
                L.d(TAG, "operate success")
            },
            {
                showToast(if (event == "unlock") R.string.call_open_door_failure else R.string.call_close_door_failure )
                L.e(TAG, "operate failed")
            }
        )
    }

    fun targetName(): String {
        // Fallback order: sip() first, then the name of the device found by targetId, then an
        // empty string. A null targetId is looked up as an empty id.
        return thingCall?.sip() ?: getTargetBean(thingCall?.targetId ?: "")?.name ?: ""
    }

    fun targetIcon(): String {
        return getTargetBean(thingCall?.targetId ?: "")?.iconUrl ?: ""
    }

    fun getTargetBean(devId: String): DeviceBean? {
        // Returns null when either the plugin or its device instance is unavailable, rather than
        // throwing.
        val devicePlugin = getDevicePlugin() ?: return null
        val thingSmartDeviceInstance = devicePlugin.thingSmartDeviceInstance ?: return null
        return thingSmartDeviceInstance.getDev(devId)
    }

    fun startRing(){
        // The application context is used, so playback does not depend on any Activity's lifetime.
        // stopRing stops it through the same context.
        MediaUtils.playMedia(MicroContext.getApplication(),true,true, PlayMediaEnum.DOORBELL)
    }

    fun stopRing(){
        MediaUtils.stopMedia(MicroContext.getApplication())
    }
}

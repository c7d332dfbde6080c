package com.calverex.smart.call.centercontrol.tactic.ui

import com.calverex.smart.call.centercontrol.tactic.util.startAudioTalk
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 * The steps of CenterControlCallFragment that run in its lifecycle scope: connect, talk,
 * reconnect, the call timer and the door confirm dialog.
 */
object CenterControlCallActions {
    private const val TAG = "CenterControlCallActions"

    /** The other side answered: connect the device (once) and open the talk channel. */
    suspend fun connectAction(fragment: CenterControlCallFragment) {
        fragment.connectDevice()
        fragment.startAudio()
    }

    suspend fun reconnect(fragment: CenterControlCallFragment) {
        L.i(TAG, "reconnect")
        fragment.connectDevice()
    }

    /** Starts talking; a failure ends the call as a connect failure. */
    suspend fun connectAudio(camera: IThingSmartCameraP2P<Any>, fragment: CenterControlCallFragment) {
        val result = camera.startAudioTalk()
        if (result.isSuccess) {
            fragment.getListener()?.onConnect(true)
            fragment.viewModel.connectSuccess()
        } else {
            L.e(TAG, "startAudioTalk failed")
            fragment.connectFailed()
        }
    }

    /** Shows the call time as mm:ss. */
    fun updateTime(fragment: CenterControlCallFragment, seconds: Long) {
        fragment.viewBinding.tvCallTime.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    /** The confirm dialog of one lock's action: the positive button (0) sends it. */
    class DoorButtonClickListener(
        private val fragment: CenterControlCallFragment,
        private val position: Int,
        private val action: String
    ) : IThingCommonDialog.OnClickListener {
        override fun onClick(dialog: IThingCommonDialog, which: Int) {
            if (which == 0) {
                fragment.viewModel.doorOperate(position, action)
            }
        }
    }
}

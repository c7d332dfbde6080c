package com.calverex.smart.camera.panelimpl.screen.repos

import java.nio.ByteBuffer

/**
 * What the screen-camera repository reports to its view model: frames of the phone camera, the
 * phone network coming back, and changes of the P2P session.
 */
interface ScreenCameraListener {
    fun onLocalVideoFrameRecved(
        sessionId: Int,
        dataY: ByteBuffer?,
        dataU: ByteBuffer?,
        dataV: ByteBuffer?,
        videoWidth: Int,
        videoHeight: Int,
        bFirstFrame: Boolean,
    )

    fun onPhoneNetworkAvailable()

    fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int)
}

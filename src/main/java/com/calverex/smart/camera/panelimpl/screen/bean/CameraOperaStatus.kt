package com.calverex.smart.camera.panelimpl.screen.bean

/**
 * Result of a camera operation (talk, mute): whether its control is enabled again, whether it
 * succeeded, and the error code of a failure.
 */
class CameraOperaStatus {
    @get:JvmName("getEnable")
    var isEnable: Boolean = false

    @get:JvmName("getResult")
    var isResult: Boolean = false

    var errorCode: Int = 0

    override fun toString(): String = "CameraOperaStatus(isEnable=$isEnable, isResult=$isResult, errorCode=$errorCode)"
}

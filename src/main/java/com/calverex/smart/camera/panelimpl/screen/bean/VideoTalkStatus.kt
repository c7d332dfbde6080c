package com.calverex.smart.camera.panelimpl.screen.bean

/**
 * State of the phone camera in a screen-camera call: control enabled, video channel connected,
 * phone camera open (result), and whether its first frame was sent.
 */
class VideoTalkStatus {
    @get:JvmName("getEnable")
    var isEnable: Boolean = false

    @get:JvmName("getConnect")
    var isConnect: Boolean = false

    @get:JvmName("getResult")
    var isResult: Boolean = false

    @get:JvmName("getFirstFrame")
    var isFirstFrame: Boolean = false

    override fun toString(): String =
        "VideoTalkStatus(isEnable=$isEnable, isConnect=$isConnect, isResult=$isResult, isFirstFrame=$isFirstFrame)"
}

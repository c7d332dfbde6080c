package com.calverex.smart.camera.panelimpl.screen.bean

/**
 * What the screen-camera call page shows: ringing, outgoing (video or voice), in call, or one of
 * the states that end the call.
 */
enum class ThingCallUIState {
    RINGING,
    INITIATING_VIDEO,
    INITIATING_VOICE,
    CALLING,
    ANSWERED,
    BUSY,
    OTHER_ANSWERED,
    ALREADY_REJECTED,
    CANCEL,
    STOP,
    TIMEOUT,
    ERROR,
    NETWORK_ERROR
}

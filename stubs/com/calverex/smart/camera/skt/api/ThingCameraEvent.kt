// Stand-in for the camera SDK's task framework (com.calverex.smart.camera.skt.api): the camera task events
package com.calverex.smart.camera.skt.api

enum class ThingCameraEvent {
    DISCONNECT,
    STOP_PREVIEW,
    PAUSE_PLAYBACK,
    RESUME_PLAYBACK,
    STOP_PLAYBACK,
    START_TALK,
    STOP_TALK,
    PAUSE_DOWNLOAD_PLAYBACK,
    RESUME_DOWNLOAD_PLAYBACK,
    STOP_DOWNLOAD_PLAYBACK
}

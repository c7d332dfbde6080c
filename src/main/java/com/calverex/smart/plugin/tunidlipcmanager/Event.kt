/*
 * Collects the event name strings as compile-time constants so every sender uses the same
 * spelling.
 */
package com.calverex.smart.plugin.tunidlipcmanager

object Event {
    const val CREATE_VIEW_SUCCESS = "createViewSuccess"
    const val ERROR = "error"
    const val CAMERA_PREVIEW_FAILURE = "cameraPreviewFailure"
    /**
     * Casing is mixed, with some names all lowercase and others camelCase, so receivers must match
     * these exact strings.
     */
    const val PREVIEW_CHANGE = "previewchange"
    const val CONNECT_CHANGE = "connectchange"
    const val ONLINE_CHANGE = "onlinechange"
    const val INIT_DONE = "initdone"
    const val ZOOM_CHANGE = "zoomchange"
    const val VIDEO_TAP = "videotap"
    const val WEAK_NETWORK = "cameraNotifyWeakNetwork"
    const val PLAY_MESSAGE_AUDIO_INFO = "onPlayMessageAudioInfo"
    const val PLAY_MESSAGE_VIDEO_INFO = "onPlayMessageVideoInfo"
    const val PLAY_MESSAGE_VIDEO_FINISHED = "onPlayMessageVideoFinish"
}

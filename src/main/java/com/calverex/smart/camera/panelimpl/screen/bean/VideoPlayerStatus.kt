package com.calverex.smart.camera.panelimpl.screen.bean

/**
 * State of the device video on the screen-camera call page, from the P2P connection to the
 * preview stream.
 */
enum class VideoPlayerStatus {
    P2P_CONNECTING,
    P2P_CONNECTED,
    CONNECT_ERROR,
    DEVICE_BUSY,
    STREAM_LOADING,
    STREAM_ERROR,
    PREVIEW_START,
    PREVIEW_STOP,
    PREVIEW_CLOSE
}

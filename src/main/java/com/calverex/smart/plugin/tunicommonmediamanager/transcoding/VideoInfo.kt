package com.calverex.smart.plugin.tunicommonmediamanager.transcoding

/**
 * A video file and its length in ms (0 when unknown).
 */
class VideoInfo {
    var mMediaPath: String = ""
    var duration: Long = 0
}

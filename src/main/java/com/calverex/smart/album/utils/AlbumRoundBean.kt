/*
 * Settings parsed from an "rtsp" file name, with defaults otherwise.
 */
package com.calverex.smart.album.utils

class AlbumRoundBean(
    var isMirror: Boolean = false,
    var rotation: Float = 0f,
    var isRtsp: Boolean = false,
    var time: Long = 0,
    var isHideTip: Boolean = false,
)

package com.calverex.smart.plugin.tuniimagepickermanager

/**
 * A video's width and height, when the file states its frame rate, the number of frames and
 * the rate, and when it states its bit rate, the bit rate (bit/s).
 */
data class VideoMetaData(
    val width: Int,
    val height: Int,
    val frames: Long = 0,
    val frameRate: Int = 0,
    val bitRate: Int = 0
)

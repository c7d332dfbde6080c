package com.calverex.smart.plugin.tuniimagepickermanager

/**
 * A video's width and height, and when the file states its frame rate, the number of frames and
 * the rate.
 */
data class VideoMetaData(
    val width: Int,
    val height: Int,
    val frames: Long = 0,
    val frameRate: Int = 0
)

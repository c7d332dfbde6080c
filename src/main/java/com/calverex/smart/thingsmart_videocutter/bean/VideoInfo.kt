package com.calverex.smart.thingsmart_videocutter.bean

/**
 * The video being cut: its path, length (ms) and the thumbnails of the strip (one every thumbGap ms).
 */
class VideoInfo(
    val mMediaPath: String,
    val duration: Long,
    val thumbGap: Int,
    val thumbCount: Int
)

/**
 * The part of the video that is kept (ms).
 */
class VideoClip(
    var startClipMillSec: Long,
    var endClipMillSec: Long
)

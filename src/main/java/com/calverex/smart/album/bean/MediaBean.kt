package com.calverex.smart.album.bean

import android.net.Uri

/**
 * A photo or video of the album: where it is, its file name, when it was taken (ms), whether it
 * is a video and whether the user selected it.
 */
class MediaBean(
    var mediaUri: Uri?,
    var name: String,
    var time: Long,
    var isVideo: Boolean = false,
    var isSelect: Boolean = false
) : IMediaBean

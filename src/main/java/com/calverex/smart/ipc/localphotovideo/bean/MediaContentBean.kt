package com.calverex.smart.ipc.localphotovideo.bean

import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools

/**
 * A picture or video of a device's local album as the album page shows it.
 *
 * @param durationLong length of a video in milliseconds (0 for a picture)
 */
class MediaContentBean(
    filename: String = "",
    thumbnailName: String = "",
    var isVideo: Boolean = false,
    var durationLong: Long = 0
) : LocalAlbumBean(filename, thumbnailName) {
    /** The length as shown, "mm:ss". */
    var duration: String? = DeviceLocalAlbumTools.parseDuration(durationLong)

    /** Second of the video to play from. */
    var startTime: Int = 0
}

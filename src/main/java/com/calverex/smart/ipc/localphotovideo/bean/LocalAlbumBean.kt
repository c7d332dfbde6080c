package com.calverex.smart.ipc.localphotovideo.bean

/**
 * A file of a device's local album: the original's name and the name its thumbnail and cover
 * are kept under.
 */
open class LocalAlbumBean(
    var filename: String = "",
    var thumbnailName: String = ""
)

package com.calverex.smart.plugin.tuniimagepickermanager.bean

/** getImageInfo parameters: a file path, a content/file URI, or an http(s) URL. */
class GetImageInfoParams {
    var src: String = ""
}

/** getVideoInfo parameters: the video's file path. */
class GetVideoInfoParams {
    var src: String = ""
}

/** saveVideoToPhotosAlbum parameters: the file, and whether its date becomes now. */
class SaveVideoParams {
    var filePath: String = ""
    var modifyCreationDate: Boolean = false
}

/** An image's size in pixels, EXIF orientation ("up", "right", "down", "left") and type ("jpeg", "png", ...). */
class ImageInfoCB {
    var width: Float = 0f
    var height: Float = 0f
    var orientation: String = "up"
    var type: String = ""
}

/** A video's size, orientation, type, duration (s), size (KB), frame rate (fps) and bit rate (bit/s; 0 when the file gives none). */
class VideoInfoCB {
    var width: Float = 0f
    var height: Float = 0f
    var orientation: String = "up"
    var type: String = ""
    var duration: Float = 0f
    var size: Long = 0
    var fps: Float = 0f
    var bitrate: Float = 0f
}

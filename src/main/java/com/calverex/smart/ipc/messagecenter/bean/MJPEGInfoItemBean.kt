package com.calverex.smart.ipc.messagecenter.bean

/**
 * One MJPEG frame of a message video: the file it was saved to and its position in the list.
 */
class MJPEGInfoItemBean(val filePath: String, val index: Int) {
    /** Whether the frame list shows this frame as the current one. */
    var isSelected: Boolean = false
}

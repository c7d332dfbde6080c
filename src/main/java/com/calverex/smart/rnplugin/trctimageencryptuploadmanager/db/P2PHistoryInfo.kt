package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

/**
 * One uploaded (or failed) file of a device: who sent it, what kind (image or video channel),
 * its kept copy and cover, and the error code of a failed send ("" when it was sent).
 */
data class P2PHistoryInfo(
    var id: String = "",
    var uid: String = "",
    var deviceId: String = "",
    var type: Int = 0,
    var thumbPath: String = "",
    var filePath: String = "",
    var errorCode: String = "",
    var time: Long = 0
)

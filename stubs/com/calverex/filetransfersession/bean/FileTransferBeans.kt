// Stand-in for the smart-home P2P file-session SDK (com.calverex.filetransfersession.bean): the SDK's
// request beans (init, connect, download, upload) and the progress/answer beans it hands to callbacks.
package com.calverex.filetransfersession.bean

/** SDK start: the user whose devices are reached. */
class ThingInitConfig {
    var userId: String? = null
}

/** Connection mode and timeout (ms) of a session. */
class ThingConnConfig {
    var mode: Int = 0
    var timeout: Int = 0
}

/** Files of an album to stream; jsonfiles is {"files":[names]} or a JSON array of names. */
open class ThingDownload {
    var albumName: String? = null
    var jsonfiles: String? = null
}

/** Files of an album to write into the folder filePath. */
class ThingDownloadFile : ThingDownload() {
    var filePath: String? = null
}

/** A local file to send into an album of the device. */
class ThingUploadFile {
    var albumName: String? = null
    var filePath: String? = null
    var extData: String? = null
}

/** Session status of a device (ThingSessionStatus.CONNECTING / CONNECTED / DISCONNECTED). */
class ThingSessionStatus(val deviceId: String, val status: Int) {
    companion object {
        const val DISCONNECTED = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
    }
}

/** One file of a device album. */
class ThingAlbumFileIndex(
    val idx: Int,
    val channel: Int,
    val type: Int,
    val dir: Int,
    val filename: String,
    val createTime: Long,
    val duration: Int
)

/** Progress (0-100) of one file of a download. */
class ThingDownloadProgress(val deviceId: String, val fileName: String, val progress: Int)

/** Progress (0-100) of a whole download. */
class ThingDownloadTotalProgress(val deviceId: String, val progress: Int)

/** A file of a download is written; index is its place in the asked list. */
class ThingDownloadComplete(val deviceId: String, val fileName: String, val index: Int)

/** Progress (0-100) of an upload. */
class ThingUploadProgress(val deviceId: String, val filePath: String, val progress: Int)

/** One packet of a streamed file (packetType PACKET_DATA, or PACKET_END for a file's last packet). */
class ThingStreamPacket(
    val deviceId: String,
    val fileName: String,
    val totalFiles: Int,
    val fileIndex: Int,
    val fileLength: Int,
    val packetLength: Int,
    val packetType: Int,
    val packetData: ByteArray,
    val fileSerialNumber: Int,
    val packetIndex: Int
) {
    companion object {
        const val PACKET_DATA = 0
        const val PACKET_END = 1
    }
}

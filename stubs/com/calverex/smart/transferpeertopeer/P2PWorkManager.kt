// Stand-in for the P2P file-transfer SDK (com.calverex.smart.transferpeertopeer): sends one file at a time to
// the device the session is open with. No radio or network is used: the file is read in 4 KB blocks on a
// worker thread and kept as what the device received (receivedFiles, by task id); progress goes to the
// callback. A missing file fails with -1; cancelUpDownFile stops the transfer (callback cancel()).
package com.calverex.smart.transferpeertopeer

import com.calverex.smart.transferpeertopeer.callback.P2PCallback
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

object P2PWorkManager {
    /** What the device received: file name and size, by task id, in order. */
    val receivedFiles = ConcurrentHashMap<String, MutableList<Pair<String, Long>>>()

    @Volatile
    private var callback: P2PCallback? = null

    @Volatile
    private var sending = false

    @Volatile
    private var cancelled = false

    @Volatile
    var uploadStatus = false
        private set

    fun setP2PCallBack(callback: P2PCallback?) {
        this.callback = callback
    }

    fun setUploadStatus(uploading: Boolean) {
        uploadStatus = uploading
    }

    fun isSendingFile(): Boolean = sending

    fun sendFile(file: File, taskId: String) {
        sending = true
        cancelled = false
        val cb = callback
        Thread {
            try {
                if (!file.isFile) throw IOException("no such file: $file")
                val total = file.length().coerceAtLeast(1)
                var sent = 0L
                file.inputStream().use { input ->
                    val buffer = ByteArray(4096)
                    while (true) {
                        if (cancelled) {
                            cb?.cancel()
                            return@Thread
                        }
                        val n = input.read(buffer)
                        if (n < 0) break
                        sent += n
                        cb?.onProgress((sent * 100 / total).toInt())
                    }
                }
                receivedFiles.getOrPut(taskId) { mutableListOf() }.add(file.name to file.length())
                cb?.onFinish()
            } catch (e: IOException) {
                cb?.onError(e, -1)
            } finally {
                sending = false
                uploadStatus = false
            }
        }.start()
    }

    fun cancelUpDownFile() {
        cancelled = true
    }

    fun destroy() {
        cancelled = true
        callback = null
    }
}

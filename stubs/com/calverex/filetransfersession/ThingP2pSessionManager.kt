// Stand-in for the smart-home P2P file-session SDK (com.calverex.filetransfersession): sessions with a
// device's file albums. No radio or network: a device can be connected when the home SDK stand-in knows it
// and it is online; its albums live in memory (deviceAlbums: files sent to it with uploadFile, or put there
// by a test). Transfers run one at a time per session on a worker thread in 4 KB packets, with progress to
// the callbacks; cancelUpDownloadFile stops a running one. Errors: SDK not started (no session),
// device offline/unknown (-3), session not connected (-10), file missing (-2 local, -4 on the device),
// cancelled (-5).
package com.calverex.filetransfersession

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.filetransfersession.bean.ThingAlbumFileIndex
import com.calverex.filetransfersession.bean.ThingConnConfig
import com.calverex.filetransfersession.bean.ThingDownload
import com.calverex.filetransfersession.bean.ThingDownloadComplete
import com.calverex.filetransfersession.bean.ThingDownloadFile
import com.calverex.filetransfersession.bean.ThingDownloadProgress
import com.calverex.filetransfersession.bean.ThingDownloadTotalProgress
import com.calverex.filetransfersession.bean.ThingInitConfig
import com.calverex.filetransfersession.bean.ThingSessionStatus
import com.calverex.filetransfersession.bean.ThingStreamPacket
import com.calverex.filetransfersession.bean.ThingUploadFile
import com.calverex.filetransfersession.bean.ThingUploadProgress
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/** A P2P session with one device. */
interface IThingP2PSession {
    fun connect(config: ThingConnConfig, status: (ThingSessionStatus) -> Unit, success: () -> Unit, fail: (Int, String) -> Unit)

    fun disconnect(success: () -> Unit, fail: (Int, String) -> Unit)

    fun isP2PActive(success: (Boolean) -> Unit, fail: (Int, String) -> Unit)

    fun isP2PActiveSync(): Boolean

    fun queryAlbumFileIndexes(albumName: String?, success: (List<ThingAlbumFileIndex?>?) -> Unit, fail: (Int, String) -> Unit)

    fun downloadFile(
        file: ThingDownloadFile, success: () -> Unit, fail: (Int, String) -> Unit,
        progress: (ThingDownloadProgress) -> Unit, totalProgress: (ThingDownloadTotalProgress) -> Unit,
        complete: (ThingDownloadComplete) -> Unit
    )

    fun downloadStream(download: ThingDownload, success: () -> Unit, fail: (Int, String) -> Unit, packet: (ThingStreamPacket) -> Unit)

    fun appendDownload(download: ThingDownload, success: () -> Unit, fail: (Int, String) -> Unit)

    fun uploadFile(file: ThingUploadFile, success: () -> Unit, fail: (Int, String) -> Unit, progress: (ThingUploadProgress) -> Unit)

    fun cancelUpDownloadFile(success: () -> Unit, fail: (Int, String) -> Unit)
}

object ThingP2pSessionManager {
    /** A file kept on a device: its index entry and bytes. */
    class DeviceFile(val index: ThingAlbumFileIndex, val data: ByteArray)

    /** The devices' albums: device id -> album name -> files, in order. */
    val deviceAlbums = ConcurrentHashMap<String, MutableMap<String, MutableList<DeviceFile>>>()

    private const val PACKET = 4096

    @Volatile
    private var userId: String? = null
    private val sessions = ConcurrentHashMap<String, Session>()

    fun initSDK(config: ThingInitConfig, success: () -> Unit, fail: (Int, String) -> Unit) {
        if (config.userId.isNullOrEmpty()) {
            fail(-1, "userId is empty")
            return
        }
        userId = config.userId
        success()
    }

    fun deInitSDK(success: () -> Unit, fail: (Int, String) -> Unit) {
        sessions.values.forEach { it.close() }
        sessions.clear()
        userId = null
        success()
    }

    /** A new session with the device, or null while the SDK is not started. */
    fun createP2PSession(deviceId: String): IThingP2PSession? {
        if (userId == null) return null
        return Session(deviceId).also { sessions.put(deviceId, it)?.close() }
    }

    fun destroyP2PSession(deviceId: String) {
        sessions.remove(deviceId)?.close()
    }

    /** Puts a file into a device album (as if the device had recorded it). */
    fun putDeviceFile(deviceId: String, albumName: String, fileName: String, data: ByteArray, type: Int, duration: Int): ThingAlbumFileIndex {
        val album = deviceAlbums.getOrPut(deviceId) { ConcurrentHashMap() }.getOrPut(albumName) { java.util.Collections.synchronizedList(mutableListOf()) }
        synchronized(album) {
            album.removeAll { it.index.filename == fileName }
            val index = ThingAlbumFileIndex((album.maxOfOrNull { it.index.idx } ?: 0) + 1, 0, type, 0, fileName, System.currentTimeMillis() / 1000, duration)
            album.add(DeviceFile(index, data))
            return index
        }
    }

    private fun fileNames(jsonfiles: String?): List<String> = try {
        when (val parsed = JSON.parse(jsonfiles)) {
            is JSONArray -> parsed.map { it.toString() }
            is JSONObject -> parsed.getJSONArray("files")?.map { it.toString() } ?: emptyList()
            else -> emptyList()
        }
    } catch (e: Exception) {
        emptyList()
    }

    private class Session(val deviceId: String) : IThingP2PSession {
        private val worker = Executors.newSingleThreadExecutor()

        @Volatile
        private var connected = false

        @Volatile
        private var cancelled = false

        fun close() {
            connected = false
            cancelled = true
            worker.shutdown()
        }

        private fun files(download: ThingDownload, fail: (Int, String) -> Unit): List<DeviceFile>? {
            val album = deviceAlbums[deviceId]?.get(download.albumName ?: "") ?: emptyList<DeviceFile>()
            val names = fileNames(download.jsonfiles)
            return names.map { name ->
                synchronized(album) { album.firstOrNull { it.index.filename == name } } ?: run {
                    fail(-4, "file not found on the device: $name")
                    return null
                }
            }
        }

        private fun run(fail: (Int, String) -> Unit, work: () -> Unit) {
            if (!connected) {
                fail(-10, "session not connected")
                return
            }
            cancelled = false
            try {
                worker.execute(work)
            } catch (e: java.util.concurrent.RejectedExecutionException) {
                fail(-10, "session closed")
            }
        }

        override fun connect(config: ThingConnConfig, status: (ThingSessionStatus) -> Unit, success: () -> Unit, fail: (Int, String) -> Unit) {
            status(ThingSessionStatus(deviceId, ThingSessionStatus.CONNECTING))
            val device = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId)
            if (device == null || device.getIsOnline() != true) {
                connected = false
                status(ThingSessionStatus(deviceId, ThingSessionStatus.DISCONNECTED))
                fail(-3, "device is offline or unknown")
                return
            }
            connected = true
            status(ThingSessionStatus(deviceId, ThingSessionStatus.CONNECTED))
            success()
        }

        override fun disconnect(success: () -> Unit, fail: (Int, String) -> Unit) {
            connected = false
            cancelled = true
            success()
        }

        override fun isP2PActive(success: (Boolean) -> Unit, fail: (Int, String) -> Unit) = success(connected)

        override fun isP2PActiveSync(): Boolean = connected

        override fun queryAlbumFileIndexes(albumName: String?, success: (List<ThingAlbumFileIndex?>?) -> Unit, fail: (Int, String) -> Unit) {
            if (!connected) {
                fail(-10, "session not connected")
                return
            }
            val album = deviceAlbums[deviceId]?.get(albumName ?: "") ?: emptyList<DeviceFile>()
            success(synchronized(album) { album.map { it.index } })
        }

        override fun downloadFile(
            file: ThingDownloadFile, success: () -> Unit, fail: (Int, String) -> Unit,
            progress: (ThingDownloadProgress) -> Unit, totalProgress: (ThingDownloadTotalProgress) -> Unit,
            complete: (ThingDownloadComplete) -> Unit
        ) = run(fail) {
            val files = files(file, fail) ?: return@run
            val total = files.sumOf { it.data.size.toLong() }.coerceAtLeast(1)
            var done = 0L
            files.forEachIndexed { i, f ->
                File(file.filePath, f.index.filename).outputStream().use { out ->
                    var sent = 0
                    do {
                        if (cancelled) {
                            fail(-5, "cancelled")
                            return@run
                        }
                        val n = minOf(PACKET, f.data.size - sent)
                        out.write(f.data, sent, n)
                        sent += n
                        done += n
                        progress(ThingDownloadProgress(deviceId, f.index.filename, if (f.data.isEmpty()) 100 else sent * 100 / f.data.size))
                        totalProgress(ThingDownloadTotalProgress(deviceId, (done * 100 / total).toInt()))
                    } while (sent < f.data.size)
                }
                complete(ThingDownloadComplete(deviceId, f.index.filename, i))
            }
            success()
        }

        override fun downloadStream(download: ThingDownload, success: () -> Unit, fail: (Int, String) -> Unit, packet: (ThingStreamPacket) -> Unit) = run(fail) {
            val files = files(download, fail) ?: return@run
            success()
            files.forEachIndexed { i, f ->
                var sent = 0
                var index = 0
                do {
                    if (cancelled) return@run
                    val n = minOf(PACKET, f.data.size - sent)
                    val last = sent + n >= f.data.size
                    packet(ThingStreamPacket(deviceId, f.index.filename, files.size, i, f.data.size, n,
                        if (last) ThingStreamPacket.PACKET_END else ThingStreamPacket.PACKET_DATA,
                        f.data.copyOfRange(sent, sent + n), f.index.idx, index++))
                    sent += n
                } while (!last)
            }
        }

        override fun appendDownload(download: ThingDownload, success: () -> Unit, fail: (Int, String) -> Unit) {
            if (!connected) {
                fail(-10, "session not connected")
                return
            }
            files(download, fail) ?: return
            success()
        }

        override fun uploadFile(file: ThingUploadFile, success: () -> Unit, fail: (Int, String) -> Unit, progress: (ThingUploadProgress) -> Unit) = run(fail) {
            val local = File(file.filePath ?: "")
            if (!local.isFile) {
                fail(-2, "no such file: ${file.filePath}")
                return@run
            }
            val data = local.readBytes()
            var sent = 0
            do {
                if (cancelled) {
                    fail(-5, "cancelled")
                    return@run
                }
                sent += minOf(PACKET, data.size - sent)
                progress(ThingUploadProgress(deviceId, file.filePath!!, if (data.isEmpty()) 100 else sent * 100 / data.size))
            } while (sent < data.size)
            val video = local.extension.lowercase() in setOf("mp4", "3gp", "mkv")
            putDeviceFile(deviceId, file.albumName ?: "", local.name, data, if (video) 1 else 0, 0)
            success()
        }

        override fun cancelUpDownloadFile(success: () -> Unit, fail: (Int, String) -> Unit) {
            cancelled = true
            success()
        }
    }
}

/*
 * Connects plugin-container calls to a peer-to-peer file-transfer SDK, keeping one SDK session per
 * device ID in a shared concurrent map. Each call validates its params, looks up the device's
 * session and calls the SDK. The SDK's success and failure callbacks become plugin results, and
 * its progress, completion, packet and status callbacks become event beans sent on the event bus
 * under names prefixed "TUNIP2pFileManager.". connectDevice is the only method that adds sessions
 * to the map. disconnectDevice, deInitSDK and onContainerDestroy remove them. Most other
 * operations report P2P_CONNECT_NOT when the device ID has no entry.
 */
package com.calverex.smart.plugin.tunip2pfilemanager

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingBaseUniPlugin
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.filetransfersession.IThingP2PSession
import com.calverex.filetransfersession.ThingP2pSessionManager
import com.calverex.filetransfersession.bean.ThingConnConfig
import com.calverex.filetransfersession.bean.ThingDownload
import com.calverex.filetransfersession.bean.ThingDownloadComplete
import com.calverex.filetransfersession.bean.ThingDownloadFile
import com.calverex.filetransfersession.bean.ThingDownloadProgress
import com.calverex.filetransfersession.bean.ThingDownloadTotalProgress
import com.calverex.filetransfersession.bean.ThingInitConfig
import com.calverex.filetransfersession.bean.ThingUploadFile
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunip2pfilemanager.bean.DownloadProgressEvent
import com.calverex.smart.plugin.tunip2pfilemanager.bean.DownloadTotalProgressEvent
import com.calverex.smart.plugin.tunip2pfilemanager.bean.FileDownloadCompletionEvent
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ProgressEvent
import com.calverex.smart.plugin.tunip2pfilemanager.bean.StreamDownloadPacketReceivedEvent
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ThingP2PAlbum
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ThingP2PAlbumFileIndex
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ThingP2PAlbumFileIndexs
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ThingP2PConnectionParams
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ThingP2PDevice
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ThingP2PDownloadFile
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ThingP2PDownloadStream
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ThingP2PDownloadTask
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ThingP2PInitConfigParams
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ThingP2PSessionStatus
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ThingP2PUploadFile
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ThingP2PUploadTask
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 *
 * UniPlugin: TUNIP2pFileManager
 */
class TUNIP2pFileManager(ctx: TUNIContext?) : ThingBaseUniPlugin(ctx), ITUNIP2pFileManagerSpec {

    companion object {
        /**
         * Log tag used by the init and container-destroy logging.
         */
        private const val TAG = "TUNIP2pFileManager"
    }

    /**
     * Maps device ID to its SDK session. Only connectDevice writes entries, and only with a
     * non-null session, since a ConcurrentHashMap rejects null values. Callers test containsKey
     * and then call get as two separate steps, so a concurrent remove between them can make get
     * return null. That is why each lookup below has a null branch.
     */
    private val p2pSessionMap = ConcurrentHashMap<String, IThingP2PSession?>()

    /**
     * 检查参数是否不为空
     */
    private fun verifyParametersNotNull(
        fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?,
        vararg params: Any?
    ): Boolean {
        // Walks the varargs in order and stops at the first one that is null or an empty String.
        // It reports that value's zero-based position. For example, ("d1", "", files) fails with
        // "param 1 is empty:" and returns false. Values that are not Strings, such as lists, are
        // only checked for null, so an empty list passes.
        params.forEachIndexed { index, it ->
            if (it == null || (it is String && it.isEmpty())) {
                TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM,
                    "param $index is empty:$it")
                // forEachIndexed is inline, so this return exits verifyParametersNotNull itself,
                // not just the lambda, and the later params are never checked.
                return false
            }

            if (it == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM,
                    "param $index is null:$it")
                return false
            }
        }
        return true
    }

    /**
     * Resolves the user ID and starts the SDK with it. The SDK's numeric failure code is turned
     * into a string and passed, together with its message, under INTERNAL_ERROR.
     */
    override fun P2PSDKInit(params: ThingP2PInitConfigParams,
                            success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?,
                            fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?) {
        var userId = params.userId
        if (TextUtils.isEmpty(userId)) {
            // Falls back to the signed-in user's uid when params give none. The null-safe chain
            // yields null if the user service or user is missing, which the check below rejects.
            val plugin = PluginManager.service(
                IThingUserPlugin::class.java
            )
            userId = plugin?.userInstance?.user?.uid
        }
        L.i(TAG, "useId :" + userId.toString())

        // TextUtils.isEmpty treats both null and "" as empty, so either outcome of the fallback
        // fails here with INCORRECT_PARAM.
        if (TextUtils.isEmpty(userId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "userId is empty")
            return
        }

        val initConfig = ThingInitConfig().apply {
            this.userId = userId
        }

        // initSDK takes the success lambda in parentheses and the error lambda as the trailing
        // argument.
        ThingP2pSessionManager.initSDK(
            initConfig,
            {
                TUNIResultUtil.success(success)
            }
        ) { code, msg ->
            TUNIResultUtil.error(
                fail,
                TUNIPluginError.INTERNAL_ERROR,
                code.toString(),
                msg
            )
        }
    }

    /**
     * Queues more album files on an existing session through appendDownload. Unlike
     * downloadStream, it registers no packet callback of its own. The device must have been
     * connected first, and SDK failures are reported as P2P_DOWNLOAD_FAIL.
     */
    override fun appendDownloadStream(params: ThingP2PDownloadStream,
                                      success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?,
                                      fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?) {
        if (!verifyParametersNotNull(fail, params.deviceId, params.albumName, params.jsonfiles)) {
            return
        }

        if (p2pSessionMap.containsKey(params.deviceId)) {
            // Covers the entry being removed between containsKey and get. The caller gets the same
            // error as a device that was never connected.
            val session = p2pSessionMap[params.deviceId] ?: run {
                TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_NOT)
                return
            }

            val thingDownload = ThingDownload().apply {
                this.albumName = params.albumName
                this.jsonfiles = params.jsonfiles
            }

            session.appendDownload(thingDownload,
                {
                    TUNIResultUtil.success(success)
                },
                { code, msg ->
                    TUNIResultUtil.error(
                        fail,
                        TUNIPluginError.P2P_DOWNLOAD_FAIL,
                        code.toString(),
                        msg
                    )
                }
            )
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_NOT)
        }
    }

    /**
     * Validates only deviceId and then calls cancelUpDownloadFile. That call takes no task or file
     * argument, so the cancel applies to the whole session.
     */
    override fun cancelDownloadTask(params: ThingP2PDownloadTask,
                                    success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?,
                                    fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?) {
        if (!verifyParametersNotNull(fail, params.deviceId)) {
            return
        }

        if (p2pSessionMap.containsKey(params.deviceId)) {
            val session = p2pSessionMap[params.deviceId] ?: run {
                TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_NOT)
                return
            }

            // cancelUploadTask makes this same SDK call, so cancelling a download or an upload has
            // the same effect on the session. Both report P2P_DOWNLOAD_CANCEL_FAIL.
            session.cancelUpDownloadFile(
                {
                    TUNIResultUtil.success(success)
                },
                { code, msg ->
                    TUNIResultUtil.error(
                        fail,
                        TUNIPluginError.P2P_DOWNLOAD_CANCEL_FAIL,
                        code.toString(),
                        msg
                    )
                }
            )
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_NOT)
        }
    }

    /**
     * Uses TextUtils.isEmpty instead of verifyParametersNotNull, so the error message reads
     * "deviceId is empty". After that check it behaves exactly like cancelDownloadTask.
     */
    override fun cancelUploadTask(params: ThingP2PUploadTask,
                                  success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?,
                                  fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "deviceId is empty")
            return
        }

        if (p2pSessionMap.containsKey(params.deviceId)) {
            val session = p2pSessionMap[params.deviceId] ?: run {
                TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_NOT)
                return
            }

            session.cancelUpDownloadFile(
                {
                    TUNIResultUtil.success(success)
                },
                { code, msg ->
                    TUNIResultUtil.error(
                        fail,
                        TUNIPluginError.P2P_DOWNLOAD_CANCEL_FAIL,
                        code.toString(),
                        msg
                    )
                }
            )
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_NOT)
        }
    }


    /**
     * Creates an SDK session for the device and starts connecting it with the given mode and
     * timeout. The session's status changes are forwarded as onSessionStatusChange events. Success
     * and P2P_CONNECT_FAIL report the result of the connect attempt.
     */
    override fun connectDevice(params: ThingP2PConnectionParams,
                               success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?,
                               fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID)
            return
        }

        // A null session from the SDK ends the call with DEVICEKIT_SERVICE_NULL, and nothing is
        // stored in the map.
        val session = ThingP2pSessionManager.createP2PSession(params.deviceId) ?: run {
            TUNIResultUtil.error(
                fail,
                TUNIPluginError.DEVICEKIT_SERVICE_NULL,
                "IThingP2PSession is null",
            )
            return
        }

        val config = ThingConnConfig().apply {
            this.mode = params.mode
            this.timeout = params.timeout
        }
        // The first lambda is the status listener. It copies deviceId and status into the plugin's
        // own bean before posting the event.
        session.connect(config,
            { status ->
                onSessionStatusChange(
                    ThingP2PSessionStatus().apply {
                        deviceId = status.deviceId
                        this.status = status.status
                    }
                )
            },
            {
                TUNIResultUtil.success(success)
            },
            { code, msg ->
                TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_FAIL, code.toString(), msg)
            }
        )

        // Stores the session as soon as connect is issued, before its outcome is known. After a
        // failed connect, the entry stays until disconnectDevice, deInitSDK or container
        // destruction. Storing overwrites any earlier entry for the same device ID.
        p2pSessionMap[params.deviceId] = session
    }

    override fun deInitSDK(success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?,
                           fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?) {

        // Drops every stored session from the map without calling disconnect on any of them, and
        // then shuts down the SDK. SDK failures are reported as DEVICEKIT_SERVICE_NULL.
        p2pSessionMap.clear()

        ThingP2pSessionManager.deInitSDK(
            {
                TUNIResultUtil.success(success)
            }
        ) { code, msg ->
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, code.toString(), msg)
        }
    }

    /**
     * Issues an asynchronous disconnect, then at once destroys the SDK session and removes the map
     * entry, without waiting for the disconnect result. The success and fail callbacks report only
     * the disconnect outcome. The entry is gone either way.
     */
    override fun disconnectDevice(params: ThingP2PDevice,
                                  success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?,
                                  fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID)
            return
        }

        if (p2pSessionMap.containsKey(params.deviceId)) {
            val session = p2pSessionMap[params.deviceId] ?: run {
                TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_NOT)
                return
            }

            session.disconnect(
                {
                    TUNIResultUtil.success(success)
                },
                { code, msg ->
                    TUNIResultUtil.error(
                        fail,
                        TUNIPluginError.INTERNAL_ERROR,
                        code.toString(),
                        msg
                    )
                }
            )
            // Runs right after disconnect is called, not inside its callbacks, so the teardown
            // happens even if disconnect later fails.
            ThingP2pSessionManager.destroyP2PSession(params.deviceId)
            p2pSessionMap.remove(params.deviceId)
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_NOT)
        }
    }

    /**
     * Downloads album files into a local folder. It wires five SDK callbacks to plugin events:
     * per-file progress, overall progress, and per-file completion with its index. The success
     * callback reports when the SDK accepts or finishes the request, and failures are reported as
     * P2P_DOWNLOAD_FAIL.
     */
    override fun downloadFile(params: ThingP2PDownloadFile,
                              success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?,
                              fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?) {
        if (!verifyParametersNotNull(
                fail,
                params.deviceId,
                params.albumName,
                params.filePath,
                params.jsonfiles
            )) {
            return
        }

        // params.filePath is known to be non-empty here because of the check above.
        val filePath = File(params.filePath)
        // The mkdirs result is ignored and it runs before the session lookup, so the folder may be
        // created even when the device turns out not to be connected. The isDirectory test below
        // is the real check.
        filePath.mkdirs()

        // A path that already exists as a regular file, or that could not be created, fails with
        // "filePath must be a folder".
        if (!filePath.isDirectory) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "filePath must be a folder")
            return
        }

        if (p2pSessionMap.containsKey(params.deviceId)) {
            val session = p2pSessionMap[params.deviceId] ?: run {
                TUNIResultUtil.error(
                    fail,
                    TUNIPluginError.P2P_CONNECT_NOT
                )
                return
            }

            val downloadFile = ThingDownloadFile().apply {
                this.albumName = params.albumName
                this.jsonfiles = params.jsonfiles
                this.filePath = params.filePath
            }

            session.downloadFile(downloadFile,
                {
                    TUNIResultUtil.success(success)
                },
                { code, msg ->
                    TUNIResultUtil.error(
                        fail,
                        TUNIPluginError.P2P_DOWNLOAD_FAIL,
                        code.toString(),
                        msg
                    )
                },
                { thingDownloadProgress: ThingDownloadProgress ->
                    onDownloadProgressUpdate(
                        DownloadProgressEvent().apply {
                            deviceId = thingDownloadProgress.deviceId
                            fileName = thingDownloadProgress.fileName
                            progress = thingDownloadProgress.progress
                        }
                    )
                },
                { thingDownloadTotalProgress: ThingDownloadTotalProgress ->
                    onDownloadTotalProgressUpdate(
                        DownloadTotalProgressEvent().apply {
                            deviceId = thingDownloadTotalProgress.deviceId
                            progress = thingDownloadTotalProgress.progress
                        }
                    )
                }
            ) { thingDownloadComplete: ThingDownloadComplete ->
                onFileDownloadComplete(
                    FileDownloadCompletionEvent().apply {
                        this.deviceId = thingDownloadComplete.deviceId
                        this.fileName = thingDownloadComplete.fileName
                        this.index = thingDownloadComplete.index
                    }
                )
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_NOT)
        }
    }

    /**
     * Requests album files as a stream of packets instead of files on disk. Each received packet
     * is copied field by field into a StreamDownloadPacketReceivedEvent and posted to the main
     * looper by onStreamPacketReceive.
     */
    override fun downloadStream(params: ThingP2PDownloadStream,
                                success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?,
                                fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?) {
        if (!verifyParametersNotNull(fail, params.deviceId, params.albumName, params.jsonfiles)) {
            return
        }

        if (p2pSessionMap.containsKey(params.deviceId)) {
            val session = p2pSessionMap[params.deviceId] ?: run {
                TUNIResultUtil.error(
                    fail,
                    TUNIPluginError.P2P_CONNECT_NOT
                )
                return
            }

            val downloadFile = ThingDownload().apply {
                this.albumName = params.albumName
                this.jsonfiles = params.jsonfiles
            }

            session.downloadStream(downloadFile,
                {
                    TUNIResultUtil.success(success)
                },
                { code, msg ->
                    TUNIResultUtil.error(
                        fail,
                        TUNIPluginError.P2P_DOWNLOAD_FAIL,
                        code.toString(),
                        msg
                    )
                },
                {
                    // The packet data is passed along as received. Consumers put each file back
                    // together using fileSerialNumber, fileIndex and packetIndex.
                    onStreamPacketReceive(
                        StreamDownloadPacketReceivedEvent().apply {
                            deviceId = it.deviceId
                            fileName = it.fileName
                            totalFiles = it.totalFiles
                            fileIndex = it.fileIndex
                            fileLength = it.fileLength
                            packetLength = it.packetLength
                            packetType = it.packetType
                            packetData = it.packetData
                            fileSerialNumber = it.fileSerialNumber
                            packetIndex = it.packetIndex
                        }
                    )
                })
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_NOT)
        }
    }

    /**
     * Does no parameter validation. An unknown device reports DEVICEKIT_DEVICE_ID_INVALID instead
     * of P2P_CONNECT_NOT. If the entry vanishes between containsKey and get, the safe call skips
     * the SDK, and neither callback is invoked.
     */
    override fun isP2PActive(params: ThingP2PConnectionParams,
                             success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?,
                             fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?) {
        if (p2pSessionMap.containsKey(params.deviceId)) {
            val session = p2pSessionMap[params.deviceId]

            session?.isP2PActive(
                {
                    // Passes the SDK's active-state value straight through as the result payload.
                    TUNIResultUtil.success(success, it)
                },
                { code, msg ->
                    TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_NOT, code.toString(), msg)
                }
            )

        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID)
        }
    }

    /**
     * Synchronous variant that returns the result instead of using callbacks. A missing device
     * gives DEVICEKIT_DEVICE_ID_INVALID. A null session from a concurrent remove gives
     * P2P_CONNECT_NOT. Otherwise, the SDK's active flag is wrapped as a success result.
     */
    override fun isP2PActiveSync(params: ThingP2PConnectionParams): ThingPluginResult<*> {
        val result: ThingPluginResult<*>
        if (p2pSessionMap.containsKey(params.deviceId)) {
            val session = p2pSessionMap[params.deviceId]

            result = if (session != null) {
                TUNIResultUtil.syncSuccess(session.isP2PActiveSync())
            } else {
                TUNIResultUtil.syncError(TUNIPluginError.P2P_CONNECT_NOT)
            }
        } else {
            result = TUNIResultUtil.syncError(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID)
        }

        return result
    }

    /**
     * Tears everything down when the host container goes away. It disconnects each session with
     * callbacks that ignore the outcome, empties the map and deinitializes the SDK the same way.
     * Unlike disconnectDevice, it does not call destroyP2PSession for each device.
     */
    override fun onContainerDestroy() {
        super.onContainerDestroy()
        L.i(TAG, "onContainerDestroy enter")
        p2pSessionMap.forEach {
            it.value?.disconnect(
                {},
                { _, _ -> }
            )
        }
        p2pSessionMap.clear()
        ThingP2pSessionManager.deInitSDK(
            {},
            { _, _ -> }
        )
        L.i(TAG, "onContainerDestroy leave")
    }

    /**
     * Every emitter drops the event when uniContext is null. This one sends the event from a
     * coroutine launched on the main dispatcher, so the SDK thread does not wait for delivery.
     */
    override fun onDownloadProgressUpdate(body: DownloadProgressEvent?) {
        uniContext ?: return
        MainScope().launch {
            TUNIEventBus.sendEvent(
                uniContext,
                "TUNIP2pFileManager.onDownloadProgressUpdate",
                body
            )
        }
    }

    /**
     * No thread switch is made here. The event is sent on whatever thread the SDK calls the
     * total-progress callback on. The other emitters move to the main thread.
     */
    override fun onDownloadTotalProgressUpdate(body: DownloadTotalProgressEvent?) {
        uniContext ?: return
        TUNIEventBus.sendEvent(
            uniContext,
            "TUNIP2pFileManager.onDownloadTotalProgressUpdate",
            body
        )
    }

    override fun onFileDownloadComplete(body: FileDownloadCompletionEvent?) {
        uniContext ?: return
        // Posting to the main looper makes delivery happen on the main thread, after any messages
        // already queued there.
        Handler(Looper.getMainLooper()).post {
            TUNIEventBus.sendEvent(
                uniContext,
                "TUNIP2pFileManager.onFileDownloadComplete",
                body
            )
        }
    }

    /**
     * Driven by the status listener that connectDevice registers. It posts to the main looper like
     * the completion and packet events.
     */
    override fun onSessionStatusChange(body: ThingP2PSessionStatus?) {
        uniContext ?: return
        Handler(Looper.getMainLooper()).post {
            TUNIEventBus.sendEvent(
                uniContext,
                "TUNIP2pFileManager.onSessionStatusChange",
                body
            )
        }
    }

    /**
     * Called once for each stream packet, so each packet becomes its own posted main-thread
     * message.
     */
    override fun onStreamPacketReceive(body: StreamDownloadPacketReceivedEvent?) {
        uniContext ?: return
        Handler(Looper.getMainLooper()).post {
            TUNIEventBus.sendEvent(
                uniContext,
                "TUNIP2pFileManager.onStreamPacketReceive",
                body
            )
        }
    }

    override fun onUploadProgressUpdate(body: ProgressEvent?) {
        uniContext ?: return
        // Uses the same main-dispatcher coroutine path as download progress.
        MainScope().launch {
            TUNIEventBus.sendEvent(
                uniContext,
                "TUNIP2pFileManager.onUploadProgressUpdate",
                body
            )
        }
    }

    /**
     * Lists an album's file indexes on a connected device and returns them as a
     * ThingP2PAlbumFileIndexs bean. SDK failures are reported as P2P_FILE_QUERY_FAIL.
     */
    override fun queryAlbumFileIndexs(params: ThingP2PAlbum,
                                      success: ITUNIChannelCallback<ThingPluginResult<ThingP2PAlbumFileIndexs?>?>?,
                                      fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?) {

        if (!verifyParametersNotNull(fail, params.deviceId, params.albumName)) {
            return
        }

        if (p2pSessionMap.containsKey(params.deviceId)) {
            val session = p2pSessionMap[params.deviceId] ?: run {
                TUNIResultUtil.error(
                    fail,
                    TUNIPluginError.P2P_CONNECT_NOT
                )
                return
            }

            session.queryAlbumFileIndexes(params.albumName,
                {
                    TUNIResultUtil.success(
                        success,
                        ThingP2PAlbumFileIndexs().apply {
                            // The count is the size of the raw SDK list, null elements included,
                            // while items skips nulls. For example, [a, null, b] gives count 3 but
                            // two items. A null list gives count 0 and an empty items list.
                            count = it?.size ?: 0
                            items = ArrayList<ThingP2PAlbumFileIndex>().also { list ->
                                it?.forEach { item ->
                                    if (item != null) {
                                        list.add(
                                            ThingP2PAlbumFileIndex().apply {
                                                // Each field is copied one to one from the SDK item,
                                                // so the plugin bean stays separate from the SDK
                                                // type.
                                                this.idx = item.idx
                                                this.channel = item.channel
                                                this.type = item.type
                                                this.dir = item.dir
                                                this.filename = item.filename
                                                this.createTime = item.createTime
                                                this.duration = item.duration
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    )
                },
                { code, msg ->
                    TUNIResultUtil.error(
                        fail,
                        TUNIPluginError.P2P_FILE_QUERY_FAIL,
                        code.toString(),
                        msg
                    )
                }
            )
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_NOT)
        }
    }

    /**
     * Checks deviceId, albumName and filePath one by one, each with its own "is empty" message.
     * extData is optional and passed through unchanged. Upload progress is emitted through
     * onUploadProgressUpdate, and failures are reported as P2P_UPLOAD_FAIL.
     */
    override fun uploadFile(params: ThingP2PUploadFile,
                            success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?,
                            fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "deviceId is empty")
            return
        }

        if (TextUtils.isEmpty(params.albumName)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "albumName is empty")
            return
        }

        if (TextUtils.isEmpty(params.filePath)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "filePath is empty")
            return
        }

        if (p2pSessionMap.containsKey(params.deviceId)) {
            val session = p2pSessionMap[params.deviceId] ?: run {
                TUNIResultUtil.error(
                    fail,
                    TUNIPluginError.P2P_CONNECT_NOT
                )
                return
            }

            val fileInfo = ThingUploadFile().apply {
                this.albumName = params.albumName
                // Unlike downloadFile, this path is not checked against the file system here. It
                // goes straight to the SDK.
                this.filePath = params.filePath
                this.extData = params.extData
            }

            session.uploadFile(fileInfo,
                {
                    TUNIResultUtil.success(success)
                },
                { code, msg ->
                    TUNIResultUtil.error(
                        fail,
                        TUNIPluginError.P2P_UPLOAD_FAIL,
                        code.toString(),
                        msg
                    )
                },
                {
                    // Copies the SDK progress, deviceId and filePath into a ProgressEvent for the
                    // main-dispatcher emitter.
                    onUploadProgressUpdate(
                        ProgressEvent().apply {
                            this.progress = it.progress
                            this.deviceId = it.deviceId
                            this.filePath = it.filePath
                        }
                    )
                }
            )
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.P2P_CONNECT_NOT)
        }
    }
}

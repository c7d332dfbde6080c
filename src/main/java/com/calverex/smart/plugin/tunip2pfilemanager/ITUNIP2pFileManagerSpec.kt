package com.calverex.smart.plugin.tunip2pfilemanager

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunip2pfilemanager.bean.DownloadProgressEvent
import com.calverex.smart.plugin.tunip2pfilemanager.bean.DownloadTotalProgressEvent
import com.calverex.smart.plugin.tunip2pfilemanager.bean.FileDownloadCompletionEvent
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ProgressEvent
import com.calverex.smart.plugin.tunip2pfilemanager.bean.StreamDownloadPacketReceivedEvent
import com.calverex.smart.plugin.tunip2pfilemanager.bean.ThingP2PAlbum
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

/**
 * The P2P file-transfer API a mini-app calls (module TUNIP2pFileManager): SDK start and end,
 * device sessions, album file index, file and stream downloads, uploads, and the events it sends.
 */
interface ITUNIP2pFileManagerSpec {
    fun P2PSDKInit(params: ThingP2PInitConfigParams, success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?, fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?)

    fun deInitSDK(success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?, fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?)

    fun connectDevice(params: ThingP2PConnectionParams, success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?, fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?)

    fun disconnectDevice(params: ThingP2PDevice, success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?, fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?)

    fun isP2PActive(params: ThingP2PConnectionParams, success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?, fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?)

    fun isP2PActiveSync(params: ThingP2PConnectionParams): ThingPluginResult<*>

    fun queryAlbumFileIndexs(params: ThingP2PAlbum, success: ITUNIChannelCallback<ThingPluginResult<ThingP2PAlbumFileIndexs?>?>?, fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?)

    fun downloadFile(params: ThingP2PDownloadFile, success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?, fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?)

    fun downloadStream(params: ThingP2PDownloadStream, success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?, fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?)

    fun appendDownloadStream(params: ThingP2PDownloadStream, success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?, fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?)

    fun cancelDownloadTask(params: ThingP2PDownloadTask, success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?, fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?)

    fun uploadFile(params: ThingP2PUploadFile, success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?, fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?)

    fun cancelUploadTask(params: ThingP2PUploadTask, success: ITUNIChannelCallback<ThingPluginResult<Any?>?>?, fail: ITUNIChannelCallback<ThingPluginResult<Any?>?>?)

    fun onSessionStatusChange(body: ThingP2PSessionStatus?)

    fun onDownloadProgressUpdate(body: DownloadProgressEvent?)

    fun onDownloadTotalProgressUpdate(body: DownloadTotalProgressEvent?)

    fun onFileDownloadComplete(body: FileDownloadCompletionEvent?)

    fun onStreamPacketReceive(body: StreamDownloadPacketReceivedEvent?)

    fun onUploadProgressUpdate(body: ProgressEvent?)
}

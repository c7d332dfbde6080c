/*
 * Wraps a cloud video player for camera event messages: it plays one clip or a list of clips,
 * pauses, resumes, stops, changes speed and mute, and downloads or shares clips as MP4 files.
 * Every SDK call here is asynchronous. Each callback updates the local state fields and then posts
 * a message to the shared handler, with a second argument of 0 on success and 1 on failure, so the
 * screen learns results only through that handler. playState, downloading and playVoiceState are
 * written only from those callbacks. onResume must register the frame listener before progress
 * messages can arrive, and player calls do nothing while cloudVideo is null.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageFileBean
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ICameraMediaCallback
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.stencil.utils.MessageUtil
import java.nio.ByteBuffer

/**
 * Passes the context, device id and handler straight to BaseMediaPlayerModel; mContext, mHandler
 * and cloudVideo used below are inherited, not declared here.
 */
class CameraVideoPlayModel(ctx: Context, deviceId: String, handler: SafeHandler) : BaseMediaPlayerModel(ctx, deviceId, handler), ICameraVideoPlayModel {
    /**
     * Starts as STATE_IDLE and is written only inside SDK callbacks. It becomes PLAYING after a
     * play or resume succeeds; PAUSED, STOP and COMPLETED after pause, stop and finish succeed;
     * and ERROR when a play start or a speed change fails.
     */
    override var playState: CloudPlayState? = CloudPlayState.STATE_IDLE
        private set
    /**
     * Reads the speed stored by setLastMultipleSpeed, which playMultiVideoSpeed calls only after
     * the SDK accepts a speed, so a rejected speed leaves the old value here.
     */
    override val playSpeed: Int
        get() = getLastMultipleSpeed()
    override val isDownloading: Boolean
        get() = downloading
    /**
     * True only in STATE_PLAYING; PAUSED, COMPLETED and every other state read false.
     */
    override val isPlaying: Boolean
        get() = playState == CloudPlayState.STATE_PLAYING
    override val isVoicePlaying: Boolean
        get() = this.playVoiceState
    /**
     * Set true when an SDK download or share reports it has begun, and false on failure, on
     * finish, or after either cancel. Nothing in this class refuses a second download while it is
     * true.
     */
    private var downloading = false
    /**
     * Sound state as last confirmed by the SDK; starts false, and a failed mute call leaves it
     * unchanged.
     */
    private var playVoiceState = false
    /**
     * Last event file list fetched by getMsgEventFileList; null until then, or if the SDK returned
     * null.
     */
    private var cameraMessageFileBeanList: ArrayList<CameraMessageFileBean>? = null

    // Forwards the playback progress of each decoded frame to the handler
    private val listener = object : AbsP2pCameraListener() {
        // Calls super first so the base listener's handling still runs, then posts the three frame
        // values in a map under code 10100. The YUV buffers and frame size are not used here.
        override fun onReceiveFrameYUVData(sessionId: Int, y: ByteBuffer?, u: ByteBuffer?, v: ByteBuffer?, width: Int, height: Int, nFrameRate: Int, nIsKeyFrame: Int, timestamp: Long, nProgress: Long, nDuration: Long, camera: Any?) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, width, height, nFrameRate, nIsKeyFrame, timestamp, nProgress, nDuration, camera)
            val map = HashMap<String, Any>(3)
            map["progress"] = nProgress
            map["duration"] = nDuration
            map["timestamp"] = timestamp
            L.i("BaseMediaPlayerModel", "progress: $nProgress timestamp: $timestamp nDuration: $nDuration")
            this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10100, 0, map))
        }
    }

    /**
     * Registers the frame listener with the player; until this runs no 10100 progress messages
     * arrive. It does nothing if cloudVideo is still null, so it only has effect once the player
     * exists.
     */
    override fun onResume() {
        if (this.cloudVideo != null) {
            // Copying the property into a local val lets Kotlin smart-cast it, since a var
            // property could change between the check and the use; the same pattern recurs in the
            // methods below.
            val cloudVideo: IThingCloudVideo? = this.cloudVideo
            if (cloudVideo != null) {
                cloudVideo.registorOnP2PCameraListener(this.listener)
            }
        }
    }

    /**
     * Updates playVoiceState only once the SDK confirms the change. On failure nothing changes and
     * no handler message is sent, so the screen is not told.
     */
    private fun setCloudVideoMute(mute: Int) {
        if (this.cloudVideo != null) {
            val cloudVideo: IThingCloudVideo? = this.cloudVideo
            if (cloudVideo != null) {
                cloudVideo.setCloudVideoMute(mute, object : OperationCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        // 0 turns the sound on, 1 mutes it
                        this@CameraVideoPlayModel.playVoiceState = mute == 0
                    }
                })
            }
        }
    }

    /**
     * Cancels the running cloud download and clears downloading whether the cancel succeeds or
     * fails. It reports code 10109 with 0, or with 1 plus the error code. If cloudVideo is null it
     * does nothing and sends nothing.
     */
    override fun cancelDownload() {
        val cloudVideo: IThingCloudVideo? = this.cloudVideo
        if (cloudVideo != null) {
            cloudVideo.cancelCloudDataDownload(object : OperationCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    L.d("CameraVideoActivity", "cancelCloudDataDownload onFailure")
                    this@CameraVideoPlayModel.downloading = false
                    this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10109, 1, errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    L.d("CameraVideoActivity", "cancelCloudDataDownload onSuccess")
                    this@CameraVideoPlayModel.downloading = false
                    this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10109, 0))
                }
            })
        }
    }

    /**
     * Makes the same cancelCloudDataDownload call as cancelDownload. Only the reported code
     * differs (11011), so handlers can tell a share cancel from a download cancel.
     */
    override fun cancelShareVideo() {
        val cloudVideo: IThingCloudVideo? = this.cloudVideo
        if (cloudVideo != null) {
            cloudVideo.cancelCloudDataDownload(object : OperationCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    L.d("CameraVideoActivity", "cancelShareVideo onFailure")
                    this@CameraVideoPlayModel.downloading = false
                    this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11011, 1, errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    L.d("CameraVideoActivity", "cancelShareVideo onSuccess")
                    this@CameraVideoPlayModel.downloading = false
                    this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11011, 0))
                }
            })
        }
    }

    /**
     * Downloads several clips into one MP4 in DOWNLOAD_PATH. It builds a fileInfo JSON list and
     * names the output after the current time. The SDK start goes to DownloadUtil as a lambda
     * together with a status callback.
     */
    override fun downloadMultiVideo(urlList: List<CameraMessageFileBean>?, encryptKey: String?) {
        val jsonObject: JSONObject = JSONObject()
        val fileListArray: JSONArray = JSONArray()
        // A null urlList still yields {"fileInfo":[]}, and that empty list is passed on to the SDK
        // unchanged.
        if (urlList != null) {
            for (item in urlList) {
                val itemObject: JSONObject = JSONObject()
                itemObject.put("fileUrl", item.fileUrl)
                // Every entry carries the same encryptKey, so clips needing different keys can't
                // be mixed in one call.
                itemObject.put("key", encryptKey)
                itemObject.put("startTimestamp", item.startTime)
                itemObject.put("duration", item.duration)
                fileListArray.add(itemObject)
            }
        }
        // Two beans give
        // {"fileInfo":[{"fileUrl":u1,"key":k,"startTimestamp":s1,"duration":d1},{"fileUrl":u2,"key":k,...}]},
        // in list order.
        jsonObject.put("fileInfo", fileListArray)
        val fileInfoJsonStr: String = jsonObject.toJSONString()
        var logPrefix = "downloadMultiVideo fileInfoJsonStr "
        L.i("CameraVideoActivity", logPrefix + fileInfoJsonStr)
        // The base name is the MD5 of the current millisecond count, so calls get different names
        // unless two fall in the same millisecond. The .mp4 and .jpg files share that base name.
        var baseName = MD5Utils.str2md5("" + System.currentTimeMillis())
        val mp4FileName: String = "$baseName.mp4"
        val jpgFileName: String = "$baseName.jpg"
        // The lambda does the actual SDK work. cacheCallback.onSuccess is called only when the whole
        // file has finished, so a failed or partial transfer is never reported to it.
        DownloadUtil.downloadCameraMedia(mContext, mp4FileName, IPCCameraUtils.DOWNLOAD_PATH, { cacheCallback ->
            try {
                val cloudVideo: IThingCloudVideo? = this.cloudVideo
                if (cloudVideo != null) {
                    // startVideoMessageDownloadV2 takes three callbacks in order. The start
                    // callback sets downloading true and posts 10106 on success. A progress lambda
                    // posts each progress value under 10107. The finish callback posts 10108. The
                    // path handed on is DOWNLOAD_PATH and the file name joined with no separator
                    // added.
                    cloudVideo.startVideoMessageDownloadV2(fileInfoJsonStr, IPCCameraUtils.DOWNLOAD_PATH, mp4FileName, jpgFileName, null, object : OperationCallBack {
                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.e("CameraVideoActivity", "startVideoMessageDownloadV2 onFailure $errCode")
                            this@CameraVideoPlayModel.downloading = false
                            this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10106, 1, errCode))
                        }

                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownloadV2 begin")
                            this@CameraVideoPlayModel.downloading = true
                            this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                        }
                    }, { _, _, progress, _ ->
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10107, 0, progress))
                    }, object : OperationCallBack {
                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.e("CameraVideoActivity", "startVideoMessageDownloadV2 finish onFailure $errCode")
                            this@CameraVideoPlayModel.downloading = false
                            this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10108, 1, errCode))
                        }

                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownloadV2 finish onSuccess")
                            this@CameraVideoPlayModel.downloading = false
                            this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
                            cacheCallback.onSuccess(IPCCameraUtils.DOWNLOAD_PATH + mp4FileName)
                        }
                    })
                }
            } catch (e: Exception) {
                // Exceptions thrown while starting are printed and swallowed. No handler message
                // is sent for them, and downloading keeps its previous value.
                e.printStackTrace()
            }
        }, false, object : ICameraMediaCallback.ShareStatusCallback {
            // Posts the same code and argument as the SDK start onSuccess, so handlers cannot tell
            // which of the two sent it.
            override fun onStartDownload() {
                this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
            }
        })
    }

    /**
     * Downloads a single clip into DOWNLOAD_PATH. The file is named after the MD5 of the URL
     * without its query, so the same clip fetched with different query strings maps to one file
     * name.
     */
    override fun downloadVideo(playUrl: String, encryptKey: String?) {
        var videoUrlTemp = playUrl
        if (playUrl.contains("?")) {
            // lastIndexOf cuts only at the last '?': "a?b?c" becomes "a?b", while "v1?t=1" and
            // "v1?t=2" both become "v1".
            val index = playUrl.lastIndexOf("?")
            videoUrlTemp = playUrl.substring(0, index)
        }
        var urlHash = MD5Utils.str2md5(videoUrlTemp)
        val mp4FileName: String = "$urlHash.mp4"
        DownloadUtil.downloadCameraMedia(mContext, mp4FileName, IPCCameraUtils.DOWNLOAD_PATH, { cacheCallback ->
            try {
                val cloudVideo: IThingCloudVideo? = this.cloudVideo
                if (cloudVideo != null) {
                    // The transfer uses the full playUrl, query included; only the file name uses
                    // the stripped form. No thumbnail name is passed. The callbacks post the same
                    // codes as downloadMultiVideo: 10106, 10107 and 10108.
                    cloudVideo.startVideoMessageDownload(playUrl, encryptKey, IPCCameraUtils.DOWNLOAD_PATH, mp4FileName, null, object : OperationCallBack {
                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.e("CameraVideoActivity", "startVideoMessageDownload onFailure $errCode")
                            this@CameraVideoPlayModel.downloading = false
                            this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10106, 1, errCode))
                        }

                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownload begin")
                            this@CameraVideoPlayModel.downloading = true
                            this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                        }
                    }, { _, _, progress, _ ->
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10107, 0, progress))
                    }, object : OperationCallBack {
                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.e("CameraVideoActivity", "startVideoMessageDownload finish onFailure $errCode")
                            this@CameraVideoPlayModel.downloading = false
                            this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10108, 1, errCode))
                        }

                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
                            this@CameraVideoPlayModel.downloading = false
                            this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
                            cacheCallback.onSuccess(IPCCameraUtils.DOWNLOAD_PATH + mp4FileName)
                        }
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, false, object : ICameraMediaCallback.ShareStatusCallback {
            override fun onStartDownload() {
                this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
            }
        })
    }

    /**
     * Hands the monitor to generateCloudCameraView. If cloudVideo is null it is skipped with no
     * message.
     */
    override fun generateMonitor(monitor: IRegistorIOTCListener) {
        if (this.cloudVideo != null) {
            val cloudVideo: IThingCloudVideo? = this.cloudVideo
            if (cloudVideo != null) {
                cloudVideo.generateCloudCameraView(monitor)
            }
        }
    }

    /**
     * Fetches the event's file list from the IPC SDK and does not need cloudVideo. On success it
     * stores the list and posts it under 11012 with 0; on error it posts 11012 with 1 and no
     * payload. prefix is passed through unchanged.
     */
    override fun getMsgEventFileList(deviceId: String, prefix: Long) {
        ThingIPCSdk.getMessage().createCameraMessage().getEventFileList(deviceId, prefix, object : IThingResultCallback<ArrayList<CameraMessageFileBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e("CameraVideoActivity", "getMsgEventFileList onFailure code " + errorCode + " errorMessage " + errorMessage)
                this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11012, 1))
            }

            public override fun onSuccess(result: ArrayList<CameraMessageFileBean>?) {
                this@CameraVideoPlayModel.cameraMessageFileBeanList = result
                // result may be null, and that null is then both stored and posted as the payload.
                this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11012, 0, this@CameraVideoPlayModel.cameraMessageFileBeanList))
            }
        })
    }

    /**
     * Sets STATE_PAUSED only on SDK success. A failure posts 10102 with 1 and leaves playState as
     * it was.
     */
    override fun pauseVideo() {
        if (this.cloudVideo != null) {
            val cloudVideo: IThingCloudVideo? = this.cloudVideo
            if (cloudVideo != null) {
                cloudVideo.pauseVideo(object : OperationCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10102, 1))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                        this@CameraVideoPlayModel.playState = CloudPlayState.STATE_PAUSED
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10102, 0))
                    }
                })
            }
        }
    }

    /**
     * On success the speed is stored through setLastMultipleSpeed so playSpeed reflects it. On
     * failure playState becomes STATE_ERROR and the stored speed is kept.
     */
    override fun playMultiVideoSpeed(speed: Int) {
        if (this.cloudVideo != null) {
            L.i("CameraVideoActivity", "playMultiVideoSpeed speed $speed")
            val cloudVideo: IThingCloudVideo? = this.cloudVideo
            if (cloudVideo != null) {
                cloudVideo.setPlayCloudDataSpeed(speed, object : OperationCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                        L.i("CameraVideoActivity", "setPlayCloudDataSpeed onFailure")
                        this@CameraVideoPlayModel.playState = CloudPlayState.STATE_ERROR
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11013, 1))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        L.i("CameraVideoActivity", "setPlayCloudDataSpeed onSuccess")
                        this@CameraVideoPlayModel.setLastMultipleSpeed(speed)
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11013, 0))
                    }
                })
            }
        }
    }

    /**
     * Plays several clips from startTime by passing the same fileInfo JSON layout as
     * downloadMultiVideo to playVideoV2. The first callback covers the start (10101) and the
     * second the end of playback (10104). Both end outcomes close audio, but only success sets
     * STATE_COMPLETED.
     */
    override fun playMultiVideoUrl(startTime: Int, encryptKey: String?, urlList: List<CameraMessageFileBean>?) {
        // Unlike the download methods, the JSON is built only when cloudVideo is set, so nothing
        // at all happens otherwise.
        if (this.cloudVideo != null) {
            val jsonObject: JSONObject = JSONObject()
            val fileListArray: JSONArray = JSONArray()
            if (urlList != null) {
                for (item in urlList) {
                    val itemObject: JSONObject = JSONObject()
                    itemObject.put("fileUrl", item.fileUrl)
                    itemObject.put("key", encryptKey)
                    itemObject.put("startTimestamp", item.startTime)
                    itemObject.put("duration", item.duration)
                    fileListArray.add(itemObject)
                }
            }
            jsonObject.put("fileInfo", fileListArray)
            val fileInfoJsonStr: String = jsonObject.toJSONString()
            var logPrefix: String = "playMultiVideoUrl fileInfoJsonStr "
            L.i("CameraVideoActivity", logPrefix + fileInfoJsonStr)
            val cloudVideo: IThingCloudVideo? = this.cloudVideo
            if (cloudVideo != null) {
                cloudVideo.playVideoV2(fileInfoJsonStr, startTime, object : OperationCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                        L.i("CameraVideoActivity", "playMultiVideoUrl onFailure")
                        this@CameraVideoPlayModel.playState = CloudPlayState.STATE_ERROR
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10101, 1))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        L.i("CameraVideoActivity", "playMultiVideoUrl onSuccess")
                        this@CameraVideoPlayModel.playState = CloudPlayState.STATE_PLAYING
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10101, 0))
                    }
                }, object : OperationCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                        L.i("CameraVideoActivity", "playMultiVideoUrl finish onFailure")
                        // A failed finish closes audio but keeps playState, so isPlaying can still
                        // read true afterwards.
                        this@CameraVideoPlayModel.cloudVideo?.audioClose()
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        L.i("CameraVideoActivity", "playMultiVideoUrl finish onSuccess")
                        this@CameraVideoPlayModel.playState = CloudPlayState.STATE_COMPLETED
                        this@CameraVideoPlayModel.cloudVideo?.audioClose()
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
                    }
                })
            }
        }
    }

    /**
     * Single-clip counterpart of playMultiVideoUrl with the same codes and state changes. A start
     * moves playState to PLAYING or ERROR, finish success sets COMPLETED, and audio is closed on
     * either finish outcome.
     */
    override fun playVideo(videoUrl: String, startTime: Int, encryptKey: String) {
        if (this.cloudVideo != null) {
            val cloudVideo: IThingCloudVideo? = this.cloudVideo
            if (cloudVideo != null) {
                cloudVideo.playVideo(videoUrl, startTime, encryptKey, object : OperationCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                        this@CameraVideoPlayModel.playState = CloudPlayState.STATE_ERROR
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10101, 1))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                        this@CameraVideoPlayModel.playState = CloudPlayState.STATE_PLAYING
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10101, 0))
                    }
                }, object : OperationCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                        this@CameraVideoPlayModel.cloudVideo?.audioClose()
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                        this@CameraVideoPlayModel.playState = CloudPlayState.STATE_COMPLETED
                        this@CameraVideoPlayModel.cloudVideo?.audioClose()
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
                    }
                })
            }
        }
    }

    /**
     * Unmutes through setCloudVideoMute(0); isVoicePlaying changes only when the SDK later
     * confirms.
     */
    override fun playVideoVoice() {
        setCloudVideoMute(0)
    }

    /**
     * Sets STATE_PLAYING only on success. The current state is not checked here before calling the
     * SDK.
     */
    override fun resumeVideo() {
        if (this.cloudVideo != null) {
            val cloudVideo: IThingCloudVideo? = this.cloudVideo
            if (cloudVideo != null) {
                cloudVideo.resumeVideo(object : OperationCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10103, 1))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                        this@CameraVideoPlayModel.playState = CloudPlayState.STATE_PLAYING
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10103, 0))
                    }
                })
            }
        }
    }

    /**
     * Share counterpart of downloadMultiVideo. It uses the same JSON and time-based name, but
     * writes to CACHE_PATH through ShareUtil.shareCameraMedia and posts codes 11008 (start), 11009
     * (progress) and 11010 (finish).
     */
    override fun shareMultiVideo(urlList: List<CameraMessageFileBean>?, encryptKey: String?) {
        val jsonObject: JSONObject = JSONObject()
        val fileListArray: JSONArray = JSONArray()
        if (urlList != null) {
            for (item in urlList) {
                val itemObject: JSONObject = JSONObject()
                itemObject.put("fileUrl", item.fileUrl)
                itemObject.put("key", encryptKey)
                itemObject.put("startTimestamp", item.startTime)
                itemObject.put("duration", item.duration)
                fileListArray.add(itemObject)
            }
        }
        jsonObject.put("fileInfo", fileListArray)
        val fileInfoJsonStr: String = jsonObject.toJSONString()
        var logPrefix = "downloadMultiVideo fileInfoJsonStr "
        L.i("CameraVideoActivity", logPrefix + fileInfoJsonStr)
        var baseName = MD5Utils.str2md5("" + System.currentTimeMillis())
        val mp4FileName: String = "$baseName.mp4"
        val jpgFileName: String = "$baseName.jpg"
        ShareUtil.shareCameraMedia(mContext, mp4FileName, { cacheCallback ->
            try {
                val cloudVideo: IThingCloudVideo? = this.cloudVideo
                if (cloudVideo != null) {
                    // On finish success cacheCallback receives CACHE_PATH joined with the file
                    // name. The downloading flag is shared with the download methods, so shares
                    // and downloads both drive isDownloading.
                    cloudVideo.startVideoMessageDownloadV2(fileInfoJsonStr, IPCCameraUtils.CACHE_PATH, mp4FileName, jpgFileName, null, object : OperationCallBack {
                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.e("CameraVideoActivity", "startVideoMessageDownloadV2 onFailure $errCode")
                            this@CameraVideoPlayModel.downloading = false
                            this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11008, 1, errCode))
                        }

                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownloadV2 begin")
                            this@CameraVideoPlayModel.downloading = true
                            this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
                        }
                    }, { _, _, progress, _ ->
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11009, 0, progress))
                    }, object : OperationCallBack {
                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.e("CameraVideoActivity", "startVideoMessageDownloadV2 finish onFailure $errCode")
                            this@CameraVideoPlayModel.downloading = false
                            this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11010, 1, errCode))
                        }

                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.d("CameraVideoActivity", "startVideoMessageDownloadV2 finish onSuccess")
                            this@CameraVideoPlayModel.downloading = false
                            this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11010, 0))
                            cacheCallback.onSuccess(IPCCameraUtils.CACHE_PATH + mp4FileName)
                        }
                    })
                }
            } catch (e: Exception) {
                // Exceptions thrown while starting are printed and swallowed without any handler
                // message.
                e.printStackTrace()
            }
        }, false, object : ICameraMediaCallback.ShareStatusCallback {
            override fun onStartDownload() {
                this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
            }
        })
    }

    /**
     * Share counterpart of downloadVideo. The name comes from the MD5 of the URL without its
     * query, and the file goes to CACHE_PATH with codes 11008 to 11010.
     */
    override fun shareVideo(playUrl: String, encryptKey: String?) {
        var videoUrlTemp = playUrl
        if (playUrl.contains("?")) {
            val index = playUrl.lastIndexOf("?")
            videoUrlTemp = playUrl.substring(0, index)
        }
        var urlHash = MD5Utils.str2md5(videoUrlTemp)
        val setMp4FileName: String = "$urlHash.mp4"
        ShareUtil.shareCameraMedia(mContext, setMp4FileName, { cacheCallback ->
            val cloudVideo: IThingCloudVideo? = this.cloudVideo
            if (cloudVideo != null) {
                cloudVideo.startVideoMessageDownload(playUrl, encryptKey, IPCCameraUtils.CACHE_PATH, setMp4FileName, null, object : OperationCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                        L.e("CameraVideoActivity", "startVideoMessageDownload onFailure $errCode")
                        this@CameraVideoPlayModel.downloading = false
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11008, 1, errCode))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        L.d("CameraVideoActivity", "startVideoMessageDownload begin")
                        this@CameraVideoPlayModel.downloading = true
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
                    }
                }, { _, _, progress, _ ->
                    this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11009, 0, progress))
                }, object : OperationCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                        L.e("CameraVideoActivity", "startVideoMessageDownload finish onFailure $errCode")
                        this@CameraVideoPlayModel.downloading = false
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11010, 1, errCode))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        L.d("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
                        this@CameraVideoPlayModel.downloading = false
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11010, 0))
                        cacheCallback.onSuccess(IPCCameraUtils.CACHE_PATH + setMp4FileName)
                    }
                })
            }
        }, false, object : ICameraMediaCallback.ShareStatusCallback {
            override fun onStartDownload() {
                this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
            }
        })
    }

    /**
     * Sets STATE_STOP only on success. It posts 10104, the same code the playback finish callbacks
     * use, so handlers receive a stop and a finish alike.
     */
    override fun stopVideo() {
        if (this.cloudVideo != null) {
            val cloudVideo: IThingCloudVideo? = this.cloudVideo
            if (cloudVideo != null) {
                cloudVideo.stopVideo(object : OperationCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                        this@CameraVideoPlayModel.playState = CloudPlayState.STATE_STOP
                        this@CameraVideoPlayModel.mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
                    }
                })
            }
        }
    }

    /**
     * Mutes through setCloudVideoMute(1); isVoicePlaying turns false only after the SDK confirms.
     */
    override fun stopVideoVoice() {
        setCloudVideoMute(1)
    }

    /**
     * Values playState can take. Only the callbacks above set them, and STATE_IDLE appears only as
     * the starting value.
     */
    public enum class CloudPlayState {
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_STOP,
        STATE_ERROR,
        STATE_COMPLETED,
        STATE_IDLE
    }
}

package com.calverex.smart.camera.panelimpl.screen.repos

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.utils.L

/**
 * The screen-camera call's access to one camera over P2P: connection, preview, mute, talk,
 * clarity and the two-way video (phone camera capture and its channel to the device).
 * Every request answers through a [CameraTask]; without a P2P camera it fails with [ERR_NO_CAMERA].
 */
class CameraRepository(private val devId: String) : DefaultLifecycleObserver {

    private var cameraP2P: IThingSmartCameraP2P<Any>? = null
    private var cameraListener: ScreenCameraListener? = null
    private var videoTalkConnected = false
    private var muted = true

    private val p2pListener = object : AbsP2pCameraListener() {
        override fun onSessionStatusChanged(camera: Any?, sessionId: Int, sessionStatus: Int) {
            L.i(TAG, "onSessionStatusChanged $sessionId $sessionStatus")
            // 0 is the connected session; the view model handles the failure codes.
            if (sessionStatus < 0) {
                cameraListener?.onSessionStatusChanged(sessionId, sessionStatus)
            }
        }
    }

    val isConnecting: Boolean
        get() = cameraP2P?.isConnecting ?: false

    val isMuted: Boolean
        get() = muted

    val isTalk: Boolean
        get() = cameraP2P?.isTalking ?: false

    fun setCameraListener(listener: ScreenCameraListener?) {
        cameraListener = listener
    }

    @Suppress("UNCHECKED_CAST")
    fun obtainCameraP2P() {
        if (cameraP2P == null) {
            cameraP2P = ThingIPCSdk.getCameraInstance()?.createCameraP2P(devId) as IThingSmartCameraP2P<Any>?
            cameraP2P?.registerP2PCameraListener(p2pListener)
        }
    }

    /** Number of video streams of the device; -1 when the camera config is unknown. */
    fun getVideoNum(): Int = ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)?.videoNum ?: -1

    /** The device's default clarity (4 = HD, 2 = standard); HD when the camera config is unknown. */
    fun getDefaultVideoClarity(): Int =
        ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)?.defaultDefinition ?: 4

    fun generateMonitor(view: IRegistorIOTCListener?) {
        cameraP2P?.generateCameraView(view)
    }

    fun connect(): CameraTask = request { camera, callBack -> camera.connect(devId, callBack) }

    fun disConnect() {
        cameraP2P?.disconnect(null)
    }

    fun destroyP2P() {
        cameraP2P?.removeOnP2PCameraListener()
        cameraP2P?.destroyP2P()
        cameraP2P = null
    }

    fun startPreview(clarity: Int): CameraTask = request { camera, callBack -> camera.startPreview(clarity, callBack) }

    fun stopPreview(): CameraTask = request { camera, callBack -> camera.stopPreview(callBack) }

    /** 1 mutes and 0 unmutes the device sound. */
    fun setMute(mute: Int): CameraTask {
        val task = request { camera, callBack -> camera.setMute(mute, callBack) }
        task.finish { if (it.success) muted = mute == 1 }
        return task
    }

    fun startAudioTalk(): CameraTask = request { camera, callBack -> camera.startAudioTalk(callBack) }

    fun stopAudioTalk(): CameraTask = request { camera, callBack -> camera.stopAudioTalk(callBack) }

    /** On success the result carries the clarity now set. */
    fun setVideoClarity(clarity: Int): CameraTask {
        val task = CameraTask()
        val camera = cameraP2P
        if (camera == null) {
            task.complete(CameraResult(false, ERR_NO_CAMERA))
            return task
        }
        camera.setVideoClarity(clarity, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                task.complete(CameraResult(true, data?.toIntOrNull() ?: clarity))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                task.complete(CameraResult(false, errCode))
            }
        })
        return task
    }

    fun startVideoCapture(width: Int, height: Int, frameRate: Int): Boolean =
        (cameraP2P?.startVideoCapture(width, height, frameRate) ?: -1) >= 0

    fun stopVideoCapture() {
        cameraP2P?.stopVideoCapture()
    }

    fun switchCamera() {
        cameraP2P?.switchCamera()
    }

    fun getVideoTalkConnected(): Boolean = videoTalkConnected

    fun startVideoTalk(): CameraTask {
        val task = request { camera, callBack -> camera.startVideoTalk(callBack) }
        task.finish { videoTalkConnected = it.success }
        return task
    }

    fun pauseVideoTalk(): CameraTask = request { camera, callBack -> camera.pauseVideoTalk(callBack) }

    fun resumeVideoTalk(): CameraTask = request { camera, callBack -> camera.resumeVideoTalk(callBack) }

    fun stopVideoTalk(): CameraTask {
        videoTalkConnected = false
        return request { camera, callBack -> camera.stopVideoTalk(callBack) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cameraListener = null
    }

    private fun request(call: (IThingSmartCameraP2P<Any>, OperationDelegateCallBack) -> Unit): CameraTask {
        val task = CameraTask()
        val camera = cameraP2P
        if (camera == null) {
            task.complete(CameraResult(false, ERR_NO_CAMERA))
            return task
        }
        call(camera, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                task.complete(CameraResult(true, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                task.complete(CameraResult(false, errCode))
            }
        })
        return task
    }

    companion object {
        private const val TAG = "CameraRepository"
        const val ERR_NO_CAMERA = -10001
    }
}

/*
 * Routes camera control events to the camera held by the message's cameraHolder. Each listed event
 * maps to one camera call, and that call gets a CommonOperationCallback wrapping the caller's
 * callback. Only DISCONNECT reads params. Events that are not listed fall into the empty else
 * branch, and the callback is not invoked for them.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

internal class CommonEvent: BasePostMan() {

    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        val p2P = msg.cameraHolder.camera
        // One wrapper is built per message and handed to whichever branch runs.
        val p2pCallback = CommonOperationCallback(callback)
        val  params: Map<String, Any>? = msg.params
        when(msg.event) {
            ThingCameraEvent.DISCONNECT -> {
                // force defaults to true and changes only when the "force" key maps to a Boolean.
                // For example, {"force": false} calls disconnect(false, ...), while {"force":
                // "false"} keeps true.
                var force = true
                if (params!= null && params.containsKey("force")) {
                    val obj = params["force"]
                    if (obj is Boolean){
                        force = obj
                    }
                }
                p2P.disconnect(force, p2pCallback)
            }
            ThingCameraEvent.STOP_PREVIEW -> {
                p2P.stopPreview(p2pCallback)
            }
            // Pausing, resuming and stopping playback map to separate camera calls, not to one
            // call with a mode.
            ThingCameraEvent.PAUSE_PLAYBACK -> {
                p2P.pausePlayBack(p2pCallback)
            }
            ThingCameraEvent.RESUME_PLAYBACK -> {
                p2P.resumePlayBack(p2pCallback)
            }
            ThingCameraEvent.STOP_PLAYBACK -> {
                p2P.stopPlayBack(p2pCallback)
            }
            ThingCameraEvent.START_TALK -> {
                p2P.startAudioTalk(p2pCallback)
            }
            ThingCameraEvent.STOP_TALK -> {
                p2P.stopAudioTalk(p2pCallback)
            }
            // These three branches control a playback download, not the playback itself.
            ThingCameraEvent.PAUSE_DOWNLOAD_PLAYBACK -> {
                p2P.pausePlayBackDownload(p2pCallback)
            }
            ThingCameraEvent.RESUME_DOWNLOAD_PLAYBACK -> {
                p2P.resumePlayBackDownload(p2pCallback)
            }
            ThingCameraEvent.STOP_DOWNLOAD_PLAYBACK -> {
                p2P.stopPlayBackDownload(p2pCallback)
            }
            else -> {
            }
        }
    }
}

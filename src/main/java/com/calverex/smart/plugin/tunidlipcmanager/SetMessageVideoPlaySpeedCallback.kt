/*
 * Turns the result of a playback speed operation into a channel reply: success sends a plain
 * success, and failure forwards the SDK error code through the fail callback.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack

class SetMessageVideoPlaySpeedCallback(
    private val success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
    private val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?,
) : OperationCallBack {

    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
        TUNIResultUtil.success(success)
    }

    /**
     * Session, request id and camera are ignored. A null fail callback drops the error, and the
     * message is empty, so only errCode tells failures apart.
     */
    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
        fail?.run {
            TUNIResultUtil.error(this, errCode, "")
        }
    }
}

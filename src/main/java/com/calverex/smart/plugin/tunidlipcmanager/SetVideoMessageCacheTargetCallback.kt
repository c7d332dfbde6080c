/*
 * Turns the result of setting the video message cache target into a channel reply, with success
 * and failure each going to their own callback.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack

class SetVideoMessageCacheTargetCallback(
    private val success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
    private val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?,
) : OperationCallBack {

    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
        TUNIResultUtil.success(success)
    }

    /**
     * Only errCode is forwarded, with an empty message. If fail is null, the failure is silently
     * dropped because run never executes.
     */
    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
        fail?.run {
            TUNIResultUtil.error(this, errCode, "")
        }
    }
}

/*
 * Turns the result of setting video message file info into a channel reply: success sends a plain
 * success, and failure passes the SDK error code on.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack

class SetVideoMessageFileInfoCallback(
    private val success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
    private val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?,
) : OperationCallBack {

    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
        TUNIResultUtil.success(success)
    }

    /**
     * Ignores every argument except errCode, sends an empty message, and skips reporting entirely
     * when no fail callback was given.
     */
    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
        fail?.run {
            TUNIResultUtil.error(this, errCode, "")
        }
    }
}

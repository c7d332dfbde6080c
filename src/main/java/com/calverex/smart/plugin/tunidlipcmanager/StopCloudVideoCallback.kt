/*
 * Reports the result of a cloud video stop request back to the channel. Each outcome is logged
 * first, then success sends a null payload and failure sends an error carrying the SDK code;
 * unlike the other callbacks, this one takes no camera argument.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack

internal class StopCloudVideoCallback(
    private val success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
    private val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?,
) : OperationDelegateCallBack {

    /**
     * The tag is written out as a literal because TAG in DiffLayerIPCView.kt is private to that
     * file.
     */
    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
        GZLLog.d("DiffLayerIPCView", "stopVideo success")
        TUNIResultUtil.success(
            success,
            null
        )
    }

    /**
     * Unlike the other callbacks, fail is passed without a null check, so a null callback reaches
     * TUNIResultUtil.error as is.
     */
    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        GZLLog.d("DiffLayerIPCView", "stopVideo fail")
        TUNIResultUtil.error(
            fail,
            errCode,
            "playCloudVideo fail"
        )
    }
}

package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

/**
 * Reports a P2P operation's result as the handled event's result.
 */
internal class CommonOperationCallback(private val callback: HandleEventResultCallback) : OperationDelegateCallBack {
    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
        callback.onSuccess(data)
    }

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        callback.onFailure(errCode)
    }
}

/*
 * Turns the camera SDK's callback into the resumption of a suspended coroutine. On success the
 * continuation receives the returned data string, which may be null. On failure it receives a
 * failed Result holding a CameraException with the session, request and error codes. Because
 * errors arrive wrapped in Result, the awaiting code never has an exception thrown into it. A
 * continuation may be resumed only once, so each request must trigger exactly one of the two
 * callbacks, once.
 */
package com.calverex.smart.call.centercontrol.tactic.util

import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DataOperationDelegateCallBackImpl(
    private val tag: String,
    private val continuation: Continuation<Result<String?>>,
) : OperationDelegateCallBack {
    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
        L.d("CameraExtension", "$tag onSuccess sessionId:$sessionId data:$data")
        continuation.resume(Result.success(data))
    }

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        L.d("CameraExtension", "$tag onFailure sessionId:$sessionId errCode:$errCode")
        continuation.resume(Result.failure(CameraException(sessionId, requestId, errCode)))
    }
}

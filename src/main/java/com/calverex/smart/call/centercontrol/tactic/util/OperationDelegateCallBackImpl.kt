/*
 * Resumes a suspended coroutine when a camera SDK operation finishes. Success yields
 * Result.success(Unit), and any returned data is only logged. Failure yields a failed Result
 * holding a CameraException with the session, request and error codes. The continuation must be
 * resumed only once, so each request must call exactly one method, once.
 */
package com.calverex.smart.call.centercontrol.tactic.util

import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class OperationDelegateCallBackImpl(
    private val tag: String,
    private val continuation: Continuation<Result<Unit>>
) : OperationDelegateCallBack {
    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
        L.d("CameraExtension", "$tag onSuccess sessionId:$sessionId data:$data")
        continuation.resume(Result.success(Unit))
    }

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        L.d("CameraExtension", "$tag onFailure sessionId:$sessionId errCode:$errCode")
        // The error code reaches the caller only inside the exception, not as a thrown error.
        continuation.resume(Result.failure(CameraException(sessionId, requestId, errCode)))
    }
}

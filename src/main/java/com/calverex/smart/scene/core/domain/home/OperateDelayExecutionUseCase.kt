package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.SceneException
import com.calverex.smart.scene.core.domain.UseCase
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine

/** Sets a tap-to-run scene (first) to run once after a delay in seconds (second), through the cloud. */
class OperateDelayExecutionUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<String, Int>, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Pair<String, Int>): Boolean =
        suspendCancellableCoroutine { cont ->
            ThingHomeSdk.getSceneServiceInstance().executeService()
                .addDelayExecution(parameters.first, parameters.second, object : IResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        if (cont.isActive) cont.resume(result)
                    }

                    override fun onError(code: String?, message: String?) {
                        if (cont.isActive) cont.resumeWithException(SceneException(message, code?.toIntOrNull()))
                    }
                })
        }
}

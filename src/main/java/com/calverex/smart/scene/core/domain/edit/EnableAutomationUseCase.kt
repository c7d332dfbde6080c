package com.calverex.smart.scene.core.domain.edit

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

/** Turns an automation on or off in the scene cloud: (scene id, on). */
class EnableAutomationUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<String, Boolean>, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Pair<String, Boolean>): Boolean = suspendCancellableCoroutine { cont ->
        val (sceneId, enable) = parameters
        val callback = object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                if (cont.isActive) cont.resume(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                if (cont.isActive) cont.resumeWithException(SceneException(errorMessage ?: errorCode, errorCode?.toIntOrNull()))
            }
        }
        val service = ThingHomeSdk.getSceneServiceInstance().baseService()
        if (enable) service.enableAutomation(sceneId, callback) else service.disableAutomation(sceneId, callback)
    }
}

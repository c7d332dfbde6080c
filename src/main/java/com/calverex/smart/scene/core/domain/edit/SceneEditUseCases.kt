package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.SceneException
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun <T> sceneCall(call: (IResultCallback<T>) -> Unit): T = suspendCancellableCoroutine { cont ->
    call(object : IResultCallback<T> {
        override fun onSuccess(result: T) {
            if (cont.isActive) cont.resume(result)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            if (cont.isActive) cont.resumeWithException(SceneException(errorMessage ?: errorCode, errorCode?.toIntOrNull()))
        }
    })
}

/** Saves a scene of a home: a new one (no id) is created, an existing one modified. (home id, scene). */
class SaveSceneUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, NormalScene>, NormalScene>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, NormalScene>): NormalScene {
        val (homeId, scene) = parameters
        val service = ThingHomeSdk.getSceneServiceInstance().baseService()
        val id = scene.id
        return if (id.isNullOrEmpty()) {
            sceneCall { service.saveScene(homeId, scene, it) }
        } else {
            sceneCall { service.modifyScene(id, scene, it) }
        }
    }
}

/** Deletes a scene of a home: (home id, scene id). */
class DeleteSceneUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, String>): Boolean =
        sceneCall { ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(parameters.first, parameters.second, it) }
}

/** Whether the home's security mode is on; the cloud has no security service here, so it is off. */
class LoadSecuritySwitchUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Unit): Boolean = false
}

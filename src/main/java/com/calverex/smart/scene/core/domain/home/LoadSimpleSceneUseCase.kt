package com.calverex.smart.scene.core.domain.home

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

/** Loads one scene of a home: parameters are (home id, scene id). */
class LoadSimpleSceneUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, NormalScene>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, String>): NormalScene = loadScene(parameters.first, parameters.second)
}

internal suspend fun loadScene(homeId: Long, sceneId: String): NormalScene = suspendCancellableCoroutine { cont ->
    ThingHomeSdk.getSceneServiceInstance().baseService().getSceneDetail(homeId, sceneId, object : IResultCallback<NormalScene> {
        override fun onSuccess(result: NormalScene) {
            if (cont.isActive) cont.resume(result)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            if (cont.isActive) cont.resumeWithException(SceneException(errorMessage, errorCode?.toIntOrNull()))
        }
    })
}

package com.calverex.smart.scene.repository.api

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.core.domain.SceneException
import com.calverex.smart.scene.model.NormalScene
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** The scenes of a home, as the scene cloud keeps them. */
open class SceneRepository @Inject constructor() {
    open suspend fun getSimpleSceneAll(homeId: Long): List<NormalScene> = suspendCancellableCoroutine { cont ->
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(homeId, object : IResultCallback<List<NormalScene>> {
            override fun onSuccess(result: List<NormalScene>?) {
                if (cont.isActive) cont.resume(result ?: emptyList())
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                if (cont.isActive) cont.resumeWithException(SceneException(errorMessage, errorCode?.toIntOrNull()))
            }
        })
    }

    /** Drops the scene from the local cache of its home; this repository keeps none. */
    open suspend fun deleteDbScene(homeId: Long, sceneId: String) {
    }
}

package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.sdk.api.IResultCallback
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs a tap-to-run scene through the cloud. The answer is the push state: complete when the
 * cloud took the scene, failed when it refused it.
 */
class ExecuteManualUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<NormalScene, ExecuteStatus>(dispatcher) {
    override suspend fun execute(parameters: NormalScene): ExecuteStatus =
        suspendCancellableCoroutine { cont ->
            ThingHomeSdk.getSceneServiceInstance().executeService().executeScene(parameters, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    if (cont.isActive) cont.resume(ExecuteStatus.EXECUTE_PUSH_FAIL)
                }

                override fun onSuccess() {
                    if (cont.isActive) cont.resume(ExecuteStatus.EXECUTE_PUSH_COMPLETE)
                }
            })
        }
}

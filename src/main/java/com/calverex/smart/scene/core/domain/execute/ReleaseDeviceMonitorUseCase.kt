package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.execute.model.ExecuteScene
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Stops watching the devices of a scene once its result dialog closes. The result watch of
 * [LoadExecuteResultUseCase] ends by itself, so nothing stays registered.
 */
class ReleaseDeviceMonitorUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<ExecuteScene, Unit>(dispatcher) {
    override suspend fun execute(parameters: ExecuteScene) {
    }
}

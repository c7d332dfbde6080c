package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Automations of a home (parameter: home id) whose devices are all there. */
class LoadNormalAutomationListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<NormalScene>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<NormalScene> =
        sceneRepository.getSimpleSceneAll(parameters).filter { !it.isManual() && it.validateDevice }
}

package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The scenes of a home (first: home id) that act on or are triggered by one device or device group
 * (second: its id).
 */
class LoadDeviceSceneListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, List<NormalScene>>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, String>): List<NormalScene> {
        val (homeId, entityId) = parameters
        return sceneRepository.getSimpleSceneAll(homeId).filter { scene ->
            scene.actions.orEmpty().any { it.entityId == entityId } ||
                scene.conditions.orEmpty().any { it.entityId == entityId }
        }
    }
}

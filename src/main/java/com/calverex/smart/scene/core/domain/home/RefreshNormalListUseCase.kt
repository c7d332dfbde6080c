package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Reads a home's scenes again from the cloud (parameter: home id), e.g. after one of its devices was removed. */
class RefreshNormalListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<com.calverex.smart.scene.model.NormalScene>>(dispatcher) {
    override suspend fun execute(parameters: Long) = sceneRepository.getSimpleSceneAll(parameters)
}

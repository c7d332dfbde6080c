package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.core.domain.home.loadScene
import com.calverex.smart.scene.model.NormalScene
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Loads a scene's detail from the cloud, never from a local copy: (home id, scene id). */
class LoadSceneDetailFromNetOnlyUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, NormalScene>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, String>): NormalScene = loadScene(parameters.first, parameters.second)
}

package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Recommended scenes of a home (parameter: home id). The scene cloud of this app offers no
 * recommendations, so the list is empty.
 */
class LoadRecommendListUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<NormalScene>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<NormalScene> = emptyList()
}

package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Drops the scene being edited. The editor here keeps its scene in its own page (view model), not
 * in a shared store, so there is nothing left to clear once the page is gone.
 */
class ClearEditSceneUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {
    override suspend fun execute(parameters: Unit) = Unit
}

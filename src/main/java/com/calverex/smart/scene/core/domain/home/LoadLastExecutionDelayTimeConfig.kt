package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Reads the last delay (seconds) a tap-to-run scene was set to run after; 0 when none. */
class LoadLastExecutionDelayTimeConfig @Inject constructor(
    private val sharedPreferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, Int>(dispatcher) {
    override suspend fun execute(parameters: Unit): Int = sharedPreferenceStorage.lastExecutionDelayTime
}

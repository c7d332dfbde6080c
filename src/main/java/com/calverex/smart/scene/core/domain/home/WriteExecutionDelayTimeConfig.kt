package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Remembers the delay (seconds) just set, offered next time as the last option. */
class WriteExecutionDelayTimeConfig @Inject constructor(
    private val sharedPreferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Int, Unit>(dispatcher) {
    override suspend fun execute(parameters: Int) {
        sharedPreferenceStorage.lastExecutionDelayTime = parameters
    }
}

package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Whether the home (parameter: home id) can send SMS notifications. */
class LoadSmsStatusUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Long): Boolean = actionRepository.loadSmsStatus(parameters)
}

/** The home's (parameter: home id) extension action kinds. */
class RefreshExtendActionsUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<String>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<String> = actionRepository.refreshExtendActions(parameters)
}

/** Whether the home's (parameter: home id) security switch can be an action. */
class RefreshSecuritySwitchUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Long): Boolean = actionRepository.refreshSecuritySwitch(parameters)
}

/**
 * The action kinds a new action can be (parameter: whether the scene is a tap-to-run): devices, a delay,
 * running or switching other scenes and a notification; batch control when the cloud switch allows it.
 */
class LoadSupportAction @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Boolean, List<String>>(dispatcher) {
    override suspend fun execute(parameters: Boolean): List<String> = buildList {
        add("dpIssue")
        if (ConfigUtil.isBatchControlDeviceOpen()) add("standard")
        add("delay")
        add("ruleTrigger")
        add("ruleEnable")
        add("appPushTrigger")
    }
}

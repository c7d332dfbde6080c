package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.result.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Watches the actions of a scene that was just run and answers with the state of each one:
 * a delay action waits, a device action succeeds when its device is online, is offline when
 * the device is, and is removed when the home no longer has the device.
 */
class LoadExecuteResultUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<ExecuteScene, List<ActionExecuteResult>>(dispatcher) {
    override fun execute(parameters: ExecuteScene): Flow<Result<List<ActionExecuteResult>>> = flow {
        var underDelay = false
        val results = parameters.actions.map { action ->
            if (action.actionExecutor == "delay") underDelay = true
            ActionExecuteResult(underDelay, action, statusOf(action))
        }
        emit(Result.Success(results))
    }

    private fun statusOf(action: SceneAction): ActionExecuteStatus {
        if (action.actionExecutor == "delay") return ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY
        if (action.actionExecutor != "dpIssue") return ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(action.entityId)
            ?: return ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE
        return if (device.isOnline == true) ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS
        else ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE
    }
}

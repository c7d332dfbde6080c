package com.calverex.smart.scene.execute.model

import com.calverex.smart.scene.model.action.SceneAction

/** State of running a whole tap-to-run scene. */
enum class ExecuteStatus {
    EXECUTE_PUSH_COMPLETE,
    EXECUTE_PUSH_FAIL,
    EXECUTE_RUNNING_TYPE,
    EXECUTE_SUCCESS_TYPE,
    EXECUTE_FAILURE_TYPE
}

/** State of one action while a scene runs. */
enum class ActionExecuteStatus {
    EXECUTE_ACTION_RESULT_INITIALIZE,
    EXECUTE_ACTION_RESULT_LOADING,
    EXECUTE_ACTION_RESULT_SUCCESS,
    EXECUTE_ACTION_RESULT_FAILED,
    EXECUTE_ACTION_RESULT_OFFLINE,
    EXECUTE_ACTION_RESULT_REMOVE,
    EXECUTE_ACTION_RESULT_TIME_OUT,
    EXECUTE_ACTION_RESULT_DELAY
}

/**
 * Result of one action (or of one relation group of a batch-control action, given by
 * [groupIndex]).
 */
data class ActionExecuteResult(
    val underDelay: Boolean,
    val action: SceneAction,
    val executeStatus: ActionExecuteStatus,
    val groupIndex: Int = -1
) {
    val deviceId: String?
        get() = action.entityId

    /** One row per action, or per action group when [groupIndex] is set. */
    val identityId: String
        get() = if (groupIndex >= 0) "${action.id}_$groupIndex" else "${action.id}"
}

/** The part of a scene the execution monitor works on. */
data class ExecuteScene(
    val id: String?,
    val actions: List<SceneAction>
)

package com.calverex.smart.scene.home.execute

import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.model.RoomTag

/**
 * Data class containing the execute result of an action and related room tag data.
 *
 * @property actionExecuteResult the result of executing an action
 * @property roomTagsData the data of room tags, or null if not available
 */
data class DiffActionExecuteResult(
    val actionExecuteResult: ActionExecuteResult,
    val roomTagsData: List<RoomTag>? = null
) {
    /**
     * Null when the underlying result has no device.
     */
    val deviceId: String?
        get() = actionExecuteResult.deviceId
    /**
     * ExecuteResultDiff uses this as the row key, so two results with equal identityId count as
     * the same row.
     */
    val identityId: String
        get() = actionExecuteResult.identityId
}

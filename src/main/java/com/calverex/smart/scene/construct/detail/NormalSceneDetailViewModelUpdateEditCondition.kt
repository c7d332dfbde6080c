/*
 * Rebuilds the editable action list for condition type 99 and then records a type-99 condition;
 * any other type does nothing. The base list from generateConstructActionList gets optional extra
 * entries: an armed-state action first, a batch-control action after the first dpIssue action and
 * an AI action last, each gated by its own switch.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.extensions.generateConstructActionList
import com.calverex.smart.scene.business.extensions.getAIAction
import com.calverex.smart.scene.business.extensions.getArmedStateAction
import com.calverex.smart.scene.business.extensions.getBatchControlAction
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.successOr

/**
 * 刷新列表
 */
internal suspend fun NormalSceneDetailViewModel.runUpdateEditCondition(conditionType: Int) {
    when (conditionType) {
        99 -> {
            val sceneActions = generateConstructActionList(true, _sceneDetail.value)
            val actionsList = sceneActions.toMutableList()

            // 安全模式
            if (loadSecuritySwitchUsecase(Unit).successOr(false)) {
                // The flag tells the armed-state action whether the current scene already holds an
                // action whose executor is armedState.
                val hasArmedStateAction = _sceneDetail.value?.actions
                    ?.find { it.actionExecutor == "armedState" } != null
                actionsList.add(
                    0,
                    getArmedStateAction(
                        true,
                        hasArmedStateAction
                    )
                )
            }

            if (ConfigUtil.isBatchControlDeviceOpen()) {
                val dpIssueActionItem =
                    actionsList.find { it.actionType == "dpIssue" }
                dpIssueActionItem?.let {
                    // The batch action goes right after the first dpIssue action, e.g. [a,
                    // dpIssue, b] becomes [a, dpIssue, batch, b]; with no dpIssue action nothing
                    // is added.
                    val index = actionsList.indexOf(dpIssueActionItem)
                    if (index >= 0)
                        actionsList.add(
                            index + 1,
                            getBatchControlAction(true, false)
                        )
                }
            }
            if (isAiChatEnabled()) {
                actionsList.add(getAIAction(true))
            }

            // When the plug container is set it may reshape the list; otherwise the built list is
            // emitted as is.
            _actionItemList.emit(
                SceneActionExtPlugUtil.mActionListContainer?.getSceneActionList(actionsList) ?: actionsList
            )

            val sceneCondition = SceneCondition().apply { entityType = 99 }
            updateEditConditionUseCase(Pair(sceneCondition, null))
        }

        else -> {
        }
    }
}

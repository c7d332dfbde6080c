package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.SceneAction

/**
 * A scene run by a Zigbee gateway on its own: it has actions, and every one is a data-point action
 * on a device of the same gateway ("gwId" in its extra properties).
 */
val NormalScene.isZigbeeLocal: Boolean
    get() {
        val gateways = actions?.map { it.extraProperty?.get("gwId") as? String } ?: return false
        return gateways.isNotEmpty() && gateways.all { it != null && it == gateways.first() } &&
            actions.all { it.actionExecutor == "dpIssue" }
    }

/** A scene with more than one condition, or with conditions of a status genre, is complex. */
val NormalScene.isComplexScene: Boolean
    get() = (conditions?.size ?: 0) > 1 || !preConditions.isNullOrEmpty()

/** The actions a Zigbee switch can run itself: data-point actions carrying standard scene info. */
fun NormalScene.getFilterZigbeeActions(): List<SceneAction> =
    actions?.filter { it.actionExecutor == "dpIssue" && it.containStandardSceneInfo() } ?: emptyList()

/** The kinds of action offered when adding one to a scene. */
fun generateConstructActionList(manual: Boolean, scene: NormalScene?): List<ActionItem> = listOf(
    ActionItem(R.drawable.scene_ic_action_device, R.string.scene_action_device_control, "dpIssue", manual),
    ActionItem(R.drawable.scene_ic_action_automation, R.string.scene_action_run_scene, "ruleTrigger", manual),
    ActionItem(R.drawable.scene_ic_push, R.string.scene_action_push, "appPushTrigger", manual),
    ActionItem(R.drawable.scene_ic_delay, R.string.scene_action_delay, "delay", manual)
)

/** Switching the home's security mode; offered once per scene. */
fun getArmedStateAction(manual: Boolean, hasArmedStateAction: Boolean): ActionItem =
    ActionItem(R.drawable.scene_ic_action_device, R.string.scene_action_armed_state, "armedState", manual)

/** Controlling several devices at once. */
fun getBatchControlAction(manual: Boolean, disable: Boolean): ActionItem =
    ActionItem(R.drawable.scene_ic_action_device, R.string.scene_action_device_batch_control, "standardBatchControl", manual)

/** Asking the AI assistant. */
fun getAIAction(manual: Boolean): ActionItem =
    ActionItem(R.drawable.scene_ic_action_device, R.string.scene_action_ai, "aiChat", manual)

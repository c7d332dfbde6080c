package com.calverex.smart.scene.business.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.PushType

/** Notification executor of each push type. */
fun getReversePushMap(): Map<PushType, String> = mapOf(PushType.PUSH_TYPE_MESSAGE to "appPushTrigger")

/** A data point action for the device; null without a device or data points. */
fun createDpTask(deviceId: String?, executorProperty: Map<String, Any>?): SceneAction? {
    if (deviceId.isNullOrEmpty() || executorProperty.isNullOrEmpty()) return null
    return SceneAction().apply {
        entityId = deviceId
        actionExecutor = "dpIssue"
        this.executorProperty = LinkedHashMap(executorProperty)
    }
}

/** Device actions can run on the gateway without the cloud. */
fun SceneAction.isLocalAction(): Boolean = actionExecutor == "dpIssue" || actionExecutor == "deviceGroupDpIssue"

/** Executors whose entity is one device. */
val deviceTypeActions: List<String> = listOf("dpIssue", "irIssue", "irIssueVii")

/** A light scene made in a mini app carries its own "title". */
fun isLightSceneFromMiniApp(action: SceneAction): Boolean = action.extraProperty?.containsKey("title") == true

/** An action from the light scene library (made in its mini app, see isLightSceneFromMiniApp). */
fun SceneAction.isLightScenarioLib(): Boolean = isLightSceneFromMiniApp(this)

/** "name: value" of each displayed data point, joined with "; "; the raw data points when there is no display text. */
fun getDeviceSubtitle(
    action: SceneAction, context: Context, extraProperty: Map<String, Any>?, actionDisplayNew: Map<String, List<String>>?,
    executorProperty: Map<String, Any>?, entityId: String?
): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    val parts = if (!actionDisplayNew.isNullOrEmpty()) {
        actionDisplayNew.values.map { it.joinToString(": ") }
    } else {
        executorProperty?.map { "${it.key}: ${it.value}" } ?: emptyList()
    }
    return builder.append(parts.joinToString("; "))
}

/** How many actions of a scene do something when it runs: delays and removed devices do not count. */
fun List<SceneAction>?.getCanExecuteActionNum(): Int =
    this?.count { it.actionExecutor != "delay" && !it.isDevDelMark } ?: 0

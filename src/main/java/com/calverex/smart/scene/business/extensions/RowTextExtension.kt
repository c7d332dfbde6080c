package com.calverex.smart.scene.business.extensions

import android.content.Context
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition

/**
 * Second line of an action row in the V1 layout, which puts the action's data points first
 * ([titleV1]): a device or group action names its device or group here; any other action shows
 * its detail.
 */
fun SceneAction.subtitleV1(context: Context): android.text.SpannableStringBuilder = android.text.SpannableStringBuilder(
    if (actionExecutor in deviceTypeActions || actionExecutor == "deviceGroupDpIssue") title(context)
    else subtitle(context)
)

/** Subtitle of the action a result row shows. */
fun ActionExecuteResult.subtitle(context: Context): CharSequence = action.subtitleV1(context)

/** Cloud icon of the action a result row shows, or null to use its local icon. */
val ActionExecuteResult.cloudIcon: String?
    get() = action.getCloudIcon()

/** First line of a condition row in the V1 layout: the condition's subject. */
fun SceneCondition.titleV1(context: Context): CharSequence = title(context)

/** Second line of a condition row in the V1 layout: what the condition waits for. */
fun SceneCondition.subtitleV1(context: Context): CharSequence = subtitle(context)

package com.calverex.smart.scene.business.extensions

import android.content.Context
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.model.edit.PreConditionExpr

fun SceneCondition.title(context: Context): String = entityName ?: ""

fun SceneCondition.subtitle(context: Context): String = exprDisplay ?: ""

/** The icon address the cloud gave the condition, if any. */
fun SceneCondition.getCloudIcon(): String? = iconUrl?.takeIf { it.isNotEmpty() }

/** Built-in icon by entity type: timer 6, weather 3, sunrise/sunset timer 16, device 1, manual 99. */
fun SceneCondition.getLocalIcon(): Int = when (entityType) {
    6 -> R.drawable.scene_ic_timer
    3, 16 -> R.drawable.scene_ic_weather_change
    99 -> R.drawable.scene_ic_manual
    else -> R.drawable.scene_ic_device
}

/** Days of a custom repeat pattern (7 flags, Sunday first), e.g. "Monday Friday". */
fun getCustomTimerSubtitle(context: Context, loops: String): String {
    val days = context.getString(R.string.weeks).split(",")
    return loops.indices.filter { loops[it] == '1' && it < days.size }.joinToString(" ") { days[it] }
}

/** Weather option to sun event of a sunrise/sunset timer. */
fun getSunSetMap(): Map<String, String> = mapOf("sunrise" to "sunrise", "sunset" to "sunset")

/** "All day", "Daytime", "Night" or "start - end" of an effective period. */
fun getSceneEffectiveTime(expr: PreConditionExpr, context: Context?): String = when (expr.timeInterval) {
    TimeInterval.TIME_INTERVAL_ALL_DAY.value -> context?.getString(R.string.scene_all_day) ?: ""
    TimeInterval.TIME_INTERVAL_DAY.value -> context?.getString(R.string.scene_daytime) ?: ""
    TimeInterval.TIME_INTERVAL_NIGHT.value -> context?.getString(R.string.scene_night) ?: ""
    else -> "${expr.start} - ${expr.end}"
}

/** Data points the action sets, as text. */
fun SceneAction.subtitle(context: Context): android.text.SpannableStringBuilder =
    getDeviceSubtitle(this, context, extraProperty, actionDisplayNew, executorProperty, entityId)

/** The device icon address of a device action, if any. */
fun SceneAction.getCloudIcon(): String? = devIcon?.takeIf { it.isNotEmpty() }

/** Built-in icon by executor: delay, notification, scene linkage, else device. */
fun SceneAction.getLocalIcon(): Int = when (actionExecutor) {
    "delay" -> R.drawable.scene_ic_delay
    "appPushTrigger", "smsSend", "mobileVoiceSend" -> R.drawable.scene_ic_push
    "ruleTrigger", "ruleEnable", "ruleDisable" -> R.drawable.scene_ic_action_automation
    else -> R.drawable.scene_ic_action_device
}

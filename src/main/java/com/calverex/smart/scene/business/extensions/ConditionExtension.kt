package com.calverex.smart.scene.business.extensions

import android.content.Context
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.model.constant.TimerType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Expression of a timer condition: date (yyyyMMdd), time zone, repeat loops and time (HH:mm). */
data class TimerExpression(val date: String?, val timeZoneId: String?, val loops: String?, val time: String?)

/** A one-off timer at the current time today. */
fun getDefaultTimer(context: Context): TimerExpression {
    val now = Date()
    return TimerExpression(
        SimpleDateFormat("yyyyMMdd", Locale.US).format(now), TimeZone.getDefault().id,
        TimerType.MODE_REPEAT_ONCE.type, SimpleDateFormat("HH:mm", Locale.US).format(now)
    )
}

/** Names of the fixed repeat patterns. */
fun getTimerTypeMap(): Map<String, Int> = mapOf(
    TimerType.MODE_REPEAT_ONCE.type to R.string.scene_repeat_once,
    TimerType.MODE_REPEAT_EVERYDAY.type to R.string.scene_repeat_everyday,
    TimerType.MODE_REPEAT_WEEKDAY.type to R.string.scene_repeat_weekday,
    TimerType.MODE_REPEAT_WEEKEND.type to R.string.scene_repeat_weekend
)

/** Texts of the comparison operators. */
fun getValueStatusMap(): Map<String, Int> = mapOf(
    "<" to R.string.scene_value_less, "==" to R.string.scene_value_equal, ">" to R.string.scene_value_greater
)

fun getIcon(pushItemData: PushItemData): Int = when (pushItemData.pushType) {
    PushType.PUSH_TYPE_MESSAGE -> R.drawable.scene_ic_push
    else -> R.drawable.scene_ic_push
}

fun getName(pushItemData: PushItemData): Int = when (pushItemData.pushType) {
    PushType.PUSH_TYPE_MESSAGE -> R.string.scene_send_message
    PushType.PUSH_TYPE_SMS -> R.string.scene_push_sms
    PushType.PUSH_TYPE_PHONE -> R.string.scene_push_phone
}

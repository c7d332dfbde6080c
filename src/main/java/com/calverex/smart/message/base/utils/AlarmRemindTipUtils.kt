package com.calverex.smart.message.base.utils

import android.content.Context
import com.calverex.smart.api.MicroContext

/**
 * Whether the user closed the alarm-reminder tip; kept in the app's preferences.
 */
object AlarmRemindTipUtils {
    private const val PREFS = "message_remind_tip"
    private const val KEY_CLOSED = "alarm_remind_tip_closed"

    private fun prefs() = MicroContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun isClosed(): Boolean = prefs().getBoolean(KEY_CLOSED, false)

    @JvmStatic
    fun setClose() {
        prefs().edit().putBoolean(KEY_CLOSED, true).apply()
    }
}

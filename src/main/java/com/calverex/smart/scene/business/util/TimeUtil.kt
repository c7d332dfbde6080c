package com.calverex.smart.scene.business.util

import android.content.Context
import com.calverex.smart.scene.model.constant.TimerType
import com.solvivik.smart.scene.R

/** Texts for durations and timer repeat patterns. */
object TimeUtil {

    /** "1h 2min 3s" style text; parts that are 0 are left out (0 gives "0s"). */
    fun secondToShowText(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        val text = StringBuilder()
        if (h > 0) text.append(h).append("h ")
        if (m > 0) text.append(m).append("min ")
        if (s > 0 || text.isEmpty()) text.append(s).append("s")
        return text.toString().trim()
    }

    /** Once, every day, weekdays, weekend, or the chosen days (loops: 7 flags, Sunday first). */
    fun getRepeatString(context: Context, loops: String): String = when (loops) {
        TimerType.MODE_REPEAT_ONCE.type -> context.getString(R.string.scene_repeat_once)
        TimerType.MODE_REPEAT_EVERYDAY.type -> context.getString(R.string.scene_repeat_everyday)
        TimerType.MODE_REPEAT_WEEKDAY.type -> context.getString(R.string.scene_repeat_weekday)
        TimerType.MODE_REPEAT_WEEKEND.type -> context.getString(R.string.scene_repeat_weekend)
        else -> {
            val days = context.getString(R.string.weeks).split(",")
            loops.indices.filter { loops[it] == '1' && it < days.size }.joinToString(" ") { days[it] }
        }
    }
}

package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.ActivityManager
import android.content.Context

/** How capable the phone is, from the memory an app may use. */
object DeviceUtil {
    enum class LEVEL { LOW, MIDDLE, HIGH }

    @JvmStatic
    fun getLevel(context: Context): LEVEL {
        val memoryClass = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass
        return when {
            memoryClass >= 256 -> LEVEL.HIGH
            memoryClass >= 128 -> LEVEL.MIDDLE
            else -> LEVEL.LOW
        }
    }
}

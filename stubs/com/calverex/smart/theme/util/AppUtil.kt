// Stand-in for the smart-home UI kit's theme helpers (com.calverex.smart.theme.util): restarting the app
// after a setting change; here the relaunch is recorded, not done
package com.calverex.smart.theme.util

object AppUtil {
    /** Relaunches asked for, as delays in milliseconds. */
    val relaunches = mutableListOf<Long>()

    fun relaunchAppWithDelay(killProcess: Boolean, delayMillis: Long) {
        relaunches.add(delayMillis)
    }
}

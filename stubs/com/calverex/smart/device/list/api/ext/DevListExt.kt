// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): list helpers
package com.calverex.smart.device.list.api.ext

import android.util.Log

/** Entity ids of a home carry the prefix "<homeId>_"; this gives the id without it. */
fun String.removeHomePrefix(): String {
    val i = indexOf('_')
    return if (i > 0 && substring(0, i).all { it.isDigit() }) substring(i + 1) else this
}

fun logDevList(msg: String) {
    Log.d("DeviceList", msg)
}

// Stand-in for the camera base library (com.calverex.smart.camera.base.utils): whether a camera is binocular (two
// lenses), read from its data point "ipc_binocular"
package com.calverex.smart.camera.base.utils

import com.calverex.smart.sdk.bean.DeviceBean

fun DeviceBean?.isBinocular(): Boolean {
    val dps = this?.dps ?: return false
    return dps.containsKey("ipc_binocular")
}

package com.calverex.smart.ipc.messagecenter.utils

import com.calverex.smart.android.camera.sdk.ThingIPCSdk

/**
 * Data points of a camera that the message centre reads.
 */
object IPCDeviceDpUtil {
    private const val DP_CUSTOM_RESOLUTION = "ipc_custom_resolution"

    /** The camera's own picture size from its "ipc_custom_resolution" point ("1920*1080"): [width, height], else null. */
    fun getDeviceCustomResolution(devId: String?): IntArray? {
        if (devId == null) return null
        val ptz = ThingIPCSdk.getPTZInstance(devId) ?: return null
        if (!ptz.querySupportByDPCode(DP_CUSTOM_RESOLUTION)) return null
        val value = ptz.getCurrentValue(DP_CUSTOM_RESOLUTION, String::class.java) ?: return null
        val parts = value.split("*", "x")
        if (parts.size != 2) return null
        val width = parts[0].trim().toIntOrNull() ?: return null
        val height = parts[1].trim().toIntOrNull() ?: return null
        return intArrayOf(width, height)
    }
}

package com.calverex.smart.ipc.messagecenter.utils

import com.calverex.smart.thingpackconfig.PackConfig

/**
 * Packed switches of the message centre.
 */
object ThingConfigUtils {
    /** Whether the message media pages offer the jump to the cloud video (packed "isSupportVideoMessageMediaPlayerCloud", on by default). */
    @JvmStatic
    fun isSupportVideoMessageMediaPlayerCloudByNG(): Boolean =
        PackConfig.staticValueBoolean("isSupportVideoMessageMediaPlayerCloud", true)
}

package com.calverex.smart.scene.home.optimize.filter

/** One device of the device filter of the scene lists; [checked] when it is chosen. */
data class DeviceChooseItem(
    val deviceId: String,
    val name: String?,
    val checked: Boolean = false
)

package com.calverex.smart.scene.home.optimize

/**
 * device list item bean, if user checked, checked == true
 */
data class DeviceFilterData(
    val deviceId: String,
    val deviceIcon: String,
    val deviceName: String,
    val checked: Boolean = false
)

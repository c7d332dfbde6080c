/*
 * One list row: its view type plus an optional device payload or room payload.
 */
package com.calverex.smart.scene.home.optimize

data class ComprehensiveDeviceFilterData(
    val viewType: DeviceFilterViewType,
    val deviceData: DeviceFilterData? = null,
    val roomData: RoomBelongData? = null
)

package com.calverex.smart.scene.home.optimize

/** Rows of the device filter list: a room heading, or a device under it. */
enum class DeviceFilterViewType(val value: Int) {
    ROOM_DATA(0),
    DEVICE_DATA(1)
}

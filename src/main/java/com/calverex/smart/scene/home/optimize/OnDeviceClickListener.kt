package com.calverex.smart.scene.home.optimize

/** Tap on a device row of the device filter: the device and the row's position. */
interface OnDeviceClickListener {
    fun onClick(deviceId: String, position: Int)
}

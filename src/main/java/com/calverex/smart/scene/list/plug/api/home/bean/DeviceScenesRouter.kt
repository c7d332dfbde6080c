package com.calverex.smart.scene.list.plug.api.home.bean

/** Which device (or group) the device's scenes page is opened for. */
data class DeviceScenesRouter(val deviceId: String?, val groupId: String?)

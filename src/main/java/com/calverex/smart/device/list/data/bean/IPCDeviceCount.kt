package com.calverex.smart.device.list.data.bean

/** Number of cameras in the current home. */
class IPCDeviceCount(@JvmField val count: Int = 0)

package com.calverex.smart.device.list.data.bean

import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Gateways of the home that can take part in a gateway election: [rtList] as last fetched,
 * [mList] as cached.
 */
class GatewayDevices(
    @JvmField val rtList: List<DeviceBean> = ArrayList(),
    @JvmField val mList: List<DeviceBean> = ArrayList()
)

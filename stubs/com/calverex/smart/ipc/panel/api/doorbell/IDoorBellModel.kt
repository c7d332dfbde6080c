// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): the doorbell call's model
package com.calverex.smart.ipc.panel.api.doorbell

import com.calverex.smart.sdk.bean.DeviceBean

interface IDoorBellModel {
    /** Finds the doorbell's device; success is false when there is none. */
    fun initDeviceBean(callback: (DeviceBean?, Boolean) -> Unit)

    fun answer()

    fun refuse()
}

package com.calverex.smart.camera.panelimpl.doorbell.image

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellModel
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The doorbell call of one device: its device, and answering or refusing the call the doorbell
 * page was opened for (the current doorbell message).
 */
class DoorBellModel(private val devId: String?) : BaseModel(), IDoorBellModel {

    override fun initDeviceBean(callback: (DeviceBean?, Boolean) -> Unit) {
        val deviceBean = DeviceInfoUtils.getDeviceBean(devId)
        callback(deviceBean, deviceBean != null)
    }

    override fun answer() {
        val messageId = ActivityUtils.getCurrentDoorbellMessageId() ?: return
        ThingIPCSdk.getDoorbell()?.ipcDoorBellManagerInstance?.answerDoorBellCall(messageId)
    }

    override fun refuse() {
        val messageId = ActivityUtils.getCurrentDoorbellMessageId() ?: return
        ThingIPCSdk.getDoorbell()?.ipcDoorBellManagerInstance?.refuseDoorBellCall(messageId)
    }
}

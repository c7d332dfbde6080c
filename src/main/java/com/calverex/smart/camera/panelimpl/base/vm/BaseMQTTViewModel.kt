package com.calverex.smart.camera.panelimpl.base.vm

import androidx.lifecycle.ViewModel
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager

/**
 * Base of the camera view models that read and write the device's data points: it opens the
 * camera's MQTT data-point channel for [mDevId] and closes it when the view model is cleared.
 */
open class BaseMQTTViewModel(protected val mDevId: String) : ViewModel() {

    protected var mMQTTCamera: IThingMqttCameraDeviceManager? = MqttIPCCameraDeviceManager(mDevId, this).also {
        it.registorThingDeviceListener()
    }

    override fun onCleared() {
        super.onCleared()
        mMQTTCamera?.unRegistorThingDeviceListener()
        mMQTTCamera?.onDestroy()
        mMQTTCamera = null
    }
}

package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * Events to the panel's JavaScript.
 */
object EventUtil {
    fun sendEvent(context: ReactApplicationContext?, name: String, data: WritableMap) {
        context?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(name, data)
    }
}

package com.calverex.smart.camera.panelimpl.screen

import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.camera.utils.L

/**
 * The screen camera's part of the call module: an incoming call is handed to the call module,
 * with [ScreenCameraProvider] registered as the call screen of the call's device category.
 */
object ScreenCameraCallModule {
    private const val TAG = "ScreenCameraCallModule"

    private val provider: ScreenCameraProvider by lazy { ScreenCameraProvider() }

    fun callIn(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        val callModule = ThingCallSDK.getCallModelService()
        if (callModule == null) {
            L.e(TAG, "callIn, no call module")
            failure(ThingCallError.GENERAL)
            return
        }
        (call.extra["category"] as? String)?.let {
            callModule.registerCallModuleProvider(it, provider)
        }
        callModule.receiveCallMessage(call, success, failure)
    }
}

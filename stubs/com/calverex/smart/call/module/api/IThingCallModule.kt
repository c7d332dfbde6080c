// Stand-in for the smart-home call-module SDK (com.calverex.smart.call.module.api): the call module service
package com.calverex.smart.call.module.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider

abstract class IThingCallModule : MicroService() {
    abstract fun registerCallModuleProvider(category: String, provider: ICallInterfaceProvider)
    abstract fun receiveCallMessage(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit)
    abstract fun launchCall(targetId: String, timeout: Long, extra: Map<String, Any>, success: () -> Unit, failure: (ThingCallError) -> Unit)
    abstract fun launchUISuccess(call: ThingCall, callInterface: ICallInterface?)
    abstract fun addCallInterface(call: ThingCall, callInterface: ICallInterface)
    abstract fun removeCallInterface(call: ThingCall, callInterface: ICallInterface)
    abstract fun registerMessageHandler()
    abstract fun unRegisterMessageHandler()
}

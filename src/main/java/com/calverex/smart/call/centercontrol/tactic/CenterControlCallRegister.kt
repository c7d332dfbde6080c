/*
 * Connects the center-control module to the call module service found through MicroContext.
 * Categories mapped to this module in the tactic config get a CenterControlInterfaceProvider,
 * registered lazily by every public entry point except unRegisterMessageHandler. Incoming and
 * outgoing calls are forwarded to the service. When no service is found, each forward is skipped
 * and neither callback is invoked.
 */
package com.calverex.smart.call.centercontrol.tactic

import com.calverex.smart.api.MicroContext
import com.calverex.smart.call.centercontrol.tactic.ui.CenterControlInterfaceProvider
import com.calverex.smart.call.centercontrol.tactic.util.CallTacticConfigUtil
import com.calverex.smart.call.module.api.IThingCallModule
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError

object CenterControlCallRegister {

    private const val MODULE_NAME = "centerControl"
    // key:category
    private val categoryMap = CallTacticConfigUtil.getConfig()
    private var isRegister = false

    private val callModuleService by lazy {
        MicroContext.findServiceByInterface(IThingCallModule::class.java.name) as IThingCallModule?
    }

    private fun register() {
        // The flag limits the loop to a single pass, so repeated callIn or callOut calls add no
        // duplicate providers. Example: entries a→centerControl and b→other register a provider
        // only for a.
        if (!isRegister) {
            categoryMap.forEach {
                if (it.value == MODULE_NAME) {
                    val category = it.key
                    callModuleService?.registerCallModuleProvider(category, CenterControlInterfaceProvider())
                }
            }
            isRegister = true
        }
    }

    fun callIn(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        register()
        callModuleService?.receiveCallMessage(call, success, failure)
    }

    fun callOut(targetId: String, timeout: Long,
        extra: Map<String, Any>,
        success: () -> Unit, failure: (ThingCallError) -> Unit) {
        register()
        callModuleService?.launchCall(targetId, timeout, extra, success, failure)
    }

    fun registerMessageHandler() {
        callModuleService?.registerMessageHandler()
        CenterControlRTCMsgRegister.registerPush()
        register()
    }

    fun unRegisterMessageHandler() {
        callModuleService?.unRegisterMessageHandler()
        CenterControlRTCMsgRegister.unRegisterPush()
    }

}

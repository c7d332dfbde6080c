package com.calverex.smart.call.centercontrol.tactic.ui

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.call.centercontrol.tactic.ThingCallModuleApp
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider
import com.calverex.smart.interior.api.IThingDevicePlugin

/**
 * The call screen of central control panels (category "dgnzk"): the call module asks it to open
 * ThingCallModuleActivity for a call.
 */
class CenterControlInterfaceProvider : ICallInterfaceProvider {
    override fun launchUI(call: ThingCall) {
        ThingCallModuleApp.launchActivity(call)
    }
}

/** The SDK's device plugin, or null when it is absent. */
fun devicePluginInstance(): IThingDevicePlugin? = PluginManager.service(IThingDevicePlugin::class.java)

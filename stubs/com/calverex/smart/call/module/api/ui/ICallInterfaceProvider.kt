// Stand-in for the smart-home call-module SDK (com.calverex.smart.call.module.api.ui): opens the call screen of one device category
package com.calverex.smart.call.module.api.ui

import com.calverex.smart.call.module.api.bean.ThingCall

interface ICallInterfaceProvider {
    fun launchUI(call: ThingCall)
}

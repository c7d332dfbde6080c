// Stand-in for the smart-home call-module SDK (com.calverex.smart.call.module.api.unit): told when a call unit changes
package com.calverex.smart.call.module.api.unit

import com.calverex.smart.call.module.api.bean.ThingCall

interface ICallUnitListener {
    fun onCallUpdate(call: ThingCall)
    fun onCallTimeout(call: ThingCall)
}

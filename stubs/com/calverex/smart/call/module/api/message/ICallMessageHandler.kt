// Stand-in for the smart-home call-module SDK (com.calverex.smart.call.module.api.message): sends call signalling
package com.calverex.smart.call.module.api.message

import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError

interface ICallMessageHandler {
    fun sendAnswerEvent(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit)
    fun sendRejectEvent(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit)
    fun sendHangUpEvent(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit)
}

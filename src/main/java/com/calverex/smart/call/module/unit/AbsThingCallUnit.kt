package com.calverex.smart.call.module.unit

import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.message.ICallMessageHandler
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider
import com.calverex.smart.call.module.api.unit.ICallUnitListener
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.call.module.api.util.ResponseTimer

/**
 * One call as the call module runs it: its messages, its single response timer and the updates it
 * sends to its listener (the call screen).
 */
abstract class AbsThingCallUnit(
    val call: ThingCall,
    protected val messageHandler: ICallMessageHandler,
    protected val listener: ICallUnitListener
) {
    /** The timer running now, if any. */
    protected var timer: ResponseTimer? = null
        private set

    abstract fun getTAG(): String

    /** Messages only this kind of unit handles. */
    protected abstract fun handleUniqueMessage(message: EventMessage)

    abstract fun launchCallUI(interfaceProvider: ICallInterfaceProvider, success: () -> Unit, failure: (ThingCallError) -> Unit)

    abstract fun launchUISuccess()

    abstract fun hangupClick()

    /** A message for this call: the common ones end the call, the rest go to handleUniqueMessage. */
    fun handleMessage(message: EventMessage) {
        val ended = when (message.event) {
            com.calverex.smart.call.module.api.bean.ThingCallEvent.HANG_UP -> ThingTargetState.HANG_UP
            com.calverex.smart.call.module.api.bean.ThingCallEvent.CANCEL -> ThingTargetState.CANCEL
            com.calverex.smart.call.module.api.bean.ThingCallEvent.STOP -> ThingTargetState.STOP
            else -> null
        }
        if (ended != null) {
            cancelTimer()
            call.targetState = ended
            callUpdate()
        } else {
            handleUniqueMessage(message)
        }
    }

    protected fun starTimer(newTimer: ResponseTimer) {
        cancelTimer()
        timer = newTimer
        newTimer.start()
    }

    protected fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    protected fun callUpdate() {
        listener.onCallUpdate(call)
    }

    /** No answer in time: the call ends as TIMEOUT. */
    protected fun timeout() {
        L.w(getTAG(), "timeout call:${call.sessionId}")
        cancelTimer()
        call.targetState = ThingTargetState.TIMEOUT
        listener.onCallTimeout(call)
    }

    /** True once the call was answered here. */
    protected fun isCalling(): Boolean =
        call.targetState == ThingTargetState.ANSWER || call.targetState == ThingTargetState.ALREADY_ANSWERED
}

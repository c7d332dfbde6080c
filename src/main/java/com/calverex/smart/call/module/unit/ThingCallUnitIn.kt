/*
 * Handles an incoming call. Launching the UI first rejects a call whose deadline has passed;
 * otherwise it queries the target device in a coroutine, opens the UI and starts a response timer
 * for the time left. An already-answered event cancels a pending call or answer response timer,
 * marks the call as answered here or elsewhere, and pushes the update. Hanging up sends a hangup
 * while calling and a reject otherwise.
 */
package com.calverex.smart.call.module.unit

import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.message.ICallMessageHandler
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider
import com.calverex.smart.call.module.api.unit.ICallUnitListener
import com.calverex.smart.call.module.api.util.AnswerResponseTimer
import com.calverex.smart.call.module.api.util.CallResponseTimer
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.call.module.api.util.ThingCallModuleUtil
import com.calverex.smart.call.module.api.util.callModuleScope
import kotlinx.coroutines.launch

/**
 * 一个新的来电
 */
class ThingCallUnitIn(
    call: ThingCall,
    messageHandler: ICallMessageHandler,
    listener: ICallUnitListener
): AbsThingCallUnit(call, messageHandler, listener) {

    private val TAG = "ThingCallUnitIn"

    override fun getTAG(): String = TAG

    /**
     * Only ALREADY_ANSWERED has behavior specific to an incoming call; every other event falls to
     * the empty branch and is ignored here.
     */
    override fun handleUniqueMessage(message: EventMessage) {
        when(message.event) {
            ThingCallEvent.ALREADY_ANSWERED -> {
                onAlreadyAnswered(message)
            }

            else -> {}
        }
    }

    /**
     * 处理已接听的消息（本设备或其他设备）
     */
    private fun onAlreadyAnswered(message: EventMessage) {
        (timer as? CallResponseTimer)?.let {
            // Both timer types are cancelled because either may be running when the answer
            // arrives, depending on how far the call had progressed.
            cancelTimer()
        }

        (timer as? AnswerResponseTimer)?.let {
            cancelTimer()
        }

        L.i(TAG, "onAlreadyAnswered --" + ThingCallModuleUtil.getAppDeviceId())
        // The sender's appDeviceId decides the outcome: a match with this device means it answered
        // here, and any other id means another device took the call.
        if (message.appDeviceId == ThingCallModuleUtil.getAppDeviceId()) {
            call.targetState = ThingTargetState.ALREADY_ANSWERED
        } else {
            call.targetState = ThingTargetState.OTHER_ANSWERED
        }
        callUpdate()
    }

    override fun launchCallUI(interfaceProvider: ICallInterfaceProvider, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        L.d(TAG, "launchCallUI call:$call")
        // Checked before any async work so an expired call never shows UI; it is timed out locally
        // and the caller gets TIMEOUT.
        if (isAlreadyTimeout()) {
            L.i(TAG, "launchCallUI this call is timeout")
            // 呼叫已经超时
            timeout()
            failure(ThingCallError.TIMEOUT)
            return
        }
        // success and failure are invoked from inside this coroutine. If the device query fails,
        // neither the UI nor the timer is started.
        callModuleScope.launch {
            val deviceBean = ThingCallModuleUtil.queryDeviceBean(call.targetId)
            if (deviceBean.isFailure) {
                L.e(TAG, "query device error")
                failure(ThingCallError.GENERAL)
                return@launch
            }
            // 开始拉起ui
            interfaceProvider.launchUI(call)

            // 开启本地呼叫超时
            starTimer(CallResponseTimer(call.timeout - ThingCallModuleUtil.currentTimeMillis()) {
                // Fires when the time left until call.timeout runs out. For example, a timeout of
                // 1_000_030_000 and a current time of 1_000_000_000 give a 30_000 ms timer.
                timeout()
            })

            // 调用成功
            success()
        }
    }

    override fun launchUISuccess() {
        L.i(TAG, "launchUISuccess, notify new status call:" + call.targetState)
        callUpdate()
    }

    override fun hangupClick() {
        // The callbacks are empty, so the result of either send is not acted on here.
        if (isCalling()) {
            messageHandler.sendHangUpEvent(call, { }, { })
        } else {
            messageHandler.sendRejectEvent(call, { }, { })
        }
    }

    /**
     * 是否已经呼叫超时
     */
    private fun isAlreadyTimeout():Boolean {
        val currentTime = ThingCallModuleUtil.currentTimeMillis()
        // Strictly greater, so a call whose current time equals its timeout still counts as live.
        val already = currentTime > call.timeout
        if (already) {
            L.w(TAG, "This call is already timeout:${call.timeout} current:${currentTime}")
        }
        return already
    }
}

// Stand-in for the smart-home call-module SDK (com.calverex.smart.call.module.api): the module's entry.
// Calls are kept in memory; an incoming call becomes the app's call unit
// (com.calverex.smart.call.module.unit.ThingCallUnitIn, looked up by name as the SDK's unit factory would),
// which opens the screen of the provider registered for the call's category. Signalling is answered locally.
package com.calverex.smart.call.module.api

import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallType
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.message.ICallMessageHandler
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider
import com.calverex.smart.call.module.api.unit.ICallUnitListener
import com.calverex.smart.call.module.api.util.L
import java.util.concurrent.ConcurrentHashMap

object ThingCallSDK {
    private val module = CallModule()

    @JvmStatic
    fun getCallModelService(): IThingCallModule? = module

    /** What the stand-in records, for tests: sent signalling events as "event:sessionId". */
    @JvmStatic
    val sentEvents: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    class CallModule : IThingCallModule() {
        val providers = ConcurrentHashMap<String, ICallInterfaceProvider>()
        private val units = ConcurrentHashMap<String, Any>()
        private val interfaces = ConcurrentHashMap<String, ICallInterface>()
        var handlingMessages = false
            private set

        private val messageHandler = object : ICallMessageHandler {
            override fun sendAnswerEvent(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) = send("answer", call, success)
            override fun sendRejectEvent(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) = send("reject", call, success)
            override fun sendHangUpEvent(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) = send("hangup", call, success)
            private fun send(event: String, call: ThingCall, success: () -> Unit) {
                sentEvents.add("$event:${call.sessionId}")
                success()
            }
        }

        private fun unitListener() = object : ICallUnitListener {
            override fun onCallUpdate(call: ThingCall) {
                interfaces[call.sessionId]?.callUpdate(call)
            }

            override fun onCallTimeout(call: ThingCall) {
                interfaces[call.sessionId]?.timeout()
            }
        }

        override fun registerCallModuleProvider(category: String, provider: ICallInterfaceProvider) {
            providers[category] = provider
        }

        override fun receiveCallMessage(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
            val provider = providers[call.extra["category"] as? String]
            if (provider == null) {
                L.e("ThingCallSDK", "no call screen for category ${call.extra["category"]}")
                failure(ThingCallError.GENERAL)
                return
            }
            try {
                val unitClass = Class.forName("com.calverex.smart.call.module.unit.ThingCallUnitIn")
                val unit = unitClass.getConstructor(ThingCall::class.java, ICallMessageHandler::class.java, ICallUnitListener::class.java)
                    .newInstance(call, messageHandler, unitListener())
                units[call.sessionId] = unit
                unitClass.getMethod("launchCallUI", ICallInterfaceProvider::class.java, Function0::class.java, Function1::class.java)
                    .invoke(unit, provider, success, failure)
            } catch (e: ReflectiveOperationException) {
                L.e("ThingCallSDK", "no call unit: $e")
                failure(ThingCallError.GENERAL)
            }
        }

        override fun launchCall(targetId: String, timeout: Long, extra: Map<String, Any>, success: () -> Unit, failure: (ThingCallError) -> Unit) {
            val provider = providers[extra["category"] as? String]
            if (provider == null) {
                failure(ThingCallError.GENERAL)
                return
            }
            val call = ThingCall("", ThingCallType.VIDEO, "", targetId, "out-$targetId-${System.currentTimeMillis()}", System.currentTimeMillis() + timeout, extra)
            call.outgoing = true
            call.targetState = ThingTargetState.CALLING
            provider.launchUI(call)
            success()
        }

        override fun launchUISuccess(call: ThingCall, callInterface: ICallInterface?) {
            val unit = units[call.sessionId]
            callInterface?.let { ui ->
                interfaces[call.sessionId] = ui
                ui.setListener(screenListener(call, unit, ui))
            }
            unit?.javaClass?.getMethod("launchUISuccess")?.invoke(unit)
        }

        /** Accept answers the call; hang-up goes to the call's unit (reject or hang up). */
        private fun screenListener(call: ThingCall, unit: Any?, ui: ICallInterface) = object : ICallInterfaceListener {
            override fun acceptClick() {
                call.targetState = ThingTargetState.ANSWER
                messageHandler.sendAnswerEvent(call, {}, {})
                ui.callUpdate(call)
            }

            override fun hangupClick() {
                val target = unit ?: units[call.sessionId]
                if (target != null) target.javaClass.getMethod("hangupClick").invoke(target)
                else messageHandler.sendHangUpEvent(call, {}, {})
            }
        }

        override fun addCallInterface(call: ThingCall, callInterface: ICallInterface) {
            interfaces[call.sessionId] = callInterface
            // The screen's buttons reach the call through the listener the module gives it.
            if (callInterface.listener == null) {
                callInterface.listener = screenListener(call, units[call.sessionId], callInterface)
            }
        }

        override fun removeCallInterface(call: ThingCall, callInterface: ICallInterface) {
            interfaces.remove(call.sessionId, callInterface)
        }

        override fun registerMessageHandler() {
            handlingMessages = true
        }

        override fun unRegisterMessageHandler() {
            handlingMessages = false
        }
    }
}

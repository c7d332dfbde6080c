/*
 * Sends door and operation events for a call to the target device as MQTT messages over the device
 * plugin's channel. openDoor, closeDoor and operate differ only in whether they fill eventType or
 * operation. sendEvent builds the shared payload from the call's sip, session, id and source, and
 * reports the channel result through the success and failure callbacks.
 */
package com.calverex.smart.call.centercontrol.tactic

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.call.centercontrol.tactic.util.id
import com.calverex.smart.call.centercontrol.tactic.util.sip
import com.calverex.smart.call.centercontrol.tactic.util.source
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IResultCallback

object CenterControlDoorUtil {

    private const val TAG = "CenterControlDoorUtil"

    private const val EVENT_TYPE_OPEN = 3

    private const val EVENT_TYPE_CLOSE = 4

    private const val TYPE = "entrance_guard"

    private const val LIVE_TYPE = "guard_event"

    /**
     * Resolved once on first use and stays null if the device plugin service is absent; in that
     * case sendEvent sends nothing and calls neither callback.
     */
    private val mqttChannelInstance: IThingMqttChannel? by lazy {
        val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java) ?: return@lazy null
        devicePlugin.getMqttChannelInstance()
    }

    private fun sendEvent(
        call: ThingCall,
        eventType: Int?,
        index: Int?,
        event: String?,
        success: () -> Unit,
        failure: (ThingCallError) -> Unit
    ) {
        val sip = call.sip()
        // An empty or missing sip fails at once with GENERAL, before anything is sent.
        if (sip.isNullOrEmpty()) {
            L.d(TAG, "sendEvent sip is null")
            failure(ThingCallError.GENERAL)
            return
        }
        val data = HashMap<String, Any>()
        data["type"] = TYPE
        data["liveType"] = LIVE_TYPE

        if (eventType != null) {
            data["eventType"] = eventType
        }
        data["sip"] = sip
        data["appId"] = call.sessionId

        val id = call.id()
        val source = call.source()
        // id and source are added only as a pair, when both are non-empty.
        if (!id.isNullOrEmpty() && !source.isNullOrEmpty()) {
            data["id"] = id
            data["source"] = source
        }

        // Only operate supplies both values; for openDoor the payload is e.g. {type, liveType,
        // eventType=3, sip, appId}, plus id and source when present.
        if (index != null && event != null) {
            data["operation"] = mapOf("index" to index, "event" to event)
        }

        mqttChannelInstance?.sendDeviceMqttMessage(call.targetId, data, 904, object : IResultCallback {

            override fun onError(code: String?, error: String?) {
                L.e(TAG, "sendEvent eventType:$eventType failed <code:$code, msg:$error>")
                failure(ThingCallError.GENERAL)
            }

            override fun onSuccess() {
                L.d(TAG, "sendEvent success")
                success()
            }

        })
    }

    fun closeDoor(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        sendEvent(call, EVENT_TYPE_CLOSE, null, null, success, failure)
    }

    fun openDoor(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        sendEvent(call, EVENT_TYPE_OPEN, null, null, success, failure)
    }

    fun operate(call: ThingCall, index: Int, event: String, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        sendEvent(call, null, index, event, success, failure)
    }

}

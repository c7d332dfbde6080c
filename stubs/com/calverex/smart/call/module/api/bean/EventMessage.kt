// Stand-in for the smart-home call-module SDK (com.calverex.smart.call.module.api.bean): one call signalling message
package com.calverex.smart.call.module.api.bean

import com.alibaba.fastjson.JSONObject

data class EventMessage(
    val event: ThingCallEvent,
    val callType: ThingCallType,
    val id: String,
    val targetId: String,
    val sesid: String,
    val timeout: Long,
    val appDeviceId: String,
    val extra: Map<String, Any>?
) {
    /** The device category the call comes from (extra["category"]). */
    val category: String? get() = extra?.get("category") as? String
}

/** Reads a message from its JSON form ("event", "callType", "curId", "targetId", "sessionId", "timeout", "appDeviceId", "extra"). */
fun JSONObject.toMessage(): EventMessage = EventMessage(
    event = ThingCallEvent.from(getString("event")),
    callType = ThingCallType.from(getIntValue("callType")),
    id = getString("curId") ?: "",
    targetId = getString("targetId") ?: "",
    sesid = getString("sessionId") ?: "",
    timeout = getLongValue("timeout"),
    appDeviceId = getString("appDeviceId") ?: "",
    extra = getJSONObject("extra")
)

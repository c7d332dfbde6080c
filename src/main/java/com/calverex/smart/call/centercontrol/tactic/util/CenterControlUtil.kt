/*
 * Extension helpers that read call metadata from a ThingCall's extra map and turn a fastjson
 * object into an EventMessage. The ThingCall readers cast with as?, so a missing key or a value of
 * the wrong type gives null (or false) instead of throwing.
 */
package com.calverex.smart.call.centercontrol.tactic.util

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.call.centercontrol.tactic.CenterControlConstants
import com.calverex.smart.call.centercontrol.tactic.bean.LockBean
import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.bean.ThingCallType
import com.calverex.smart.call.module.api.util.L

/**
 * True only when the SIP MAC entry is a non-empty String.
 */
fun ThingCall.hasSipMac(): Boolean {
    val sipMac = this.extra[CenterControlConstants.EXTRA_KEY_SIP_MAC] as? String
    L.d("hasSipMac", "sipMac: $sipMac")
    return !sipMac.isNullOrEmpty()
}

fun ThingCall.id(): String? {
    return this.extra["id"] as? String
}

/**
 * Returns null when the entry is missing or is not a List, and an empty list when it is empty. A
 * missing name becomes "" and missing operations become an empty map. The casts are unchecked, so
 * an element that is not a Map throws ClassCastException inside the loop, and the catch turns that
 * into null.
 */
fun ThingCall.lockList(): List<LockBean>? {
    try {
        val list = mutableListOf<LockBean>()
        val arrayList = this.extra["lockList"] as? List<Map<String, Any>>
        arrayList ?: return null
        arrayList.forEach { e ->
            val name = e["name"] as? String ?: ""
            val operations = e["operations"] as? Map<String, Any> ?: emptyMap()
            list.add(LockBean(name, operations))
        }
        return list
    } catch (e: Exception) {
        return null
    }
}

/**
 * Returns the text before the first "@": "abc@host" gives "abc". A value without "@" splits into
 * one piece and gives null.
 */
fun ThingCall.sip(): String? {
    val sipMac = this.extra[CenterControlConstants.EXTRA_KEY_SIP_MAC] as? String
    val split = sipMac?.split("@")
    if (split.isNullOrEmpty() || split.size <= 1) {
        return null
    }
    return split.first()
}

fun ThingCall.source(): String? {
    return this.extra["source"] as? String
}

/**
 * "event" is required, and event!! throws when it is absent. Missing string fields become "", and
 * missing callType or timeout read as 0 through fastjson's get*Value methods. extra is null when
 * absent.
 */
fun JSONObject.toMessage(): EventMessage {
    val event = getString("event")
    return EventMessage(
        event = ThingCallEvent.from(event!!),
        callType = ThingCallType.from(this.getIntValue("callType")),
        id = getString("curId") ?: "",
        targetId = getString("targetId") ?: "",
        sesid = getString("sessionId") ?: "",
        timeout = this.getLongValue("timeout"),
        appDeviceId = getString("appDeviceId") ?: "",
        extra = this.getJSONObject("extra")
    )
}

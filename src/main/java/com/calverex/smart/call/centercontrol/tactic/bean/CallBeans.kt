package com.calverex.smart.call.centercontrol.tactic.bean

import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent

/** Which door buttons a call shows: extra["doorType"]. */
enum class DoorType(val value: Int) {
    NONE(0), ONLY_OPEN(1), ONLY_CLOSE(2), ALL(3);

    companion object {
        fun from(value: Int): DoorType = values().firstOrNull { it.value == value } ?: NONE
    }
}

/** One lock of extra["lockList"]; operations holds the events it supports ("lock", "unlock"). */
data class LockBean(val name: String, val operations: Map<String, Any>) {
    fun supportLock(): Boolean = operations.containsKey("lock")

    fun supportUnLock(): Boolean = operations.containsKey("unlock")
}

/** One-off actions the view model asks the call screen to run. */
enum class ThingCallUIAction {
    CONNECT, DISCONNECT
}

/** What the call screen shows. */
enum class ThingCallUIState {
    INITIATING, RINGING, ANSWERED, CONNECTING, CALLING, DISCONNECTING, ERROR, STOP
}

/** A call push: the decoded link, the call and its event. */
data class CenterControlPushBean(val url: String, val call: ThingCall, val event: ThingCallEvent)

// Stand-in for the smart-home call-module SDK (com.calverex.smart.call.module.api.bean): call events, types, errors and states
package com.calverex.smart.call.module.api.bean

enum class ThingCallEvent(val value: String) {
    CALL("call"), ANSWER("answer"), REJECT("reject"), HANG_UP("hangup"), CANCEL("cancel"),
    ALREADY_ANSWERED("already_answered"), ALREADY_REJECTED("already_rejected"), BUSY("busy"), STOP("stop"), UNKNOWN("");

    companion object {
        @JvmStatic
        fun from(value: String?): ThingCallEvent = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}

enum class ThingCallType(val value: Int) {
    UNKNOWN(0), AUDIO(1), VIDEO(2);

    companion object {
        @JvmStatic
        fun from(value: Int): ThingCallType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}

/** Media a call carries: audio only, or audio and video. */
enum class ThingCallChannel(val value: Int) {
    AUDIO(1), ALL(3)
}

enum class ThingCallError {
    GENERAL, TIMEOUT
}

enum class ThingTargetState {
    UNKNOWN, CALLING, ANSWER, ALREADY_ANSWERED, OTHER_ANSWERED, REJECT, ALREADY_REJECTED, BUSY, TIMEOUT, ERROR, CANCEL, HANG_UP, STOP
}

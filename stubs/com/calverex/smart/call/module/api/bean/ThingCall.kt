// Stand-in for the smart-home call-module SDK (com.calverex.smart.call.module.api.bean): one call
package com.calverex.smart.call.module.api.bean

import android.os.Parcel
import android.os.Parcelable

class ThingCall(
    val appDeviceId: String,
    val callType: ThingCallType,
    val curId: String,
    val targetId: String,
    val sessionId: String,
    val timeout: Long,
    val extra: Map<String, Any>
) : Parcelable {
    var targetState: ThingTargetState? = null
    var outgoing: Boolean = false
    /** ThingCallChannel value from extra["channelType"], null when absent. */
    val channelType: Int? get() = (extra["channelType"] as? Number)?.toInt()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appDeviceId)
        dest.writeInt(callType.value)
        dest.writeString(curId)
        dest.writeString(targetId)
        dest.writeString(sessionId)
        dest.writeLong(timeout)
        dest.writeMap(HashMap(extra))
        dest.writeString(targetState?.name)
        dest.writeInt(if (outgoing) 1 else 0)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "ThingCall(targetId=$targetId, sessionId=$sessionId, timeout=$timeout, state=$targetState, extra=$extra)"

    companion object CREATOR : Parcelable.Creator<ThingCall> {
        override fun createFromParcel(source: Parcel): ThingCall {
            val appDeviceId = source.readString() ?: ""
            val type = ThingCallType.from(source.readInt())
            val curId = source.readString() ?: ""
            val targetId = source.readString() ?: ""
            val sessionId = source.readString() ?: ""
            val timeout = source.readLong()
            val extra = HashMap<String, Any>()
            @Suppress("UNCHECKED_CAST")
            source.readMap(extra as MutableMap<Any?, Any?>, ThingCall::class.java.classLoader)
            return ThingCall(appDeviceId, type, curId, targetId, sessionId, timeout, extra).apply {
                targetState = source.readString()?.let { ThingTargetState.valueOf(it) }
                outgoing = source.readInt() == 1
            }
        }

        override fun newArray(size: Int): Array<ThingCall?> = arrayOfNulls(size)
    }
}

/** The incoming call a CALL message describes. */
fun EventMessage.toCall(): ThingCall =
    ThingCall(appDeviceId, callType, id, targetId, sesid, timeout, extra ?: emptyMap())

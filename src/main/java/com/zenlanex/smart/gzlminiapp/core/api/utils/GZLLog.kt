package com.zenlanex.smart.gzlminiapp.core.api.utils

import android.util.Log
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/** The container's log sink: messages below [level] are dropped. */
object GZLLog {
    @JvmStatic
    var level: LogType = LogType.D

    private fun log(type: LogType, tag: String?, msg: String?) {
        if (type >= level) Log.println(Log.VERBOSE + type.ordinal, "GZL-" + (tag ?: ""), msg ?: "")
    }

    @JvmStatic fun v(tag: String?, msg: String?) = log(LogType.V, tag, msg)
    @JvmStatic fun d(tag: String?, msg: String?) = log(LogType.D, tag, msg)
    @JvmStatic fun i(tag: String?, msg: String?) = log(LogType.I, tag, msg)
    @JvmStatic fun w(tag: String?, msg: String?) = log(LogType.W, tag, msg)
    @JvmStatic fun e(tag: String?, msg: String?) = log(LogType.E, tag, msg)
}

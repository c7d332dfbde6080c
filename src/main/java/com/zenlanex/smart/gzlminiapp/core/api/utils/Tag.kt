package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/** Logs through [GZLLog] under a fixed tag; assertions are checked in debug builds only. */
class Tag(private val tag: String) : Loggable {
    override fun getLogTag(): String = tag
    override fun isEnabled(level: LogType): Boolean = level >= GZLLog.level
    override fun logD(message: String) = GZLLog.d(tag, message)
    override fun logE(message: String) = GZLLog.e(tag, message)
    override fun logE(ex: Exception, message: String) = GZLLog.e(tag, "$message: $ex")
    override fun logI(message: String) = GZLLog.i(tag, message)
    override fun logV(message: String) = GZLLog.v(tag, message)
    override fun logW(message: String) = GZLLog.w(tag, message)
    override fun isAssertEnabled(): Boolean = GZLWrapper.isAppDebug()
    override fun assert_(expr: Boolean, lazyMessage: () -> String) {
        if (!expr && isAssertEnabled()) throw AssertionError("$tag: ${lazyMessage()}")
    }
}

package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/** A class that logs under its own tag; usually implemented by delegation to [Tag]. */
interface Loggable {
    fun getLogTag(): String
    fun isEnabled(level: LogType): Boolean
    fun logD(message: String)
    fun logE(message: String)
    fun logE(ex: Exception, message: String)
    fun logI(message: String)
    fun logV(message: String)
    fun logW(message: String)
    fun isAssertEnabled(): Boolean
    fun assert_(expr: Boolean, lazyMessage: () -> String)
}

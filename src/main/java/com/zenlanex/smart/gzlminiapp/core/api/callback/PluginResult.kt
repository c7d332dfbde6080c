package com.zenlanex.smart.gzlminiapp.core.api.callback

/** The answer of a container API call that failed: its code and message. */
data class PluginResult(val code: Int, val msg: String?)

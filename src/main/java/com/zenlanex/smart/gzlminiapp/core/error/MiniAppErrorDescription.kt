package com.zenlanex.smart.gzlminiapp.core.error

/** A launch error as the loading page shows it: its code and, when known, its message. */
data class MiniAppErrorDescription(val code: Int, val msg: String? = null)

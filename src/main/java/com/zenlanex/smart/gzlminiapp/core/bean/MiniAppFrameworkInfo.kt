package com.zenlanex.smart.gzlminiapp.core.bean

/** The JS framework (base library) a mini-app runs on. */
data class MiniAppFrameworkInfo(var version: String? = null, var path: String? = null)

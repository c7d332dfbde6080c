package com.zenlanex.smart.gzlminiapp.core.bean

/** A function sub-app loaded into a mini-app. */
data class MiniFunctionApp(var appId: String = "", var miniFunctionInfo: MiniAppInfo? = null)

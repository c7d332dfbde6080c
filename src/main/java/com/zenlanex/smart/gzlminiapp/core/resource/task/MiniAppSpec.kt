package com.zenlanex.smart.gzlminiapp.core.resource.task

/** Which mini-app a launch opens: resolved from its entry code, or taken from the launch params. */
data class MiniAppSpec(
    val miniAppId: String,
    val miniAppVersion: String? = null,
    val entryCode: String? = null,
    val channelId: String? = null,
    val pagePath: String? = null,
    val supportPad: Boolean = false,
    val experienceCode: String? = null
)

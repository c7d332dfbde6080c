package com.zenlanex.smart.gzlminiapp.core.bean

/** A mini-app's app config: its pages (path -> page config), entry page, theme and prefetch list. */
class GZLMiniAppConfig(
    var pages: MutableMap<String, Any?> = mutableMapOf(),
    var entryPagePath: String = "",
    var isCustomTheme: Boolean = false,
    var preFetch: List<String>? = null
)
